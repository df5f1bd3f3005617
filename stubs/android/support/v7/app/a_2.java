/* Stand-in for the support library's AlertDialog under its shrunk names; a_3 is its Builder, handing on to android.app.AlertDialog.Builder. */
package android.support.v7.app;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;

public class a_2 {

    public static class a_3 {
        private final AlertDialog.Builder builder;

        public a_3(Context context) {
            builder = new AlertDialog.Builder(context);
        }

        /** setTitle */
        public a_3 a(CharSequence title) {
            builder.setTitle(title);
            return this;
        }

        /** setMessage */
        public a_3 b(CharSequence message) {
            builder.setMessage(message);
            return this;
        }

        /** setPositiveButton */
        public a_3 a(CharSequence text, DialogInterface.OnClickListener listener) {
            builder.setPositiveButton(text, listener);
            return this;
        }

        /** setNegativeButton */
        public a_3 b(CharSequence text, DialogInterface.OnClickListener listener) {
            builder.setNegativeButton(text, listener);
            return this;
        }

        /** show */
        public AlertDialog c() {
            // Returns a platform AlertDialog, not the support AlertDialog the real Builder's show
            // returns.
            return builder.show();
        }
    }
}
