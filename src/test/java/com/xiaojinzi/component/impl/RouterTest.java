/*
 * Exercises the router on three paths: a registered page route with an interceptor, an unknown
 * route, and a method route loaded from the module-base module. TestRouterTable adds page routes
 * to the map it inherits, under host module-test, and registering it with RouterCenter makes them
 * resolvable. The assertions follow forward() without idling the looper, so the tests expect
 * routing, interceptors and callbacks to finish within the call.
 */
package com.xiaojinzi.component.impl;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;

import androidx.annotation.NonNull;

import com.velmetix.crop.view.GetVideoDurationInterceptor;
import com.xiaojinzi.component.Component;
import com.xiaojinzi.component.bean.PageInterceptorBean;
import com.xiaojinzi.component.bean.RouterBean;
import com.xiaojinzi.component.error.TargetActivityNotFoundException;
import com.xiaojinzi.component.support.CallbackAdapter;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;

import java.util.ArrayList;

@RunWith(RobolectricTestRunner.class)
public class RouterTest {

    /**
     * An empty activity used only as a route target; the tests check only its class name on the
     * started intent.
     */
    public static class TargetActivity extends Activity {
    }

    /** A page interceptor that adds an extra before the route goes on. */
    public static class TagInterceptor implements RouterInterceptor {
        @Override
        public void intercept(@NonNull Chain chain) {
            // toBuilder copies the request and adds the extra; proceeding with that copy is what
            // carries "tag" onto the intent the first test asserts.
            chain.proceed(chain.request().toBuilder().putString("tag", "intercepted").build());
        }
    }

    static final class TestRouterTable extends ModuleRouterImpl {
        @Override
        public void initMap() {
            // The base map is filled first and the test routes are added on top.
            super.initMap();
            RouterBean routerBean = new RouterBean();
            routerBean.setTargetClass(TargetActivity.class);
            routerBean.setPageInterceptors(new ArrayList<PageInterceptorBean>(1));
            // Attaches TagInterceptor to test/target alone.
            routerBean.getPageInterceptors().add(new PageInterceptorBean(0, TagInterceptor.class));
            routerBeanMap.put("test/target", routerBean);

            RouterBean cropBean = new RouterBean();
            cropBean.setTargetClass(TargetActivity.class);
            cropBean.setPageInterceptors(new ArrayList<PageInterceptorBean>(1));
            cropBean.getPageInterceptors().add(new PageInterceptorBean(0, GetVideoDurationInterceptor.class));
            routerBeanMap.put("test/crop", cropBean);
        }

        @NonNull
        @Override
        public String getHost() {
            // The host under which this table is registered.
            return "module-test";
        }
    }

    @Before
    public void setUp() {
        // the app came up through its boot screen, so screens opened later are not restarted
        common.CommonUtils.bootShown = true;
    }

    @Test
    public void routeOpensTargetWithExtrasForResult() {
        // Registration makes test/target known to the router before forward runs.
        RouterCenter.register(new TestRouterTable());
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        // A one-element array lets the anonymous callback hand its result back to the test.
        RouterResult[] success = new RouterResult[1];

        Router.with(activity).hostAndPath("test/target")
                .putString("videoFilePath", "/sdcard/a.mp4")
                .putLong("videoDuration", 1200L)
                .requestCode(24583)
                .forward(new CallbackAdapter() {
                    @Override
                    public void onSuccess(@NonNull RouterResult result) {
                        success[0] = result;
                    }
                });

        ShadowActivity.IntentForResult started = shadowOf(activity).getNextStartedActivityForResult();
        assertEquals(TargetActivity.class.getName(), started.intent.getComponent().getClassName());
        assertEquals(24583, started.requestCode);
        assertEquals("/sdcard/a.mp4", started.intent.getStringExtra("videoFilePath"));
        assertEquals(1200L, started.intent.getLongExtra("videoDuration", 0));
        // The extra shows the interceptor ran before the intent was started.
        assertEquals("intercepted", started.intent.getStringExtra("tag"));
        assertNotNull(success[0]);
    }

    @Test
    public void unknownRouteReportsError() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        RouterErrorResult[] failure = new RouterErrorResult[1];

        // Nothing is registered for nowhere/page, so the route must end in onError.
        Router.with(activity).hostAndPath("nowhere/page").forward(new CallbackAdapter() {
            @Override
            public void onError(@NonNull RouterErrorResult errorResult) {
                failure[0] = errorResult;
            }
        });

        // The failure must be TargetActivityNotFoundException, and nothing may have been started.
        assertTrue(failure[0].getError() instanceof TargetActivityNotFoundException);
        assertNull(shadowOf(activity).getNextStartedActivity());
    }

    @Test
    public void appDetailMethodRouteOfModuleBaseOpensSystemSettings() {
        // Initialising with the module name loads module-base's routes, among them
        // system/appDetail.
        Component.init(RuntimeEnvironment.getApplication(), "module-base");
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();

        Router.with(activity).hostAndPath("system/appDetail").forward();

        Intent started = shadowOf(activity).getNextStartedActivity();
        // The route starts the system's app details settings for this app: that action with a
        // package: URI naming the app's own package.
        assertEquals("android.settings.APPLICATION_DETAILS_SETTINGS", started.getAction());
        assertEquals(Uri.fromParts("package", activity.getPackageName(), null), started.getData());
    }
}
