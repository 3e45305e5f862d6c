/*
 * Launches activities through an AndroidX Fragment, so results come back to that fragment. A null
 * fragment turns both start calls into no-ops.
 */
package app.nav.launcher;

import android.content.Context;
import android.content.Intent;

import androidx.fragment.app.Fragment;

public class SupportFragmentLauncher implements Launcher {
    public Fragment fragment;

    public SupportFragmentLauncher(Fragment fragment) {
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
        // Null when the fragment is null or not attached to a host.
        return fragment == null ? null : fragment.getContext();
    }

    @Override
    public void startActivityForResult(Intent intent, int requestCode) {
        if(fragment != null) {
            fragment.startActivityForResult(intent, requestCode);
        }
    }
}
