/*
 * Builds OpenDevelopAct from an intent with or without an "encryptText" extra, then advances the
 * main looper by one second, because nothing is started during setup. With the extra, the text is
 * kept in the "sp_develop" preferences, the main action is started in a new task, the activity
 * finishes and the process is killed. Without it, only the finishing and the killing happen.
 */
package com.xiaojinzi.develop.view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.os.Process;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowProcess;

import java.time.Duration;

/**
 * Job 39: a develop config sent from outside is kept for the next start, the main app is started
 * with its action in a new task, and the process ends; without a config nothing is started.
 */
@RunWith(RobolectricTestRunner.class)
public class OpenDevelopActTest {

    @Test
    public void appliesTheConfigThenRelaunchesTheAppAndKillsTheProcess() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), OpenDevelopAct.class)
                .putExtra("encryptText", "b3BlbiBkZXZlbG9w")
                .putExtra("mainAppAction", "com.velmetix.egm_home.MAIN");
        OpenDevelopAct activity = Robolectric.buildActivity(OpenDevelopAct.class, intent).setup().get();
        // Checked before the looper moves, so the relaunch must be posted for later, not done
        // during setup.
        assertNull(shadowOf(activity).getNextStartedActivity());

        // Moves the looper clock one second forward, running every runnable due by then, so the
        // delayed work must be due within that second.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));

        // The text must be stored exactly as sent; the null default makes a missing value fail the
        // comparison.
        assertEquals("b3BlbiBkZXZlbG9w", RuntimeEnvironment.getApplication()
                .getSharedPreferences("sp_develop", Context.MODE_PRIVATE).getString("encryptText", null));
        Intent relaunch = shadowOf(activity).getNextStartedActivity();
        assertEquals("com.velmetix.egm_home.MAIN", relaunch.getAction());
        assertTrue(relaunch.hasCategory(Intent.CATEGORY_DEFAULT));
        assertTrue((relaunch.getFlags() & Intent.FLAG_ACTIVITY_NEW_TASK) != 0);
        assertTrue(activity.isFinishing());
        assertTrue(ShadowProcess.wasKilled(Process.myPid()));
    }

    @Test
    public void withoutAConfigNothingIsStartedButTheProcessStillEnds() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), OpenDevelopAct.class)
                .putExtra("mainAppAction", "com.velmetix.egm_home.MAIN");
        OpenDevelopAct activity = Robolectric.buildActivity(OpenDevelopAct.class, intent).setup().get();

        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));

        // Still null after the delay, so no relaunch happened at all.
        assertNull(shadowOf(activity).getNextStartedActivity());
        assertTrue(activity.isFinishing());
        assertTrue(ShadowProcess.wasKilled(Process.myPid()));
    }
}
