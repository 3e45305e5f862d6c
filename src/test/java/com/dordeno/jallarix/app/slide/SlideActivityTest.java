package com.dordeno.jallarix.app.slide;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.widget.TextView;

import com.velmetix.egm_home.R;
import com.velmetix.egm_home.module.boot.view.BootAct;
import com.xiaojinzi.component.impl.Router;
import com.xiaojinzi.component.impl.RouterInterceptor;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import app.storage.KvStore;

/**
 * Job 3: a non-VIP launch with the slide flag set goes from the launcher (BootAct) to the slides;
 * "Continue" walks the pages and the last one asks for the paywall, falling back to home while
 * the paywall is not in the build.
 */
@RunWith(RobolectricTestRunner.class)
public class SlideActivityTest {

    private final List<String> routes = new CopyOnWriteArrayList<>();
    private final RouterInterceptor recorder = chain -> {
        routes.add(chain.request().getHostAndPath());
        chain.proceed(chain.request());
    };

    private void waitForRoutes(int count) throws InterruptedException {
        long end = System.currentTimeMillis() + 5000;
        while (routes.size() < count && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void bootShowsSlidesAndLastPageLeavesThem() throws Exception {
        Context app = RuntimeEnvironment.getApplication();
        KvStore.putBoolean("need_show_slide", true);
        Router.addRouterInterceptor(recorder);
        try {
            Intent launch = new Intent(Intent.ACTION_MAIN).setClass(app, BootAct.class);
            Activity boot = Robolectric.buildActivity(BootAct.class, launch).setup().get();
            waitForRoutes(1);
            assertEquals("home/slide", routes.get(0));
            Intent started = shadowOf(boot).getNextStartedActivity();
            assertEquals(SlideActivity.class.getName(), started.getComponent().getClassName());

            SlideActivity slide = Robolectric.buildActivity(SlideActivity.class, started).setup().get();
            TextView next = slide.findViewById(R.id.text);
            next.performClick();
            next.performClick();
            shadowOf(Looper.getMainLooper()).idle();
            assertEquals(app.getString(R.string.home_slide_start), next.getText().toString());
            assertEquals(1, routes.size());
            next.performClick();
            waitForRoutes(2);
            assertEquals("home/billing", routes.get(1));
            assertTrue(slide.isFinishing());
        } finally {
            Router.removeRouterInterceptor(recorder);
        }
    }
}
