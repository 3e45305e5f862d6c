/*
 * Drives the voice flow end to end under Robolectric with a fake microphone, and checks the file
 * that is handed back. The first test starts the upload screen through the router, opens the
 * recorder from it, records a take and confirms it into the trimmer. It then passes each screen's
 * result back up the chain by hand, because activities built one by one are not linked to each
 * other. The other tests record a take that is too short, and give the trimmer hand-written WAV
 * files to check which bytes and header sizes the cut keeps. The fake microphone source is static,
 * so tearDown clears it after every test.
 */
package com.velmetix.egm_home.voice;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.media.MediaMetadataRetriever;
import android.os.Looper;

import androidx.fragment.app.FragmentActivity;

import com.velmetix.egm_home.R;
import com.velmetix.egm_home.view.LimitTrimLayout;
import com.xiaojinzi.component.impl.Router;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAudioRecord;
import org.robolectric.shadows.ShadowMediaMetadataRetriever;
import org.robolectric.shadows.util.DataSource;

import java.io.File;
import java.io.FileOutputStream;
import java.io.RandomAccessFile;
import java.util.concurrent.TimeUnit;
import org.robolectric.annotation.GraphicsMode;
import screens.ScreenPng;

/** Job 37 (voice): voice/upload → record → trim gives the caller the user's voice file. */
@RunWith(RobolectricTestRunner.class)
public class VoiceUploadActTest {

    /**
     * Robolectric's application for the test. It grants the record permission, and the trimmer
     * tests write their WAV files under its files directory.
     */
    private final Application app = RuntimeEnvironment.getApplication();

