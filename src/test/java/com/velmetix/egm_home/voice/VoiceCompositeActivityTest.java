/*
 * Drives VoiceCompositeActivity against a StubServer. The activity gets a VoiceIntentData holding
 * text plus either a timbre or a recorded file; it uploads a recording when given one, asks the
 * server for the composite, downloads the WAV and sets its result. Tests poll getResult while
 * advancing the main looper, then check duration, file header, result code, progress and the
 * request that was sent. Each test starts the server in setUp; tearDown cancels any composite job
 * before shutting the server down.
 */
package com.velmetix.egm_home.voice;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.Looper;

import com.velmetix.egm_home.R;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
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
import stubserver.StubServer;
import app.storage.KvStore;
import org.robolectric.annotation.GraphicsMode;
import screens.ScreenPng;
import app.domain.AppHttpClientProvider;

/** Job 37 (voice): a text and a timbre are made into a voice on the composite server, fetched and handed back. */
@RunWith(RobolectricTestRunner.class)
public class VoiceCompositeActivityTest {

    private final StubServer server;
    private final Application app = RuntimeEnvironment.getApplication();

    public VoiceCompositeActivityTest() throws java.io.IOException {
        // JUnit creates a new instance for each test method, so every test builds its own server
        // here and starts it in setUp.
        server = new StubServer(StubServer.defaultData());
    }

    @Before
    public void setUp() throws Exception {
        String base = server.start();
        // The HTTP client reads its base URL from this key, so upload, composite and download
        // calls all go to this test's server.
        KvStore.putString(AppHttpClientProvider.KEY_SERVER_DOMAIN, base);
        // the stand-in renders 80 ms a character: "Hello there" is 880 ms of WAV
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(AppConfig.getInstance().getRootPath() + "voice/result/temp_voice.wav"),
                new ShadowMediaPlayer.MediaInfo(880, 0));
    }

    @After
    public void tearDown() throws Exception {
        // Cancelling the shared CloudCompositeManager first stops a running job from sending more
        // requests to a server that is closing.
        CloudCompositeManager.INSTANCE.cancel();
        // An IOException from shutdown is ignored so that tearDown cannot fail a test that has
        // already passed.
        try {
            server.shutdown();
        } catch (java.io.IOException e) {
            // a download connection the player still holds open
        }
    }

    private VoiceCompositeActivity start(VoiceIntentData data) {
        // The data travels under the key VoiceUploadAct defines, which the activity reads when it
        // starts.
        Intent intent = new Intent(app, VoiceCompositeActivity.class).putExtra(VoiceUploadAct.EXTRA_VOICE_DATA, data);
        return Robolectric.buildActivity(VoiceCompositeActivity.class, intent).setup().get();
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void textInATimbreIsMadeInTheCloudAndTheVoiceFetched() throws Exception {
        // Unlike the recorded-voice tests below, the first flag is false and no file path is
        // given, so no upload comes first.
        VoiceCompositeActivity act = start(new VoiceIntentData(false, "", "speaker_7", "https://cdn.example/se_7.wav",
                "Timbre 7", "", "", "Hello there", "11"));
        // Each of up to 1500 rounds moves the looper clock 10 ms and sleeps 10 ms of real time, so
        // the wait ends within about 15 seconds of sleep.
        for (int i = 0; i < 1500 && act.getResult() == null; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(10, TimeUnit.MILLISECONDS);
            Thread.sleep(10);
        }

        VoiceResultBean result = act.getResult();
        assertNotNull("no voice came back", result);
        // 880 is the duration registered for the WAV path in setUp, so the result's duration comes
        // from the media player.
        assertEquals(880, result.getVoice_duration_ms());
        byte[] voice = Files.readAllBytes(new File(result.getDownloadPath()).toPath());
        // A WAV file begins with the ASCII bytes RIFF, so the downloaded file is a WAV and not an
        // error body.
        assertEquals("RIFF", new String(voice, 0, 4, StandardCharsets.US_ASCII));
        assertEquals(Activity.RESULT_OK, shadowOf(act).getResultCode());
        // A bar at 100 shows the whole job ran to its end.
        assertEquals(100, act.progressBar.getProgress());
        ScreenPng.write(act, "voice-composite");
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void aRecordedVoiceIsUploadedAndTheCompositeMadeWithIt() throws Exception {
        File voice = new File(app.getFilesDir(), "mine.wav");
        Files.write(voice.toPath(), new byte[]{1, 2, 3});
        VoiceCompositeActivity act = start(new VoiceIntentData(true, voice.getAbsolutePath(), "", "",
                "mine", "", "audio", "Hello there", "11"));
        for (int i = 0; i < 1500 && act.getResult() == null; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(10, TimeUnit.MILLISECONDS);
            Thread.sleep(10);
        }

        assertNotNull("no voice came back", act.getResult());
        // the composite was asked with the voice as the server keeps it from the upload
        JsonObject asked = server.received(cloud.ralsavan.api.CloudCompositeService.PATH_SIMPLE_MAKE_ASYNC, 0);
        // The event field holds JSON as a string, so it is parsed a second time to reach
        // tts_forward_event.se_file.
        String seFile = JsonParser.parseString(asked.get("event").getAsString()).getAsJsonObject()
                .getAsJsonObject("tts_forward_event").get("se_file").getAsString();
        try (java.io.InputStream in = new java.net.URL(seFile).openStream()) {
            // Reading se_file back from the server must return the three bytes written above, so
            // the composite was asked with the uploaded recording.
            assertArrayEquals(new byte[]{1, 2, 3}, in.readAllBytes());
        }
        // the upload is over: its label no longer says it uploads
        assertNotEquals(app.getString(R.string.voice_uploading), act.tvUploadProgress.getText().toString());
        ScreenPng.write(act, "voice-composite-own");
    }

    @Test
    public void aRecordedVoiceThatCannotBeUploadedResetsTheBar() throws Exception {
        File voice = new File(app.getFilesDir(), "mine.wav");
        Files.write(voice.toPath(), new byte[]{1, 2, 3});
        // the server can't be reached
        server.shutdown();
        VoiceCompositeActivity act = start(new VoiceIntentData(true, voice.getAbsolutePath(), "", "",
                "mine", "", "audio", "Hello there", "11"));
        String failed = app.getString(R.string.face_str_upload_failed);
        // Waits up to 500 rounds of about 20 ms for the label to show the upload-failed text.
        for (int i = 0; i < 500 && !failed.equals(act.tvUploadProgress.getText().toString()); i++) {
            shadowOf(Looper.getMainLooper()).idleFor(10, TimeUnit.MILLISECONDS);
            Thread.sleep(10);
        }

        assertEquals(failed, act.tvUploadProgress.getText().toString());
        // After the failure the bar must be back at zero and no result set.
        assertEquals(0, act.progressBar.getProgress());
        assertNull(act.getResult());
    }
}
