/* Stand-in for the support library's Fragment under its shrunk names; hands each call on to android.app.Fragment. */
package android.support.v4.app;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

/**
 * Unlike the support library's Fragment, which stands apart from android.app.Fragment and is run
 * by the support FragmentManager, this one is a platform fragment run by the platform's manager.
 */
public class Fragment extends android.app.Fragment {

    /** onCreateView */
    public View a(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return null;
    }

    /** onViewCreated */
    public void a(View view, Bundle savedInstanceState) {}

    /** onActivityResult */
    public void a(int requestCode, int resultCode, Intent data) {}

    /** onAttach */
    public void a(Activity activity) {}

    /** onActivityCreated */
    public void d(Bundle savedInstanceState) {}

    /** getActivity */
    public final Activity b() {
        return getActivity();
    }

    /** getChildFragmentManager */
    public final p e() {
        return new p(getChildFragmentManager());
    }

    /** setArguments */
    public void b(Bundle args) {
        setArguments(args);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return a(inflater, container, savedInstanceState);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        a(view, savedInstanceState);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        a(requestCode, resultCode, data);
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        a(activity);
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        d(savedInstanceState);
    }
}
