package com.velmetix.egm_home.module.boot.view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.net.ConnectivityManager;
import android.net.Uri;
import android.os.Looper;

import com.velmetix.egm_home.R;
import com.xiaojinzi.component.impl.Router;
import com.xiaojinzi.component.impl.RouterInterceptor;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowConnectivityManager;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import app.link.AppLinkHandler;
import app.link.AppLinkTodo;
import app.share3.ReferrerLinkRestorer;
import app.storage.KvStore;
import com.dordeno.mobile.component.utils.JsonUtils;
import com.dordeno.mobile.platform.mediasource.link.ShareLinkParams;
import com.velmetix.egm_home.HomeActivity;
import com.xy.googlepaylib.vipPerform.VcmGoodsModelResponse;
import goods.GoodsApi;

/**
 * Job 1: the launcher (BootAct) on a first, non-VIP launch with no network shows its screen and,
 * once LaunchUseCase reports ready, asks the router for home/main (not the slide).
 * Job 42: opened by an app link that carries a todo, it stores the todo, and the home screen it opens runs it.
 */
@RunWith(RobolectricTestRunner.class)
public class BootActTest {

    @Test
    public void firstLaunchWithoutNetworkRoutesToHome() throws Exception {
        Context app = RuntimeEnvironment.getApplication();
        ShadowConnectivityManager network = shadowOf((ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE));
        // Wifi, mobile and the active network are all cleared, so no kind of connection looks
        // available.
        network.setNetworkInfo(ConnectivityManager.TYPE_WIFI, null);
        network.setNetworkInfo(ConnectivityManager.TYPE_MOBILE, null);
        network.setActiveNetworkInfo(null);
        Intent launch = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER).setPackage(app.getPackageName());
        List<ResolveInfo> launchers = app.getPackageManager().queryIntentActivities(launch, 0);
        // The manifest's launcher entry must be BootAct.
        assertEquals("com.velmetix.egm_home.module.boot.view.BootAct", launchers.get(0).activityInfo.name);
        // The class is loaded from the resolved name, so the test starts whatever the manifest
        // declares.
        Class<? extends Activity> bootAct = Class.forName(launchers.get(0).activityInfo.name).asSubclass(Activity.class);
        List<String> routes = new CopyOnWriteArrayList<>();
        RouterInterceptor recorder = chain -> {
            routes.add(chain.request().getHostAndPath());
            chain.proceed(chain.request());
        };
        Router.addRouterInterceptor(recorder);
        try {
            launch.setClassName(app, bootAct.getName());
            Activity activity = Robolectric.buildActivity(bootAct, launch).setup().get();
            // The launcher's screen is up, with its progress bar, before routing happens.
            assertNotNull(activity.findViewById(R.id.progressBar));
            long end = System.currentTimeMillis() + 5000;
            while (routes.isEmpty() && System.currentTimeMillis() < end) {
                shadowOf(Looper.getMainLooper()).idle();
                Thread.sleep(20);
            }
            shadowOf(Looper.getMainLooper()).idle();
            assertEquals("home/main", routes.get(0));
            // The slide flag stays false, so home was chosen over the slide.
            assertFalse(KvStore.getBoolean("need_show_slide", false));
            // After routing, the launcher finishes itself.
            assertTrue(activity.isFinishing());
        } finally {
            Router.removeRouterInterceptor(recorder);
        }
    }

    @Test
    public void appLinkTodoIsStoredAndRunByHome() throws Exception {
        Context app = RuntimeEnvironment.getApplication();
        shadowOf((ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
        KvStore.putBoolean("PRIVACY_IS_AGREED", true);
        ShareLinkParams share = new ShareLinkParams();
        share.domain = "https://" + AppLinkHandler.US_HOST;
        share.appName = "faceswapper";
        share.campaign = "templateShare";
        share.adset = "goods";
        share.extra = "{\"todocode\":21002,\"todocontent\":\"promo\"}";
        Intent view = new Intent(Intent.ACTION_VIEW, Uri.parse(ReferrerLinkRestorer.buildPenetrateUrl(share)))
                .addCategory(Intent.CATEGORY_BROWSABLE).setPackage(app.getPackageName());
        List<ResolveInfo> handlers = app.getPackageManager().queryIntentActivities(view, 0);
        // The browsable link must resolve to BootAct, as the system would deliver it.
        assertEquals(BootAct.class.getName(), handlers.get(0).activityInfo.name);
        List<String> routes = new CopyOnWriteArrayList<>();
        RouterInterceptor recorder = chain -> {
            routes.add(chain.request().getHostAndPath());
            chain.proceed(chain.request());
        };
        Router.addRouterInterceptor(recorder);
        try {
            view.setClassName(app, handlers.get(0).activityInfo.name);
            Activity boot = Robolectric.buildActivity(BootAct.class, view).setup().get();
            assertEquals("21002", AppLinkTodo.todoCode);
            assertEquals("promo", AppLinkTodo.todoContent);

            long end = System.currentTimeMillis() + 5000;
            while (routes.isEmpty() && System.currentTimeMillis() < end) {
                shadowOf(Looper.getMainLooper()).idle();
                Thread.sleep(20);
            }
            // The route proceeded, so the shadow holds the Intent for HomeActivity.
            Intent home = shadowOf(boot).getNextStartedActivity();
            assertEquals(HomeActivity.class.getName(), home.getComponent().getClassName());
            // the goods server (a test's reply here) offers the link's goods, which home hands on
            VcmGoodsModelResponse.VcmGoodsModel offer = new VcmGoodsModelResponse.VcmGoodsModel();
            offer.setCommodityName("73_premium_promo_yearly");
            offer.setActivityMid("promo");
            GoodsApi.offered = new VcmGoodsModelResponse();
            GoodsApi.offered.setSuccess(true);
            GoodsApi.offered.setData(java.util.Collections.singletonList(offer));
            Robolectric.buildActivity(HomeActivity.class, home).setup();
            end = System.currentTimeMillis() + 5000;
            while (!routes.contains("home/billing") && System.currentTimeMillis() < end) {
                shadowOf(Looper.getMainLooper()).idle();
                Thread.sleep(20);
            }
            assertTrue(routes.contains("home/billing"));
            assertEquals(null, AppLinkTodo.todoCode);
        } finally {
            GoodsApi.offered = null;
            Router.removeRouterInterceptor(recorder);
        }
    }

    /** A link extra without a todo code reads as the default that its reader passes. */
    @Test
    public void linkExtraWithoutTodoCodeGivesTheReadersDefault() {
        // The key is absent, so the helper returns the 7 passed as its default.
        assertEquals(7, JsonUtils.optIntSafe("{\"todocontent\":\"promo\"}", "todocode", 7));
    }
}
