package com.velmetix.egm_home.voice;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.Looper;

import com.velmetix.egm_home.R;
import com.velmetix.egm_home.cloudcompiste.VoiceResultBean;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.concurrent.TimeUnit;

import app.common2.AppConfig;
import app.composite.CloudCompositeManager;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;
import app.storage.KvStore;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import okhttp3.mockwebserver.Dispatcher;
import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;
import okhttp3.mockwebserver.RecordedRequest;

/** Job 37 (voice): a text and a timbre are made into a voice on the composite server, fetched and handed back. */
@RunWith(RobolectricTestRunner.class)
public class VoiceCompositeActivityTest {

    private final MockWebServer server = new MockWebServer();
    private final Application app = RuntimeEnvironment.getApplication();

    @Before
    public void setUp() throws Exception {
        server.start();
        KvStore.init(app);
        KvStore.putString("server_domain", server.url("/").toString());
    }

    @After
    public void tearDown() throws Exception {
        CloudCompositeManager.INSTANCE.cancel();
        try {
            server.shutdown();
        } catch (java.io.IOException e) {
            // a download connection the player still holds open
        }
    }

    private VoiceCompositeActivity start(VoiceIntentData data) {
        Intent intent = new Intent(app, VoiceCompositeActivity.class).putExtra(VoiceUploadAct.EXTRA_VOICE_DATA, data);
        return Robolectric.buildActivity(VoiceCompositeActivity.class, intent).setup().get();
    }

    @Test
    public void textInATimbreIsMadeInTheCloudAndTheVoiceFetched() throws Exception {
        String voiceUrl = server.url("/result/voice_1.mp3").toString();
        String extra = "{\"tts_forward_result\":{\"time_msg\":\"[0,1200]\",\"voice_duration_ms\":1200,\"voice_url\":\"" + voiceUrl + "\"}}";
        List<String> paths = new CopyOnWriteArrayList<>();
        server.setDispatcher(new Dispatcher() {
            @Override
            public MockResponse dispatch(RecordedRequest request) {
                String path = request.getPath();
                paths.add(path);
                if (path.contains("api/rest/cfc/simple/make/async/status")) {
                    return new MockResponse().setBody("{\"success\":true,\"code\":200,\"data\":{\"isFinished\":true,\"extraEventResult\":"
                            + org.json.JSONObject.quote(extra) + "}}");
                }
                if (path.contains("api/rest/cfc/simple/make/async")) {
                    return new MockResponse().setBody("{\"success\":true,\"code\":200,\"data\":{\"businessId\":\"b-1\"}}");
                }
                if (path.startsWith("/result/voice_1.mp3")) {
                    return new MockResponse().setBody("ID3-voice-bytes");
                }
                return new MockResponse().setResponseCode(404);
            }
        });

        // the player of the fetched voice: the result is always saved under the same name
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(AppConfig.getInstance().getRootPath() + "voice/result/temp_voice.mp3"),
                new ShadowMediaPlayer.MediaInfo(1200, 0));
        VoiceCompositeActivity act = start(new VoiceIntentData(false, "", "speaker_7", "https://cdn.example/se_7.wav",
                "Timbre 7", "", "", "Hello there", "11"));
        for (int i = 0; i < 1500 && act.getResult() == null; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(10, TimeUnit.MILLISECONDS);
            Thread.sleep(10);
        }

        assertTrue(paths.toString(), paths.stream().anyMatch(p -> p.contains("api/rest/cfc/simple/make/async?") || p.endsWith("api/rest/cfc/simple/make/async")));
        assertTrue(paths.toString(), paths.stream().anyMatch(p -> p.contains("api/rest/cfc/simple/make/async/status")));
        VoiceResultBean result = act.getResult();
        assertNotNull("no voice came back", result);
        assertEquals(1200, result.getVoice_duration_ms());
        assertEquals("ID3-voice-bytes", new String(Files.readAllBytes(new File(result.getDownloadPath()).toPath()), StandardCharsets.UTF_8));
        assertEquals(Activity.RESULT_OK, shadowOf(act).getResultCode());
        assertEquals(100, act.progressBar.getProgress());
    }

    @Test
    public void aRecordedVoiceThatCannotBeUploadedResetsTheBar() throws Exception {
        File voice = new File(app.getFilesDir(), "mine.wav");
        Files.write(voice.toPath(), new byte[]{1, 2, 3});
        VoiceCompositeActivity act = start(new VoiceIntentData(true, voice.getAbsolutePath(), "", "",
                "mine", "", "audio", "Hello there", "11"));
        shadowOf(Looper.getMainLooper()).idle();

        // the upload service is absent, so the upload fails and no composite starts
        assertEquals(app.getString(R.string.face_str_upload_failed), act.tvUploadProgress.getText().toString());
        assertEquals(0, act.progressBar.getProgress());
        assertNull(act.getResult());
    }
}
