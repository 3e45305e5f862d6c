package com.velmetix.egm_home.template;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager2.widget.ViewPager2;

import com.velmetix.egm_home.R;
import com.xiaojinzi.component.impl.Router;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.net.URLDecoder;
import java.util.concurrent.TimeUnit;

import app.storage.KvStore;
import common.CommonUtils;
import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;
import okhttp3.mockwebserver.RecordedRequest;
import testutil.PathDispatcher;
import templates.TemplateManager;

/** Job 9: home/tmpDetail opened with a list id loads that list from the template server and pages through it. */
@RunWith(RobolectricTestRunner.class)
public class TemplateDetailActTest {

    private final MockWebServer server = new MockWebServer();
    private final PathDispatcher answers = new PathDispatcher("/api/rest/tc/");
    private final Application app = RuntimeEnvironment.getApplication();

    @Before
    public void setUp() throws Exception {
        CommonUtils.bootShown = true;
        server.setDispatcher(answers);
        server.start();
        KvStore.init(app);
        KvStore.putString("server_domain", server.url("/").toString());
    }

    @After
    public void tearDown() throws Exception {
        server.shutdown();
    }

    @Test
    public void listOfTheTemplateIdIsLoadedAndShown() throws Exception {
        answers.enqueue(new MockResponse().setBody("{\"success\":true,\"code\":200,\"count\":2,\"data\":["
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

        RecordedRequest request = answers.take(server, 5);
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

        // a second visit on its second card shows the kept list once, without asking for it again
        TemplateDetailAct again = Robolectric.buildActivity(TemplateDetailAct.class,
                new Intent(started).putExtra(TemplateDetailAct.KEY_POSITION, 1)).setup().get();
        Thread.sleep(300);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(2, again.mAdapter.getItemCount());
        assertNull(answers.take(server, 1));
    }
}
