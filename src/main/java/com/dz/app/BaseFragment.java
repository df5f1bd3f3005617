/*
 * Abstract base for support-library fragments that inflate the layout a subclass names and then
 * run initView and initData once the view exists, setting viewCreated before those hooks and
 * dataLoaded after them. The activity field is filled lazily from b() at two lifecycle points, and
 * result callbacks are passed on to every non-null fragment in the list from e().d().
 * EmptyFragment supplies the shared no-op EMPTY instance.
 */
package com.dz.app;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import java.util.List;

public abstract class BaseFragment extends Fragment {

    /**
     * Shared instance whose layout id is 0 and whose init hooks do nothing.
     */
    public static final BaseFragment EMPTY = new EmptyFragment();

    protected boolean viewCreated = false;

    protected boolean dataLoaded = false;

    protected Activity activity;

    /**
     * Fills activity only while it is still null, so repeated calls keep the first value; any
     * exception is logged as a warning and leaves the field as it was.
     */
    private void ensureActivity() {
        try {
            if (activity == null)
                activity = b();
        } catch (Exception e) {
            Log.w("BaseFragment", "activity no extend BaseActivity");
        }
    }

    protected abstract int getLayoutId();

    @Override
    public View a(
            LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Passing false returns the inflated view without attaching it to container.
        return inflater.inflate(getLayoutId(), container, false);
    }

    @Override
    public void a(int requestCode, int resultCode, Intent data) {
        super.a(requestCode, resultCode, data);
        // Each non-null child gets the same request code, result code and data; a null list skips
        // the loop.
        List<Fragment> fragments = e().d();
        if (fragments != null) {
            for (Fragment f : fragments) {
                if (f != null) {
                    f.a(requestCode, resultCode, data);
                }
            }
        }
    }

    @Override
    public void a(Activity activity) {
        super.a(activity);
        ensureActivity();
    }

    @Override
    public void a(View view, Bundle savedInstanceState) {
        super.a(view, savedInstanceState);

        // Set before the hooks run, while dataLoaded is set only after both return, so a hook that
        // throws leaves dataLoaded false.
        viewCreated = true;

        initView(view);
        initData();

        dataLoaded = true;
    }

    protected abstract void initView(View root);

    protected abstract void initData();

    @Override
    public void d(Bundle savedInstanceState) {
        super.d(savedInstanceState);
        ensureActivity();
    }

    public static class EmptyFragment extends BaseFragment {

        @Override
        protected int getLayoutId() {
            return 0;
        }

        @Override
        protected void initView(View root) {}

        @Override
        protected void initData() {}
    }
}
