/*
 * Tests the permission proxy flow. A request from a plain activity starts PermissionProxyActivity
 * with the permissions and mode as extras, and the proxy asks the system.
 * onRequestPermissionsResult is then called directly to simulate a grant, a denial or a cancelled
 * dialog. Callback outcomes are logged as strings in events and compared as whole lists. The last
 * test goes through PermissionManager's reactive request and its isAllowed flag.
 */
package com.elnerex.component.permission.request;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;

import com.welvilio.face.base.support.PermissionException;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import app.common2.PermissionManager;
import io.reactivex.observers.TestObserver;
import permission.PermissionCallback;
import permission.PermissionUtils;

@RunWith(RobolectricTestRunner.class)
public class PermissionProxyActivityTest {

    private final List<String> events = new ArrayList<>();

    /**
     * Each method appends one line. Tests compare the whole list, so any extra callback would fail
     * them.
     */
    private final PermissionCallback callback = new PermissionCallback() {
        @Override public void onGranted(List<String> permissions) { events.add("granted " + permissions); }
        @Override public void onDenied(List<String> permissions) { events.add("denied " + permissions); }
        @Override public void onDismiss() { events.add("dismiss"); }
        @Override public void onNeverAskAgain() { events.add("never ask again"); }
    };

    /** Requests CAMERA from a screen and returns the proxy activity that the request started. */
    private PermissionProxyActivity requestCamera() {
        // A bare Activity acts as the requesting screen; its shadow gives the intent the request
        // started.
        Activity screen = Robolectric.buildActivity(Activity.class).setup().get();
        PermissionUtils.settingsFromActivity(screen)
                .setPermissions(Manifest.permission.CAMERA)
                .setListener(callback)
                .request();
        Intent started = shadowOf(screen).getNextStartedActivity();
        assertEquals(PermissionProxyActivity.class.getName(), started.getComponent().getClassName());
        assertEquals(Arrays.asList(Manifest.permission.CAMERA),
                Arrays.asList(started.getStringArrayExtra("KEY_INPUT_PERMISSIONS")));
        assertEquals(PermissionProxyActivity.MODE_REQUEST_PERMISSIONS, started.getIntExtra("KEY_MODE_TYPE", 0));
        // Building the proxy from that intent and running setup makes it issue the CAMERA request,
        // which the shadow records.
        PermissionProxyActivity proxy = Robolectric.buildActivity(PermissionProxyActivity.class, started).setup().get();
        assertEquals(Manifest.permission.CAMERA,
                shadowOf(proxy).getLastRequestedPermission().requestedPermissions[0]);
        return proxy;
    }

    @Test
    public void grantedPermissionReachesTheListenerAndTheProxyFinishes() {
        PermissionProxyActivity proxy = requestCamera();
        // The request code passed back is MODE_REQUEST_PERMISSIONS, the same mode the intent
        // carried.
        proxy.onRequestPermissionsResult(PermissionProxyActivity.MODE_REQUEST_PERMISSIONS,
                new String[]{Manifest.permission.CAMERA}, new int[]{PackageManager.PERMISSION_GRANTED});
        assertEquals(Arrays.asList("granted [" + Manifest.permission.CAMERA + "]"), events);
        assertTrue(proxy.isFinishing());
    }

    @Test
    public void denialWithoutRationaleIsReportedAsNeverAskAgain() {
        PermissionProxyActivity proxy = requestCamera();
        // The denial is reported only as never ask again, not through onDenied, and the proxy
        // still finishes.
        proxy.onRequestPermissionsResult(PermissionProxyActivity.MODE_REQUEST_PERMISSIONS,
                new String[]{Manifest.permission.CAMERA}, new int[]{PackageManager.PERMISSION_DENIED});
        assertEquals(Arrays.asList("never ask again"), events);
        assertTrue(proxy.isFinishing());
    }

    @Test
    public void dismissedRequestFailsAndLetsTheNextRequestStart() {
        Activity screen = Robolectric.buildActivity(Activity.class).setup().get();
        TestObserver<Void> asked = PermissionManager.request(screen, Manifest.permission.CAMERA).test();
        // isAllowed is false while a request is outstanding.
        assertFalse(PermissionManager.isAllowed());
        Intent started = shadowOf(screen).getNextStartedActivity();
        PermissionProxyActivity proxy = Robolectric.buildActivity(PermissionProxyActivity.class, started).setup().get();
        // the system dialog was cancelled: no results
        proxy.onRequestPermissionsResult(PermissionProxyActivity.MODE_REQUEST_PERMISSIONS, new String[0], new int[0]);
        // Empty results make the observable fail with PermissionException. They also set isAllowed
        // back to true, so the next request can start.
        asked.assertError(PermissionException.class);
        assertTrue(PermissionManager.isAllowed());
    }
}
