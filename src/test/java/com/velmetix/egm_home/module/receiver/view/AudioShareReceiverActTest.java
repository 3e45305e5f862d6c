/*
 * Checks the whole path of a shared audio file. The manifest must resolve an ACTION_SEND of
 * audio/mpeg to AudioShareReceiverAct, which reads the shared content URI through the
 * ContentResolver. On a cold start it must write a cache copy, show a toast and forward to
 * home/boot through the Router. A Router interceptor records every route, so the test can wait for
 * that forward before it checks the toast and the cached file.
 */
package com.velmetix.egm_home.module.receiver.view;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.ClipData;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.net.Uri;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.io.ByteArrayInputStream;
import java.io.File;
import java.nio.file.Files;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import app.media.LogFlusher;
import com.xiaojinzi.component.impl.Router;
import com.xiaojinzi.component.impl.RouterInterceptor;

/**
 * Job 23: audio that another app shares reaches the receiver through the manifest; on a cold
 * start it is copied into the cache as .m4a, "Import success" is shown and the router is asked
 * for the boot screen (home/boot).
 */
@RunWith(RobolectricTestRunner.class)
public class AudioShareReceiverActTest {

    @Test
    public void sharedMp3IsCopiedToTheCacheThenTheColdAppBoots() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        Intent share = new Intent(Intent.ACTION_SEND).setType("audio/mpeg");
        List<ResolveInfo> targets = app.getPackageManager().queryIntentActivities(share, 0);
        // The first resolved target must be the receiver; with no matching intent filter the list
        // is empty and get(0) throws.
        assertEquals(AudioShareReceiverAct.class.getName(), targets.get(0).activityInfo.name);

        byte[] audio = {1, 2, 3, 4, 5};
        Uri uri = Uri.parse("content://com.example.recorder/files/song.mp3");
        // Robolectric's content resolver serves these five bytes for the URI, so the cached copy
        // can be compared byte for byte.
        shadowOf(app.getContentResolver()).registerInputStream(uri, new ByteArrayInputStream(audio));
        share.setClipData(ClipData.newRawUri("song", uri));
        // setClassName makes the intent explicit, which buildActivity needs; the ClipData above
        // carries the URI to the receiver.
        share.setClassName(app, AudioShareReceiverAct.class.getName());
        // a cold start: no other screen of the app is open
        LogFlusher.getInstance().activities.clear();

        List<String> routes = new CopyOnWriteArrayList<>();
        RouterInterceptor recorder = chain -> {
            routes.add(chain.request().getHostAndPath());
            chain.proceed(chain.request());
        };
        Router.addRouterInterceptor(recorder);
        try {
            Robolectric.buildActivity(AudioShareReceiverAct.class, share).setup();
            long end = System.currentTimeMillis() + 10000;
            // Sleeps 50 ms and drains the main looper each round until a route is recorded or 10
            // seconds pass, because the copy and the forward can finish after setup returns.
            while (routes.isEmpty() && System.currentTimeMillis() < end) {
                Thread.sleep(50);
                ShadowLooper.idleMainLooper();
            }
        } finally {
            // Removing the interceptor in finally stops it from recording routes in later tests,
            // even when setup throws.
            Router.removeRouterInterceptor(recorder);
        }
        assertEquals(Collections.singletonList("home/boot"), routes);
        assertEquals("Import success", ShadowToast.getTextOfLatestToast());
        // Only names ending in .m4a are counted, so the copy of song.mp3 must carry the new
        // extension, and exactly one such file may exist.
        File[] copies = app.getCacheDir().listFiles((dir, name) -> name.endsWith(".m4a"));
        assertEquals(1, copies.length);
        assertArrayEquals(audio, Files.readAllBytes(copies[0].toPath()));
    }
}