    @After
    public void tearDown() {
        // The source given to ShadowAudioRecord is static. Without clearing it, one test's fake
        // microphone would feed the recorder in the next test.
        ShadowAudioRecord.clearSource();
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void recordedVoiceComesBackFromUploadThroughRecordAndTrim() throws Exception {
        // the microphone: 10 ms of 16 kHz mono PCM per read
        ShadowAudioRecord.setSource(new ShadowAudioRecord.AudioRecordSource() {
            // Each read sleeps 10 ms and returns at most 320 bytes. At 16 000 samples a second of
            // 2 bytes each, that is exactly 10 ms of sound (16000 × 2 × 0.01 = 320), so the data
            // keeps pace with real time.
            @Override
            public int readInByteArray(byte[] audioData, int offsetInBytes, int sizeInBytes, boolean isBlocking) {
                try {
                    Thread.sleep(10);
                } catch (InterruptedException e) {
                    // On interrupt the read reports zero bytes instead of throwing.
                    return 0;
                }
                int n = Math.min(sizeInBytes, 320);
                for (int i = 0; i < n; i++) {
                    // Fills the read with a repeating non-zero pattern, so the samples written
                    // after the header are not all zero.
                    audioData[offsetInBytes + i] = (byte) (i * 7);
                }
                return n;
            }
        });
        // RECORD_AUDIO is granted to the application before any voice screen exists, so the whole
        // flow runs with the permission already held.
        shadowOf(app).grantPermissions(Manifest.permission.RECORD_AUDIO);

        // A bare FragmentActivity stands in for the screen that wants a voice. requestCode 7 makes
        // the router start voice/upload for a result.
        FragmentActivity caller = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        Router.with(caller).hostAndPath("voice/upload").requestCode(7).forward();
        // The router's forward only shows up as a started intent after the main looper has run its
        // posted work.
        shadowOf(Looper.getMainLooper()).idle();
        Intent uploadIntent = shadowOf(caller).getNextStartedActivity();
        assertNotNull("voice/upload was not started", uploadIntent);
        // Robolectric does not launch started activities itself. Each screen is built from the
        // intent its predecessor started, so its extras arrive as they would in the app.
        VoiceUploadAct upload = Robolectric.buildActivity(VoiceUploadAct.class, uploadIntent).setup().get();
        ScreenPng.write(upload, "voice-upload");

        // Tapping viewRecord must start VoiceRecordAct, which is checked by the class name of the
        // next started intent.
        upload.findViewById(R.id.viewRecord).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        Intent recordIntent = shadowOf(upload).getNextStartedActivity();
        assertEquals(VoiceRecordAct.class.getName(), recordIntent.getComponent().getClassName());
        VoiceRecordAct record = Robolectric.buildActivity(VoiceRecordAct.class, recordIntent).setup().get();
        ScreenPng.write(record, "voice-record");

        // The first tap on ivRecord starts recording from the fake source; the second tap below
        // stops it.
        record.findViewById(R.id.ivRecord).performClick();
        // Only 300 ms pass in real time, which lets the fake microphone deliver some reads. The 4
        // s the take must last to be kept comes from advancing the main looper's clock.
        Thread.sleep(300);
        shadowOf(Looper.getMainLooper()).idleFor(4, TimeUnit.SECONDS);
        record.findViewById(R.id.ivRecord).performClick();
        File recorded = record.getRecordFile();
        assertNotNull("a take of 4 s was dropped", recorded);
        // A WAV file starts with a 44-byte header whose first four bytes are the ASCII tag RIFF. A
        // file longer than 44 bytes therefore holds at least one sample.
        byte[] head = new byte[44];
        long length;
        try (RandomAccessFile in = new RandomAccessFile(recorded, "r")) {
            in.readFully(head);
            length = in.length();
        }
        assertEquals("RIFF", new String(head, 0, 4, "US-ASCII"));
        assertTrue("no samples were written", length > 44);

        // Confirming the take must open VoiceTrimAct on the recorded file.
        record.findViewById(R.id.ivRecordConfirm).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        Intent trimIntent = shadowOf(record).getNextStartedActivity();
        assertEquals(VoiceTrimAct.class.getName(), trimIntent.getComponent().getClassName());
        VoiceTrimAct trim = Robolectric.buildActivity(VoiceTrimAct.class, trimIntent).setup().get();
        ScreenPng.write(trim, "voice-trim");
        trim.findViewById(R.id.tvTrimNext).performClick();
        // The trimmer sets its result and finishes inside the click itself, so no looper idle is
        // needed before reading the result.
        assertTrue(trim.isFinishing());
        Intent trimmed = shadowOf(trim).getResultIntent();
        assertEquals(Activity.RESULT_OK, shadowOf(trim).getResultCode());

        // the result goes back along the chain: trim → record → upload → caller
        shadowOf(record).receiveResult(trimIntent, Activity.RESULT_OK, trimmed);
        // The recorder has just received the trimmer's result and must have set its own result
        // from it. That result is handed to the upload screen in the same way.
        shadowOf(upload).receiveResult(recordIntent, Activity.RESULT_OK, shadowOf(record).getResultIntent());
        assertTrue(upload.isFinishing());
        // The upload screen finishes with a VoiceIntentData under EXTRA_VOICE_DATA, and the caller
        // reads it.
        VoiceIntentData data = (VoiceIntentData) shadowOf(upload).getResultIntent()
                .getSerializableExtra(VoiceUploadAct.EXTRA_VOICE_DATA);
        assertTrue(data.isLocal());
        // a take that fits the 10 s window is used whole
        assertEquals(recorded.getAbsolutePath(), data.getLocalPlayPath());
    }

    @Test
    public void aTakeShorterThanThreeSecondsIsDropped() throws Exception {
        // Same 10 ms pacing as the first test, but the buffer is left untouched, because only the
        // length of the take matters here.
        ShadowAudioRecord.setSource(new ShadowAudioRecord.AudioRecordSource() {
            @Override
            public int readInByteArray(byte[] audioData, int offsetInBytes, int sizeInBytes, boolean isBlocking) {
                try {
                    Thread.sleep(10);
                } catch (InterruptedException e) {
                    return 0;
                }
                return Math.min(sizeInBytes, 320);
            }
        });
        shadowOf(app).grantPermissions(Manifest.permission.RECORD_AUDIO);
        // Built without an intent, directly on the recorder screen, with nothing before it.
        VoiceRecordAct record = Robolectric.buildActivity(VoiceRecordAct.class).setup().get();
        record.findViewById(R.id.ivRecord).performClick();
        // The take's file is fetched while recording is running, so its deletion can be checked
        // after the take is dropped.
        File take = record.getRecordFile();
        // One second on the main looper's clock is below the three-second minimum in the test
        // name. The second tap therefore drops the take: getRecordFile turns null and the file is
        // deleted.
        shadowOf(Looper.getMainLooper()).idleFor(1, TimeUnit.SECONDS);
        record.findViewById(R.id.ivRecord).performClick();
        assertNull(record.getRecordFile());
        assertFalse(take.exists());
    }

    @Test
    public void aLongWavIsCutToTheTenSecondWindowFromTheDraggedStart() throws Exception {
        // 20 s of 16 kHz 16-bit mono PCM
        File dir = new File(app.getFilesDir(), "voice");
        dir.mkdirs();
        File wav = new File(dir, "long.wav");
        // 20 s at 32 000 bytes a second (16 000 samples × 2 bytes) gives 640 000 bytes of data.
        int dataSize = 20 * 32000;
        // Only the RIFF, WAVEfmt and data tags are filled. The size and format fields stay zero,
        // and the assertions below count the cut at 32 000 bytes a second.
        byte[] header = new byte[44];
        System.arraycopy("RIFF".getBytes("US-ASCII"), 0, header, 0, 4);
        System.arraycopy("WAVEfmt ".getBytes("US-ASCII"), 0, header, 8, 8);
        System.arraycopy("data".getBytes("US-ASCII"), 0, header, 36, 4);
        byte[] pcm = new byte[dataSize];
        for (int i = 0; i < dataSize; i++) {
            // Each byte holds the number of the second it falls in. For example, byte 160 000 is
            // second 5, so the cut's content shows where it begins and ends.
            pcm[i] = (byte) (i / 32000);
        }
        try (FileOutputStream out = new FileOutputStream(wav)) {
            out.write(header);
            out.write(pcm);
        }
        // The shadows decode nothing, so the 20 000 ms duration is registered for this path with
        // both the metadata retriever and the media player shadow.
        ShadowMediaMetadataRetriever.addMetadata(DataSource.toDataSource(wav.getAbsolutePath()),
                MediaMetadataRetriever.METADATA_KEY_DURATION, "20000");
        org.robolectric.shadows.ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(wav.getAbsolutePath()),
                new org.robolectric.shadows.ShadowMediaPlayer.MediaInfo(20000, 0));

        Intent intent = new Intent(app, VoiceTrimAct.class).putExtra(VoiceTrimAct.EXTRA_PATH, wav.getAbsolutePath());
        VoiceTrimAct trim = Robolectric.buildActivity(VoiceTrimAct.class, intent).setup().get();
        // the waveform dragged left by a quarter of the track (the screen less its 24 dp margins and
        // 6 dp): the window starts at 5 s
        LimitTrimLayout view = trim.findViewById(R.id.trimView);
        // The track width in pixels is the screen width less two 24 dp margins and 6 dp. A quarter
        // of that width is a quarter of the 20 s track, which is 5 s.
        float quarter = (ktx.util.DimensKt.getScreenWidth() - 2 * ktx.util.DimensKt.dpToPx(24f)
                - ktx.util.DimensKt.dpIntToPx(6)) / 4;
        long now = android.os.SystemClock.uptimeMillis();
        // Down at 200 + quarter, then move and up at 200, pulls the waveform left by that quarter.
        // The window's start therefore lands at 5 s.
        for (android.view.MotionEvent event : new android.view.MotionEvent[]{
                android.view.MotionEvent.obtain(now, now, android.view.MotionEvent.ACTION_DOWN, 200f + quarter, 50f, 0),
                android.view.MotionEvent.obtain(now, now + 50, android.view.MotionEvent.ACTION_MOVE, 200f, 50f, 0),
                android.view.MotionEvent.obtain(now, now + 100, android.view.MotionEvent.ACTION_UP, 200f, 50f, 0)}) {
            view.dispatchTouchEvent(event);
            // Each obtained event goes back to the pool once it has been dispatched.
            event.recycle();
        }
        trim.findViewById(R.id.tvTrimNext).performClick();

        VoiceIntentData data = (VoiceIntentData) shadowOf(trim).getResultIntent()
                .getSerializableExtra(VoiceUploadAct.EXTRA_VOICE_DATA);
        File cut = new File(data.getLocalPlayPath());
        // A take longer than the window is written to a new file rather than handed back as it is.
        assertFalse(cut.equals(wav));
        // The expected length is 44 header bytes plus 10 s × 32 000 bytes, giving 320 044.
        assertEquals(44 + 10 * 32000, cut.length());
        byte[] cutBytes = java.nio.file.Files.readAllBytes(cut.toPath());
        // first sample of the cut is from second 5, last from second 14
        assertEquals(5, cutBytes[44]);
        assertEquals(14, cutBytes[cutBytes.length - 1]);
        // The RIFF size at bytes 4–7 (little-endian) counts everything after its own 8 bytes: 320
        // 000 bytes of data plus 36 header bytes.
        assertEquals(10 * 32000 + 36, java.nio.ByteBuffer.wrap(cutBytes, 4, 4).order(java.nio.ByteOrder.LITTLE_ENDIAN).getInt());
    }

