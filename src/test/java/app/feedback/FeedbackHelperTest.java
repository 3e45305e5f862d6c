/*
 * Walks the feedback path through real screens. Settings opens the privacy web page, and its
 * feedback control starts FaqActivity. The FAQ list, loaded from the StubServer that server_domain
 * points at, is then checked row by row. A text answer must open a dialog, and a web answer a
 * CommonWebPage whose URL ends with the course page. The contact row must open a chooser wrapping
 * a mailto intent for FeedbackHelper.FEEDBACK_EMAIL. With the server shut down, a new FaqActivity
 * shows only the contact row and the loading-failed toast. Each started activity is taken from the
 * shadow's next started intent and built by the test.
 */
package app.feedback;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.Intent;
import android.os.Looper;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.dordeno.moblie.component.feedback.R;
import com.velmetix.egm_home.module.settings.view.CommonWebPage;
import com.velmetix.egm_home.module.settings.view.SettingAct;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import app.media.LogFlusher;
import app.storage.KvStore;
import feedback.faq.FaqActivity;
import stubserver.StubServer;

/**
 * Job 16: the settings screen sets up feedback with the app's session; the web page's feedback
 * control opens the FAQ screen with the FAQ of the feedback server (the app's server: with no zone picked,
 * the one the server domain setting points at, the stand-in here): an entry's text answer opens in a dialog, a web
 * answer in the web page, and the contact row goes to the support mail address, offline too.
 */
@RunWith(RobolectricTestRunner.class)
public class FeedbackHelperTest {

    private StubServer server;

    @Before
    public void setUp() throws Exception {
        server = new StubServer(StubServer.defaultData());
        String base = server.start();
        // The domain is written before any screen is built, so the FAQ request goes to this
        // server.
        KvStore.putString("server_domain", base);
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(
                Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE);
    }

    @After
    public void tearDown() throws Exception {
        server.shutdown();
    }

    @Test
    public void openFeedbackShowsTheServersFaqAnswersAndContactsSupportOfflineToo() throws Exception {
        SettingAct settings = Robolectric.buildActivity(SettingAct.class).setup().get();
        // The activity stack is fed by the base module's lifecycle callback, which the framework
        // stand-in registers once per process (on the first test's application).
        LogFlusher.getInstance().pushActivity(settings);
        // The web page that settings opens (privacy policy) has the feedback control in its title bar.
        settings.findViewById(com.velmetix.egm_home.R.id.btnPrivacyPolicy).performClick();
        // Idling runs the click's posted work before the next started activity is read.
        shadowOf(Looper.getMainLooper()).idle();
        CommonWebPage page = Robolectric.buildActivity(CommonWebPage.class,
                shadowOf(settings).getNextStartedActivity()).setup().get();
        page.findViewById(com.velmetix.egm_home.R.id.feedback_tv).performClick();
        Intent next = shadowOf(page).getNextStartedActivity();
        assertEquals(FaqActivity.class.getName(), next.getComponent().getClassName());

        FaqActivity faq = Robolectric.buildActivity(FaqActivity.class, next).setup().get();
        RecyclerView list = rows(faq);
        // Measuring, then laying out at 1080 by 10000, gives all six rows a child view, so
        // getChildAt can reach every index.
        list.measure(0, 0);
        list.layout(0, 0, 1080, 10000);
        // The stand-in's data/faq.json: the questions group and its two entries, the courses group and its
        // entry, the contact row.
        assertEquals(6, list.getAdapter().getItemCount());
        // Child 0 is the header of the questions group, so child 1 is its first entry.
        TextView entry = list.getChildAt(1).findViewById(R.id.tvTitle);
        assertEquals("How do I swap a face?", entry.getText().toString());
        list.getChildAt(1).performClick();
        TextView answer = ShadowDialog.getLatestDialog().findViewById(android.R.id.message);
        assertTrue(answer.getText().toString().startsWith("Tap Create photo"));
        // The course's answer is a page of the stand-in's data/files.
        list.getChildAt(4).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        Intent web = shadowOf(faq).getNextStartedActivity();
        assertEquals(CommonWebPage.class.getName(), web.getComponent().getClassName());
        assertTrue(web.getStringExtra(CommonWebPage.KEY_URL).endsWith("/faq_first_video.html"));

        // Index 5 is the contact row, the last of the six. Children 3 and 4 are the courses group
        // and its entry.
        list.getChildAt(5).performClick();
        Intent chooser = shadowOf(faq).getNextStartedActivity();
        // The started intent is a chooser, and the mail intent sits inside it as EXTRA_INTENT.
        Intent mail = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals("mailto:" + FeedbackHelper.FEEDBACK_EMAIL, mail.getDataString());

        // Offline: the load fails with the program's load-failed toast, and the contact row stays.
        server.shutdown();
        // The same intent that opened the first FAQ screen builds a second one. rows returns once
        // any row appears, here the contact row alone.
        RecyclerView offline = rows(Robolectric.buildActivity(FaqActivity.class, next).setup().get());
        assertEquals(1, offline.getAdapter().getItemCount());
        assertEquals(faq.getString(R.string.face_str_loading_failed_text), ShadowToast.getTextOfLatestToast());
    }

    /** The FAQ screen's list once its load has ended. */
    private static RecyclerView rows(FaqActivity faq) throws InterruptedException {
        // Polls for up to ten seconds, idling the main looper every 20 ms, until the adapter has
        // an item. On timeout it returns the list as it is, so an empty list fails the count
        // assertions that follow.
        RecyclerView list = faq.findViewById(R.id.recyclerView);
        long end = System.currentTimeMillis() + 10000;
        while (list.getAdapter().getItemCount() == 0 && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }
        return list;
    }
}
