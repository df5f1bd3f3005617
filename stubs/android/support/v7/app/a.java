/* Stand-in for the support library's ActionBar under a shrunk name; hands on to android.app.ActionBar, which is null for a window without a title. */
package android.support.v7.app;

import android.app.ActionBar;

public class a {
    private final ActionBar actionBar;

    a(ActionBar actionBar) {
        this.actionBar = actionBar;
    }

    /** hide */
    public void b() {
        if (actionBar != null) {
            actionBar.hide();
        }
    }
}
