/*
 * Requests runtime permissions through PermissionProxyActivity and reports to a
 * PermissionCallback. request() keeps only the not-yet-granted permissions in pendingPermissions
 * and starts the proxy in mode 1. If the proxy finds a rationale is due, it calls onShowRationale,
 * which hands this object to the rationale handler. That handler can later call startRequest,
 * which relaunches the proxy in mode 2 with the same pending list, or cancel. The object registers
 * itself as the proxy's static callback, so it gets the result directly.
 */
package com.elnerex.component.permission.request;

import android.content.Context;
import android.content.Intent;
import android.os.Build;

import permissioncheck.PermissionChecker;
import permissioncheck.PermissionRequestHandler;

import app.nav.launcher.Launcher;

import androidx.annotation.RequiresApi;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import permission.PermissionCallback;
import permission.PermissionResultListener;

public class PermissionRequest implements PermissionProxyActivity.RequestCallback, PermissionRequestHandler {

    public Launcher starter;

    public String[] permissions;
    public PermissionCallback listener;
    public PermissionResultListener rationaleHandler;
    public String[] pendingPermissions;

    public PermissionRequest(Launcher starter) {
        this.starter = starter;
    }

    public PermissionRequest setPermissions(String... permissions) {
        this.permissions = permissions;
        return this;
    }

    /**
     * Flattens the groups in order, keeping duplicates, and replaces any list given to
     * setPermissions.
     */
    public PermissionRequest setPermissionGroups(String[]... groups) {
        List<String> groupList = new ArrayList<>();
        for (String[] group : groups) {
            groupList.addAll(Arrays.asList(group));
        }
        permissions = groupList.toArray(new String[groupList.size()]);
        return this;
    }

    public void request() {
        Context context = starter.getContext();
        // Below API 23, and on devices granted by default, success is reported without asking.
        if (PermissionChecker.isGrantedByDefault(context)) {
            onGranted();
            return;
        }
        if (Build.VERSION.SDK_INT < 23) {
            onGranted();
            return;
        }
        // check denied permissions
        pendingPermissions = PermissionChecker.getDeniedPermissions(context, permissions);
        if (pendingPermissions.length > 0) {
            // Mode 1 is MODE_REQUEST_PERMISSIONS, which may stop for a rationale before the
            // dialog.
            startProxyActivity(starter, pendingPermissions, 1);
        } else {
            onGranted();
        }
    }

    public PermissionRequest setListener(PermissionCallback listener) {
        this.listener = listener;
        return this;
    }

    public PermissionRequest setRationaleHandler(PermissionResultListener rationaleHandler) {
        this.rationaleHandler = rationaleHandler;
        return this;
    }
    @Override
    public void onGranted() {
        if (permissions == null) {
            return;
        }
        if (listener != null) {
            listener.onGranted(Arrays.asList(permissions));
        }
    }
    @Override
    public void onDismissed() {
        if (listener != null) {
            listener.onDismiss();
        }
    }
    @Override
    public void onDenied(List<String> deniedPermissions) {
        if (permissions == null) {
            return;
        }
        if (listener != null) {
            listener.onDenied(deniedPermissions);
        }
    }
    @Override
    public void onNeverAskAgain() {
        if (listener != null) {
            listener.onNeverAskAgain();
        }
    }

    @Override
    @RequiresApi(api = 23)
    public void cancel() {
        // Clears the proxy's static callback, so no later proxy result reaches this request.
        PermissionProxyActivity.setRequestCallback(null);
    }

    @Override
    @RequiresApi(api = 23)
    public void onShowRationale() {
        // Without a handler, the dialog is shown straight away.
        if (rationaleHandler != null) {
            rationaleHandler.onResult(this);
        } else {
            startRequest();
        }
    }

    @RequiresApi(api = 23)
    public final void startProxyActivity(Launcher starter, String[] permissions, int mode) {
        PermissionProxyActivity.setRequestCallback(this);
        Intent intent = new Intent(starter.getContext(), PermissionProxyActivity.class);
        intent.putExtra(PermissionProxyActivity.EXTRA_INPUT_PERMISSIONS, permissions);
        intent.putExtra(PermissionProxyActivity.EXTRA_MODE_TYPE, mode);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        starter.startActivity(intent);
    }

    @Override
    @RequiresApi(api = 23)
    public void startRequest() {
        // Needs request() to have filled pendingPermissions first; mode 2 skips the rationale
        // check.
        startProxyActivity(starter, pendingPermissions, 2);
    }
}
