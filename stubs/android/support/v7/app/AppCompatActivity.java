/* Stand-in for the support library's AppCompatActivity under its shrunk names; hands on to android.app.Activity. */
package android.support.v7.app;

import android.app.Activity;
import android.support.v4.app.p;

public class AppCompatActivity extends Activity {

    /** getSupportActionBar */
    public a f() {
        // Never null, unlike getSupportActionBar when the window has no action bar.
        return new a(getActionBar());
    }

    /** getSupportFragmentManager */
    public p e() {
        return new p(getFragmentManager());
    }
}
