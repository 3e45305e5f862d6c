/*
 * Walks the app's screens from launch in Robolectric as a manual run rather than a check. start
 * resolves the manifest's MAIN/LAUNCHER activity and feeds its intent to show. show builds the
 * activity, idles the main looper for a fixed time, prints the logged UserBehaviorLog events,
 * draws the window to a PNG and returns the next intent the activity started. start passes each
 * returned intent back to show until no intent is returned, a class is missing or the cap is
 * reached. One local StubServer serves the app's requests for the whole run.
 */
package com.velmetix.egm_home;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowLog;

import java.io.File;
import java.io.FileOutputStream;
import java.util.List;

import app.domain.AppHttpClientProvider;
import app.storage.KvStore;
import stubserver.StubServer;

/**
 * Starts the program in Robolectric: the real Application from the manifest, then the manifest's
 * MAIN/LAUNCHER activity, following every activity that each screen starts. Prints each activity
 * reached and writes a PNG of its screen to target/screens/ (app/target/screens/ from the repo).
 * The program's servers are the stand-in stubs/server (StubServer, answering from stubs/server/data), started
 * on 127.0.0.1 with the server domain setting pointed at it.
 * Run: mvn -B -o install -Dtest=StartProgram -Dsurefire.failIfNoSpecifiedTests=false
 * (its name keeps it out of the ordinary test run).
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartProgram {

    /**
     * Relative to the working directory of the run.
     */
    private static final File SCREENS = new File("target/screens");
    /**
     * Wall time each screen gets to load and post its work before it is drawn.
     */
    private static final long SETTLE_MS = 3000;
    /**
     * Caps the chain so screens that start each other in a cycle still end the run.
     */
    private static final int MAX_SCREENS = 10;

    @Test
    public void start() throws Exception {
        // mkdirs returns false when the folder already exists; the result is not needed.
        SCREENS.mkdirs();
        System.out.println("[start] application: " + RuntimeEnvironment.getApplication().getClass().getName());
        StubServer server = new StubServer(StubServer.defaultData());
        String base = server.start();
        KvStore.putString(AppHttpClientProvider.KEY_SERVER_DOMAIN, base);
        System.out.println("[start] servers: the stand-in at " + base + " (data: " + StubServer.defaultData() + ")");
        Intent launch = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
                .setPackage(RuntimeEnvironment.getApplication().getPackageName());
        List<ResolveInfo> launchers = RuntimeEnvironment.getApplication().getPackageManager()
                .queryIntentActivities(launch, 0);
        if (launchers.isEmpty()) {
            System.out.println("[start] the manifest declares no MAIN/LAUNCHER activity");
            return;
        }
        // The first resolved launcher is made explicit so show can load its class by name.
        launch.setClassName(RuntimeEnvironment.getApplication(), launchers.get(0).activityInfo.name);
        Intent next = launch;
        // Screens are numbered from 1, so the launcher's screen is written as 01-<class simple
        // name>.png.
        for (int i = 1; next != null && i <= MAX_SCREENS; i++) {
            next = show(i, next);
        }
        server.shutdown();
    }

    /** Starts the activity of the intent, lets it run, writes its screen; returns what it started. */
    private Intent show(int index, Intent intent) throws Exception {
        // Explicit intents carry their class; implicit ones are resolved through the package
        // manager and the first match is taken.
        String name = intent.getComponent() == null ? null : intent.getComponent().getClassName();
        if (name == null) {
            List<ResolveInfo> found = RuntimeEnvironment.getApplication().getPackageManager()
                    .queryIntentActivities(intent, 0);
            if (found.isEmpty()) {
                System.out.println("[start] started intent resolves to no activity: " + intent);
                return null;
            }
            name = found.get(0).activityInfo.name;
        }
        Class<? extends Activity> type;
        try {
            // Only a missing class ends the run quietly; a name that is not an Activity makes
            // asSubclass throw ClassCastException.
            type = Class.forName(name).asSubclass(Activity.class);
        } catch (ClassNotFoundException e) {
            System.out.println("[start] activity " + name + " is not in the build; run ends");
            return null;
        }
        ActivityController<? extends Activity> controller = Robolectric.buildActivity(type, intent).setup();
        Activity activity = controller.get();
        System.out.println("[start] reached " + name);
        // Idles every 20 ms so work that background threads post to the main looper runs within
        // the settle time.
        long end = System.currentTimeMillis() + SETTLE_MS;
        while (System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag("UserBehaviorLog")) {
            System.out.println("[start]   event logged: " + item.msg);
        }
        // Clearing the log keeps the next screen's printout to its own events.
        ShadowLog.clear();
        File png = new File(SCREENS, String.format("%02d-%s.png", index, type.getSimpleName()));
        View decor = activity.getWindow().getDecorView();
        // A window that was never measured (width or height 0) falls back to 1080 by 1920 so the
        // bitmap can still be created.
        int width = decor.getWidth() > 0 ? decor.getWidth() : 1080;
        int height = decor.getHeight() > 0 ? decor.getHeight() : 1920;
        Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        decor.draw(new Canvas(bitmap));
        try (FileOutputStream out = new FileOutputStream(png)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("[start] screen written to " + png.getAbsolutePath()
                + (activity.isFinishing() ? " (the activity has finished)" : ""));
        // Only the next started activity is followed; if a screen started several, the others are
        // not visited.
        Intent started = shadowOf(activity).getNextStartedActivity();
        if (started == null) {
            System.out.println("[start] " + name + " started no further activity; run ends");
        }
        return started;
    }
}
