/*
 * Launches activities through a platform Fragment. A null fragment makes both start calls do
 * nothing and getContext return null.
 */
package app.nav.launcher;

import android.app.Fragment;
import android.content.Context;
import android.content.Intent;

public class FragmentLauncher implements Launcher {
    public Fragment fragment;

    public FragmentLauncher(Fragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void startActivity(Intent intent) {
        if(fragment != null) {
            fragment.startActivity(intent);
        }
    }

    @Override
    public Context getContext() {
        // The context is the fragment's host activity, which is null while the fragment is
        // detached.
        return fragment == null ? null : fragment.getActivity();
    }

    @Override
    public void startActivityForResult(Intent intent, int requestCode) {
        if(fragment != null) {
            fragment.startActivityForResult(intent, requestCode);
        }
    }
}
