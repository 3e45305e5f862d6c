/*
 * Builds ErrorAct from an intent with the two extras the crash handler sends and checks that the
 * error text is shown unchanged. Clicking reboot must start an implicit intent with mainAppAction,
 * the default category and FLAG_ACTIVITY_NEW_TASK, finish the activity and mark the process
 * killed.
 */
package com.xiaojinzi.develop.view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Process;
import android.widget.TextView;

import com.xiaojinzi.develop.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowProcess;

/**
 * Job 40: the crash screen shows the error it is given, and "reboot" starts the main app's action
 * in a new task, then ends the process.
 */
@RunWith(RobolectricTestRunner.class)
public class ErrorActTest {

    @Test
    public void showsTheErrorAndRebootRelaunchesTheAppAndKillsTheProcess() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ErrorAct.class)
                .putExtra("errorMsg", "java.lang.IllegalStateException: boom")
                .putExtra("mainAppAction", "com.velmetix.egm_home.MAIN");
        ErrorAct activity = Robolectric.buildActivity(ErrorAct.class, intent).setup().get();

        assertEquals("java.lang.IllegalStateException: boom",
                ((TextView) activity.findViewById(R.id.tv_error)).getText().toString());

        // The checks below read the shadow's next started intent, so the reboot click must start
        // it before returning.
        activity.findViewById(R.id.bt_reboot).performClick();

        Intent relaunch = shadowOf(activity).getNextStartedActivity();
        assertEquals("com.velmetix.egm_home.MAIN", relaunch.getAction());
        assertTrue(relaunch.hasCategory(Intent.CATEGORY_DEFAULT));
        // A bit test, since other flags may be set as well.
        assertTrue((relaunch.getFlags() & Intent.FLAG_ACTIVITY_NEW_TASK) != 0);
        assertTrue(activity.isFinishing());
        assertTrue(ShadowProcess.wasKilled(Process.myPid()));
    }
}
