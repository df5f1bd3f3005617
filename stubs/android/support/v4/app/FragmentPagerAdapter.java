/* Stand-in for the support library's fragment pager adapter, part of the ViewPager stand-in: its pages are fragments shown through the fragment manager. */
package android.support.v4.app;

import android.view.ViewGroup;

public abstract class FragmentPagerAdapter {
    private final p fragmentManager;

    public FragmentPagerAdapter(p fragmentManager) {
        this.fragmentManager = fragmentManager;
    }

    public abstract Fragment getItem(int position);

    public abstract int getCount();

    /** Shows the page at position in the container, in place of the one shown before. */
    public void show(ViewGroup container, int position) {
        // The real adapter detaches and reattaches kept fragments; this replaces them.
        fragmentManager.manager.beginTransaction().replace(container.getId(), getItem(position)).commit();
    }
}
