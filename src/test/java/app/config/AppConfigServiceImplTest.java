/*
 * Checks that the app config service gives back the caller's default while it holds no config, and
 * that a new instance picks up a config written to the key-value source. The service from
 * ServiceManager is read first. Then the JSON is written and awaited. Last, a new instance is
 * built and polled until a value other than the default shows up.
 */
package app.config;

import static org.junit.Assert.assertEquals;

import com.welvilio.face.base.service.vcm.AppConfigService;
import com.xiaojinzi.component.impl.service.ServiceManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

import app.service.registry.KeyValueSource;
import io.reactivex.schedulers.Schedulers;

/**
 * The app config service answers the caller's defaults until a config is there, and at its start
 * restores the config saved in the key-value database by an earlier run.
 */
@RunWith(RobolectricTestRunner.class)
public class AppConfigServiceImplTest {

    @Test
    public void savedConfigIsRestoredAtStartAndDefaultsAnswerUntilThen() throws Exception {
        AppConfigService started = ServiceManager.requiredGet(AppConfigService.class);
        assertEquals(-1, started.getInt("propage_popup", -1));
        assertEquals("none", started.getString("follow_me_plz", "none"));

        KeyValueSource store = ServiceManager.requiredGet(KeyValueSource.class);
        // blockingAwait on the io scheduler makes the write finish before the next instance is
        // built, so the read that instance does at its start sees this JSON.
        store.observeValue("appVcmConfig", "{\"propage_popup\":1,\"follow_me_plz\":\"2\"}")
                .subscribeOn(Schedulers.io()).blockingAwait();

        // the next run's service
        AppConfigService next = new AppConfigServiceImpl();
        // Polls for up to five seconds, sleeping 20 ms and idling the main looper on each pass,
        // because the restore lands asynchronously. -1 is the default here, so any other value
        // means the saved config has arrived.
        long end = System.currentTimeMillis() + 5000;
        while (next.getInt("propage_popup", -1) == -1 && System.currentTimeMillis() < end) {
            Thread.sleep(20);
            ShadowLooper.idleMainLooper();
        }
        assertEquals(1, next.getInt("propage_popup", -1));
        assertEquals("2", next.getString("follow_me_plz", "none"));
        // tutorials_open is absent from the saved JSON, so the default 7 still comes back after
        // the restore.
        assertEquals(7, next.getInt("tutorials_open", 7));
    }
}
