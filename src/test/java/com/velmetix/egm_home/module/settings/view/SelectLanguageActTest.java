/*
 * Drives the language and version screens reached from settings. One test clicks from SettingAct
 * into SelectLanguageAct and picks Japanese. It then checks the saved language and country, the
 * restart intent to BootAct with a cleared task, and that BootAct comes up in Locale.JAPAN.
 * Another test seeds zh/TW and checks that SettingAct applies it when it is created. The choice
 * lives in the process-wide SubscribePreferences, so each test is followed by a reset of the
 * language key.
 */
package com.velmetix.egm_home.module.settings.view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;

import com.velmetix.egm_home.R;
import com.velmetix.egm_home.module.boot.view.BootAct;
import screens.ScreenPng;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.RuntimeEnvironment;

import java.time.Duration;
import java.util.Locale;

import subscribe.SubscribePreferences;

/**
 * Job 11: the language screen saves the picked locale and restarts the app from its launcher; the
 * settings screen then starts in that language. Job 12: the version screen.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class SelectLanguageActTest {

    @Before
    public void startHttpCore() {
    }

    @After
    public void forgetTheLanguage() {
        // SubscribePreferences.INSTANCE outlives each test, so without this reset a saved ja or zh
        // would carry into the next test.
        SubscribePreferences.INSTANCE.putString("local_language", "");
    }

    @Test
    public void pickingJapaneseSavesItAndRestartsTheApp() {
        SettingAct settings = Robolectric.buildActivity(SettingAct.class).setup().get();
        settings.findViewById(R.id.btnLanguage).performClick();
        // The click can post its startActivity, so the main looper is drained before the next
        // started intent is read.
        shadowOf(Looper.getMainLooper()).idle();
        Intent next = shadowOf(settings).getNextStartedActivity();
        assertEquals(SelectLanguageAct.class.getName(), next.getComponent().getClassName());

        SelectLanguageAct act = Robolectric.buildActivity(SelectLanguageAct.class, next).setup().get();
        ScreenPng.write(act, "settings-language");
        // A height above zero shows the option was laid out under native graphics, not merely
        // inflated.
        assertTrue(act.findViewById(R.id.btnJPSelected).getHeight() > 0);
        act.findViewById(R.id.btnJPSelected).performClick();
        // Moves the looper clock three seconds ahead so a delayed restart posted after the pick
        // also runs.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));

        assertEquals("ja", SubscribePreferences.INSTANCE.getString("local_language", ""));
        assertEquals("JP", SubscribePreferences.INSTANCE.getString("local_country", ""));
        Intent restart = shadowOf(act).getNextStartedActivity();
        assertEquals("com.velmetix.egm_home.module.boot.view.BootAct", restart.getComponent().getClassName());
        // Without FLAG_ACTIVITY_CLEAR_TASK the old screens would stay in the task beneath the new
        // BootAct.
        assertTrue((restart.getFlags() & Intent.FLAG_ACTIVITY_CLEAR_TASK) != 0);
        assertTrue(act.isFinishing());
        // the restarted app's first screen comes up in the saved language
        org.robolectric.android.controller.ActivityController<BootAct> boot =
                Robolectric.buildActivity(BootAct.class, restart).setup();
        // Locale.JAPAN is ja_JP, the language "ja" and country "JP" checked as saved above.
        assertEquals(Locale.JAPAN, boot.get().getResources().getConfiguration().getLocales().get(0));
        boot.pause().stop().destroy();
    }

    @Test
    public void savedTraditionalChineseIsAppliedWhenSettingsStart() {
        SubscribePreferences.INSTANCE.putString("local_language", "zh");
        SubscribePreferences.INSTANCE.putString("local_country", "TW");
        SettingAct settings = Robolectric.buildActivity(SettingAct.class).setup().get();
        // Locale.TRADITIONAL_CHINESE is zh_TW, the pair seeded above, so both keys must be read
        // when the screen is created.
        assertEquals(Locale.TRADITIONAL_CHINESE, settings.getResources().getConfiguration().getLocales().get(0));
    }

    @Test
    public void versionPageShowsTheVersionAndOpensThePlayStore() {
        SelectVersionAct act = Robolectric.buildActivity(SelectVersionAct.class).setup().get();
        String version = ((android.widget.TextView) act.findViewById(R.id.tvVersion)).getText().toString();
        // The label must end with ":V " followed by the full version name held by AccountManager;
        // passing the label as the message prints it on failure.
        assertTrue(version, version.endsWith(":V " + app.media.AccountManager.getInstance().fullVersionName));

        ScreenPng.write(act, "settings-version");
        act.findViewById(R.id.tvCheckUpdates).performClick();
        Intent market = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals("market://details?id=" + act.getPackageName(), market.getDataString());
        // The package pins the market intent to com.android.vending instead of letting any app
        // handle the market URI.
        assertEquals("com.android.vending", market.getPackage());
    }
}