    /** A picked WAV of another format (44.1 kHz stereo, a LIST chunk before its data) is cut at its own rate. */
    @Test
    public void aStereoWavIsCutToTheTenSecondWindowAtItsOwnRate() throws Exception {
        File dir = new File(app.getFilesDir(), "voice");
        dir.mkdirs();
        File wav = new File(dir, "stereo.wav");
        // 44 100 frames a second of 2 channels × 2 bytes gives 176 400 bytes a second.
        int byteRate = 44100 * 4;
        // The header is 56 bytes: 12 for RIFF, size and WAVE, a 24-byte fmt chunk (PCM, 2
        // channels, 44 100 Hz, byte rate, block align 4, 16 bits), a 12-byte LIST chunk holding
        // INFO, then the data tag and size at bytes 48–55. The RIFF size is the file length less
        // 8.
        java.nio.ByteBuffer header = java.nio.ByteBuffer.allocate(56).order(java.nio.ByteOrder.LITTLE_ENDIAN);
        header.put("RIFF".getBytes("US-ASCII")).putInt(48 + 20 * byteRate).put("WAVEfmt ".getBytes("US-ASCII"))
                .putInt(16).putShort((short) 1).putShort((short) 2).putInt(44100).putInt(byteRate)
                .putShort((short) 4).putShort((short) 16)
                .put("LIST".getBytes("US-ASCII")).putInt(4).put("INFO".getBytes("US-ASCII"))
                .put("data".getBytes("US-ASCII")).putInt(20 * byteRate);
        byte[] pcm = new byte[20 * byteRate];
        for (int i = 0; i < pcm.length; i++) {
            // Each byte again holds the number of its second, here counted at 176 400 bytes a
            // second.
            pcm[i] = (byte) (i / byteRate);
        }
        try (FileOutputStream out = new FileOutputStream(wav)) {
            out.write(header.array());
            out.write(pcm);
        }
        ShadowMediaMetadataRetriever.addMetadata(DataSource.toDataSource(wav.getAbsolutePath()),
                MediaMetadataRetriever.METADATA_KEY_DURATION, "20000");

        Intent intent = new Intent(app, VoiceTrimAct.class).putExtra(VoiceTrimAct.EXTRA_PATH, wav.getAbsolutePath());
        VoiceTrimAct trim = Robolectric.buildActivity(VoiceTrimAct.class, intent).setup().get();
        // No drag happens, so the window starts at 0 s and takes the first 10 of the 20 s.
        trim.findViewById(R.id.tvTrimNext).performClick();

        VoiceIntentData data = (VoiceIntentData) shadowOf(trim).getResultIntent()
                .getSerializableExtra(VoiceUploadAct.EXTRA_VOICE_DATA);
        byte[] cut = java.nio.file.Files.readAllBytes(new File(data.getLocalPlayPath()).toPath());
        // the whole header, then seconds 0 to 9
        assertEquals(56 + 10 * byteRate, cut.length);
        // The first data byte after the 56-byte header comes from second 0, and the last byte from
        // second 9.
        assertEquals(0, cut[56]);
        assertEquals(9, cut[cut.length - 1]);
        java.nio.ByteBuffer cutHeader = java.nio.ByteBuffer.wrap(cut).order(java.nio.ByteOrder.LITTLE_ENDIAN);
        // The LIST chunk is kept, and both sizes are rewritten for the cut: the RIFF size at
        // offset 4 and the data size at offset 52.
        assertEquals(48 + 10 * byteRate, cutHeader.getInt(4));
        assertEquals(10 * byteRate, cutHeader.getInt(52));
    }
}
