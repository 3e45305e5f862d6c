/*
 * Asks for one of two special settings, drawing over other apps or writing system settings, by
 * launching PermissionProxyActivity and relaying its verdict to an ActionCallback. A caller calls
 * setMode, optionally setListener, then request(). A device granted by default, or one below API
 * 23, is reported as granted at once. The static checks canDrawOverlays and canWriteSettings are
 * also what the proxy uses to decide the outcome once the settings screen closes.
 */
package com.elnerex.component.permission.request;

import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.provider.Settings;

import permissioncheck.PermissionChecker;

import app.nav.launcher.Launcher;

import androidx.annotation.RequiresApi;

import permission.ActionCallback;

public class OverlayPermissionRequest {

    public static final int MODE_SYSTEM_ALERT_WINDOW = 1;
    public static final int MODE_WRITE_SETTING = 2;

    public Launcher starter;

    /**
     * Zero means unset; request() throws until setMode picks MODE_SYSTEM_ALERT_WINDOW or
     * MODE_WRITE_SETTING.
     */
    public int mode = 0;
    public ActionCallback listener;

    public OverlayPermissionRequest(Launcher starter) {
        this.starter = starter;
    }

    public OverlayPermissionRequest setMode(final int mode) {
        this.mode = mode;
        return this;
    }

    public OverlayPermissionRequest setListener(final ActionCallback listener) {
        this.listener = listener;
        return this;
    }

    public void request() {
        if (mode == 0) {
            throw new IllegalArgumentException("Miss Call permission(SignaturePermissionRequest.MODE_SYSTEM_ALERT_WINDOWS) or permission(SignaturePermissionRequest.MODE_WRITE_SETTING)");
        }
        Context context = starter.getContext();

        if (PermissionChecker.isGrantedByDefault(context)) {
            resultCallback.onGranted();
            return;
        }

        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
            resultCallback.onGranted();
            return;
        }

        startSettingsActivity(starter);
    }

    @RequiresApi(api = 23)
    public final void startSettingsActivity(Launcher starter) {
        // The callback goes into the proxy's static slot before the activity starts, because the
        // activity reads it only after the settings screen returns.
        PermissionProxyActivity.setSettingsCallback(resultCallback);
        Intent intent = new Intent(starter.getContext(), PermissionProxyActivity.class);
        // Maps this class's modes onto the proxy's: 1 becomes MODE_OVERLAY (4) and 2 becomes
        // MODE_WRITE_SETTINGS (3). Any other value sends 0, which opens no settings screen.
        final int type = (mode == MODE_SYSTEM_ALERT_WINDOW ? PermissionProxyActivity.MODE_OVERLAY :
                (mode == MODE_WRITE_SETTING ? PermissionProxyActivity.MODE_WRITE_SETTINGS : 0));
        intent.putExtra(PermissionProxyActivity.EXTRA_MODE_TYPE, type);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        starter.startActivity(intent);
    }

    /**
     * Forwards the proxy's verdict to listener; with no listener set, the result is dropped.
     */
    public PermissionProxyActivity.SettingsResultCallback resultCallback = new PermissionProxyActivity.SettingsResultCallback() {
        @Override
        public void onGranted() {
            if (listener != null) {
                listener.onAccepted();
            }
        }

        @Override
        public void onDenied() {
            if (listener != null) {
                listener.onRejected();
            }
        }
    };

    /**
     * Returns true below API 23 and when granted by default, otherwise defers to the platform
     * check. canWriteSettings below follows the same order with Settings.System.canWrite.
     */
    public static boolean canDrawOverlays(final Context context) {
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
            return true;
        } else {
            if (PermissionChecker.isGrantedByDefault(context)) {
                return true;
            }
            return Settings.canDrawOverlays(context);
        }
    }

    public static boolean canWriteSettings(final Context context) {
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
            return true;
        } else {
            if (PermissionChecker.isGrantedByDefault(context)) {
                return true;
            }
            return Settings.System.canWrite(context);
        }
    }
}
