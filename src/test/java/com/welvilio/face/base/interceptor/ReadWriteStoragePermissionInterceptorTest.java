/*
 * Routes "home/version" through a recording interceptor and the storage interceptor, once with the
 * storage permissions granted and once with a denial fed into the permission proxy screen. The
 * recorder notes each route it sees and lets it go on, so its list shows where the tips dialog's
 * confirm button leads. Both interceptors are global Router state, so they are added per test in
 * routeToVersionPage and removed in the @After to keep them out of later tests.
 */
package com.welvilio.face.base.interceptor;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Looper;

import androidx.appcompat.app.AppCompatActivity;

import com.elnerex.component.permission.request.PermissionProxyActivity;
import com.velmetix.egm_home.module.settings.view.SelectVersionAct;
import com.xiaojinzi.component.impl.Router;
import com.xiaojinzi.component.impl.RouterInterceptor;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.List;

import storage.StoragePermissions;

/**
 * Job 41: a route behind the storage interceptor goes on once storage access is granted; when the
 * user has refused it for good, the route stops and a tips dialog leads to the app's settings.
 */
@RunWith(RobolectricTestRunner.class)
public class ReadWriteStoragePermissionInterceptorTest {

    private final ReadWriteStoragePermissionInterceptor storage = new ReadWriteStoragePermissionInterceptor();
    private final List<String> routes = new ArrayList<>();
    /**
     * Passes the request on unchanged, so recording never alters where the route ends up.
     */
    private final RouterInterceptor recorder = chain -> {
        routes.add(chain.request().getHostAndPath());
        chain.proceed(chain.request());
    };

    @After
    public void removeInterceptors() {
        Router.removeRouterInterceptor(recorder);
        Router.removeRouterInterceptor(storage);
    }

    /**
     * The looper idle lets posted work run, so the route's outcome (a started page or a permission
     * request) exists before the caller inspects the activity.
     */
    private AppCompatActivity routeToVersionPage() {
        Router.addRouterInterceptor(recorder);
        Router.addRouterInterceptor(storage);
        AppCompatActivity screen = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
        Router.with(screen).hostAndPath("home/version").forward();
        shadowOf(Looper.getMainLooper()).idle();
        return screen;
    }

    @Test
    public void grantedStorageLetsTheRouteGoOn() {
        // Granting on the shadow application makes the permission check pass, so the interceptor
        // should proceed without starting the proxy.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(StoragePermissions.getPermissions());
        AppCompatActivity screen = routeToVersionPage();
        Intent next = shadowOf(screen).getNextStartedActivity();
        assertEquals(SelectVersionAct.class.getName(), next.getComponent().getClassName());
    }

    @Test
    public void storageRefusedForGoodShowsTheSettingsTips() {
        AppCompatActivity screen = routeToVersionPage();
        Intent ask = shadowOf(screen).getNextStartedActivity();
        assertEquals(PermissionProxyActivity.class.getName(), ask.getComponent().getClassName());
        // Built from the intent the interceptor sent, so the proxy has that request's extras; the
        // denial is then handed to it as the system dialog would answer.
        PermissionProxyActivity proxy = Robolectric.buildActivity(PermissionProxyActivity.class, ask).setup().get();
        String[] permissions = StoragePermissions.getPermissions();
        int[] results = new int[permissions.length];
        java.util.Arrays.fill(results, PackageManager.PERMISSION_DENIED);
        proxy.onRequestPermissionsResult(PermissionProxyActivity.MODE_REQUEST_PERMISSIONS, permissions, results);
        shadowOf(Looper.getMainLooper()).idle();

        // Drains every started intent until null is returned; none may target SelectVersionAct,
        // which shows that the route stopped.
        for (Intent started; (started = shadowOf(screen).getNextStartedActivity()) != null; ) {
            assertFalse(started.toString(), started.getComponent() != null
                    && SelectVersionAct.class.getName().equals(started.getComponent().getClassName()));
        }
        Dialog tips = ShadowDialog.getLatestDialog();
        assertTrue(tips.isShowing());
        tips.findViewById(com.welvilio.face.base.R.id.tvPermissionsConfirm).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // The list grows in call order, so its last entry is the route the confirm button asked
        // for.
        assertEquals("system/appDetail", routes.get(routes.size() - 1));
    }
}
