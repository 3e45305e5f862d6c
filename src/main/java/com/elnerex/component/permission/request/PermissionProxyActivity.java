/*
 * Runs as a short-lived activity that either opens a system settings screen for overlay or
 * write-settings access, or asks for runtime permissions. It then reports through one of two
 * static callbacks and closes. Requesters store their callback with setRequestCallback or
 * setSettingsCallback before starting it, and the intent's mode extra picks the path: 3 or 4 go to
 * settings, 1 or 2 to runtime permissions. Because the callbacks are static, only one request can
 * be in flight; the runtime path clears requestCallback after it reports.
 */
package com.elnerex.component.permission.request;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;
import android.provider.Settings;

import androidx.annotation.NonNull;

import com.elnerex.component.permission.R;

import androidx.annotation.RequiresApi;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * Hide {@link Activity} to request permission or other settings
 */
@RequiresApi(api = 23)
public class PermissionProxyActivity extends Activity {
    public static final String EXTRA_INPUT_PERMISSIONS = "KEY_INPUT_PERMISSIONS";
    public static final String EXTRA_MODE_TYPE = "KEY_MODE_TYPE";

    /**
     * With 1, onCreate hands off to the rationale callback when any permission needs one. With 2,
     * the system dialog is always shown, as happens after the rationale.
     */
    public static final int MODE_REQUEST_PERMISSIONS = 0x0001;
    public static final int MODE_FORCE_REQUEST = 0x0002;
    public static final int MODE_WRITE_SETTINGS = 0x0003;
    public static final int MODE_OVERLAY = 0x0004;

    public static final int REQUEST_CODE_WRITE_SETTINGS = 0x0400;
    public static final int REQUEST_CODE_OVERLAY = 0x0800;

    public static RequestCallback requestCallback;
    public static SettingsResultCallback settingsCallback;

    public boolean rationaleShown = false;

    public static void setRequestCallback(RequestCallback callback) {
        requestCallback = callback;
    }

    public static void setSettingsCallback(SettingsResultCallback callback) {
        settingsCallback = callback;
    }

    @Override
    public void onCreate(@NonNull Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        final String[] permissions = getIntent().getStringArrayExtra(EXTRA_INPUT_PERMISSIONS);
        final int type = getIntent().getIntExtra(EXTRA_MODE_TYPE, 0);

        // Settings modes stop here; their result arrives in onActivityResult.
        if (startSettingsIntent(type)) {
            return;
        }

        // Without permissions or someone to report to, nothing is asked. This also covers an
        // intent whose mode is 0 or unknown.
        if (permissions == null || requestCallback == null) {
            requestCallback = null;
            finish();
            return;
        }

        final List<String> permissionList = Arrays.asList(permissions);
        final boolean shouldShowRequestPermissionRationale = anyShouldShowRationale(permissionList);

        // first request: let the callback show the rationale instead of requesting now
        if (type == MODE_REQUEST_PERMISSIONS && shouldShowRequestPermissionRationale) {
            finish();
            requestCallback.onShowRationale();
        } else {
            // The mode constant doubles as the request code; onRequestPermissionsResult does not
            // check it.
            requestPermissions(permissions, MODE_REQUEST_PERMISSIONS);
        }
    }

    /**
     * Stops at the first permission for which the system would show a rationale, so true means at
     * least one needs it and false means none does.
     */
    public final boolean anyShouldShowRationale(@NonNull final List<String> permissions) {
        // reset temporary
        rationaleShown = false;

        for (String permission : permissions) {
            if (rationaleShown = shouldShowRequestPermissionRationale(permission)) {
                break;
            }
        }

        new StringBuilder()
                .append("shouldShowRequestPermissionRationale = ")
                .append(rationaleShown);

        return rationaleShown;
    }

    public final boolean startSettingsIntent(final int type) {
        if (type == MODE_WRITE_SETTINGS) {
            // The package: URI opens the page for this app only; the two request codes tell the
            // screens apart in onActivityResult.
            Intent intent = new Intent(Settings.ACTION_MANAGE_WRITE_SETTINGS, Uri.parse("package:" + getPackageName()));
            startActivityForResult(intent, REQUEST_CODE_WRITE_SETTINGS);
            return true;
        } else if (type == MODE_OVERLAY) {
            Intent intent = new Intent(Settings.ACTION_MANAGE_OVERLAY_PERMISSION, Uri.parse("package:" + getPackageName()));
            startActivityForResult(intent, REQUEST_CODE_OVERLAY);
            return true;
        }
        return false;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // resultCode is not read. The real state is checked again once the screen closes, so the
        // callback reflects what the user actually set.
        if (settingsCallback != null) {
            if (requestCode == REQUEST_CODE_OVERLAY) {
                if (OverlayPermissionRequest.canDrawOverlays(this)) {
                    settingsCallback.onGranted();
                } else {
                    settingsCallback.onDenied();
                }
            } else if (requestCode == REQUEST_CODE_WRITE_SETTINGS) {
                if (OverlayPermissionRequest.canWriteSettings(this)) {
                    settingsCallback.onGranted();
                } else {
                    settingsCallback.onDenied();
                }
            }
        }

        // Finishes whether or not a callback was set or the request code matched.
        finish();
    }

    @Override
    public void finish() {
        super.finish();
        // Every finish path, including the ones in onCreate, gets this fade pair instead of the
        // default transition.
        overridePendingTransition(R.anim.viva_permission_activity_alpha, R.anim.viva_permission_activity_alpha_out);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        if (requestCallback == null) {
            finish();
            return;
        }

        // An empty result array, as on a cancelled dialog, is reported as dismissed.
        if (grantResults.length == 0) {
            requestCallback.onDismissed();
            requestCallback = null;
            finish();
            return;
        }

        final List<String> deniedPermissions = new ArrayList<>();
        // Assumes grantResults is as long as permissions.
        for (int i = 0; i < permissions.length; i++) {
            if (grantResults[i] != PackageManager.PERMISSION_GRANTED) {
                deniedPermissions.add(permissions[i]);
            }
        }

        // If a denied permission still warrants a rationale, the user can be asked again, so the
        // list goes to onDenied. If none does, the denial is treated as permanent and
        // onNeverAskAgain fires.
        if (deniedPermissions.isEmpty()) {
            requestCallback.onGranted();
        } else if (anyShouldShowRationale(deniedPermissions)) {
            requestCallback.onDenied(deniedPermissions);
        } else {
            requestCallback.onNeverAskAgain();
        }

        // Clearing the static slot keeps a later proxy from reporting to this requester.
        requestCallback = null;
        finish();
    }

    /**
     * onShowRationale comes from onCreate before any dialog; the other four come from
     * onRequestPermissionsResult.
     */
    public interface RequestCallback {
        void onShowRationale();

        void onGranted();

        void onDenied(List<String> deniedPermissions);

        void onNeverAskAgain();

        void onDismissed();
    }

    public interface SettingsResultCallback {
        void onGranted();

        void onDenied();
    }
}
