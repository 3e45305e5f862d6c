package com.velmetix.egm_home.template;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager2.widget.ViewPager2;

import com.dordeno.mobile.platform.httpcore.DordeNoDomain;
import com.dordeno.mobile.platform.httpcore.DordeNoHttpCore;
import com.dordeno.mobile.platform.httpcore.provider.HttpConfig;
import com.dordeno.mobile.platform.httpcore.provider.RequestParams;
import com.velmetix.egm_home.R;
import com.velmetix.egm_home.Screens;
import com.xiaojinzi.component.impl.Router;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.RuntimeEnvironment;

import java.net.URLDecoder;
import java.util.concurrent.TimeUnit;

import app.storage.KvStore;
import common.CommonUtils;
import locale.LocaleProvider;
import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;
import okhttp3.mockwebserver.RecordedRequest;
import template.TemplateMgr;
import templates.TemplateManager;

/** Job 9: home/tmpDetail opened with a list id loads that list from the template server and pages through it. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class TemplateDetailActTest {

    private final MockWebServer server = new MockWebServer();
    private final Application app = RuntimeEnvironment.getApplication();

    @Before
    public void setUp() throws Exception {
        CommonUtils.bootShown = true;
        server.start();
        KvStore.init(app);
        HttpConfig config = new HttpConfig();
        config.appKey = "12100001";
        DordeNoHttpCore.init(app, config);
        DordeNoHttpCore.setHttpClientProvider(url -> {
            RequestParams params = new RequestParams();
            params.domain = new DordeNoDomain(server.url("/").toString());
            params.deviceId = "device-1";
            return params;
        });
        TemplateMgr.init(app, "us", new LocaleProvider() {
            @Override
            public String getCountryCode() {
                return "US";
            }

            @Override
            public String getLanguageCode() {
                return "en";
            }
        });
    }

    @After
    public void tearDown() throws Exception {
        server.shutdown();
    }

    @Test
    public void listOfTheTemplateIdIsLoadedAndShown() throws Exception {
        server.enqueue(new MockResponse().setBody("{\"success\":true,\"code\":200,\"count\":2,\"data\":["
                + "{\"groupCode\":\"g9\",\"templateCode\":\"0x91\",\"tcid\":\"90\",\"subTcid\":\"2\",\"creatorName\":\"Ann\",\"width\":720,\"height\":1280},"
                + "{\"groupCode\":\"g9\",\"templateCode\":\"0x92\",\"tcid\":\"90\",\"subTcid\":\"2\",\"creatorName\":\"Bob\",\"width\":720,\"height\":1280}]}"));

        FragmentActivity caller = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        Router.with(caller).hostAndPath("home/tmpDetail").putString(TemplateDetailAct.KEY_TEMPLATE_ID, "g9").forward();
        shadowOf(Looper.getMainLooper()).idle();
        Intent started = shadowOf(caller).getNextStartedActivity();
        assertNotNull("home/tmpDetail was not started", started);
        assertEquals(TemplateDetailAct.class.getName(), started.getComponent().getClassName());

        TemplateDetailAct act = Robolectric.buildActivity(TemplateDetailAct.class, started).setup().get();
        for (int i = 0; i < 500 && act.mAdapter.getItemCount() == 0; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }

        RecordedRequest request = server.takeRequest(5, TimeUnit.SECONDS);
        assertNotNull(request);
        String path = URLDecoder.decode(request.getPath(), "UTF-8");
        assertEquals(true, path.contains("\"groupCodes\":\"g9\""));
        assertEquals(2, act.mAdapter.getItemCount());
        // the loaded list is kept under its id for the next visit
        assertEquals(2, TemplateManager.Companion.getInstance().getTemplates("g9").size());

        ViewPager2 pager = act.findViewById(R.id.vpDetail);
        pager.measure(0, 0);
        pager.layout(0, 0, 1080, 1920);
        shadowOf(Looper.getMainLooper()).idle();
        RecyclerView.ViewHolder first = ((RecyclerView) pager.getChildAt(0)).findViewHolderForAdapterPosition(0);
        assertNotNull(first);
        assertEquals("Ann", ((TextView) first.itemView.findViewById(R.id.tvCreatorName)).getText().toString());
        Screens.write("template-detail", act);
    }
}
