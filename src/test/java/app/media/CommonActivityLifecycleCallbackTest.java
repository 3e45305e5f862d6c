/*
 * Toggles CommonUtils.bootShown around the creation of a plain activity to check the lifecycle
 * callback's restart rule. With the flag false, creating a bare Activity starts RebootActivity,
 * which starts the boot screen with CLEAR_TASK, finishes, and kills its own process. With the flag
 * true, nothing is started. The flag is process-wide, so reset sets it back to false after each
 * test.
 */
package app.media;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.Process;

import com.welvilio.face.base.view.RebootActivity;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowProcess;

import common.CommonUtils;

/**
 * The base module's lifecycle callback: a screen without @LaunchPermitted that opens before the
 * boot screen has shown (the process came back straight into it) restarts the app through
 * RebootActivity, which opens the launcher in a new task and ends the process; after the boot
 * screen the same screen opens normally.
 */
@RunWith(RobolectricTestRunner.class)
public class CommonActivityLifecycleCallbackTest {

    @After
    public void reset() {
        CommonUtils.bootShown = false;
    }

    @Test
    public void innerScreenBeforeBootRestartsTheApp() {
        Application app = RuntimeEnvironment.getApplication();
        CommonUtils.bootShown = false;
        // A bare Activity carries no @LaunchPermitted. Calling create alone is enough for the
        // callback to start RebootActivity.
        Robolectric.buildActivity(Activity.class).create();
        Intent reboot = shadowOf(app).getNextStartedActivity();
        assertEquals(RebootActivity.class.getName(), reboot.getComponent().getClassName());

        RebootActivity rebootActivity = Robolectric.buildActivity(RebootActivity.class, reboot).create().get();
        Intent launcher = shadowOf(rebootActivity).getNextStartedActivity();
        assertEquals("com.velmetix.egm_home.module.boot.view.BootAct", launcher.getComponent().getClassName());
        assertTrue((launcher.getFlags() & Intent.FLAG_ACTIVITY_CLEAR_TASK) != 0);
        assertTrue(rebootActivity.isFinishing());
        // ShadowProcess records the kill of this pid instead of ending the test process.
        assertTrue(ShadowProcess.wasKilled(Process.myPid()));

        CommonUtils.bootShown = true;
        Robolectric.buildActivity(Activity.class).create();
        // A null result means that, with the flag true, the callback started nothing.
        assertNull(shadowOf(app).getNextStartedActivity());
    }
}
