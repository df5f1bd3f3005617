/* Stand-in for the support library's FragmentManager under its shrunk name p; hands on to android.app.FragmentManager. */
package android.support.v4.app;

import android.app.FragmentManager;

import java.util.ArrayList;
import java.util.List;

public class p {
    final FragmentManager manager;

    public p(FragmentManager manager) {
        this.manager = manager;
    }

    /** getFragments */
    public List<Fragment> d() {
        List<Fragment> fragments = new ArrayList<>();
        for (android.app.Fragment f : manager.getFragments()) {
            if (f instanceof Fragment) {
                fragments.add((Fragment) f);
            }
        }
        return fragments;
    }
}
