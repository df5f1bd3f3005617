/* Stand-in for the support library's ContextCompat under its shrunk names; hands on to Context. */
package android.support.v4.content;

import android.content.Context;

public class a_2 {

    /** getColor */
    public static int c(Context context, int id) {
        // No fallback for platforms before API 23, unlike ContextCompat.
        return context.getColor(id);
    }
}
