/*
 * Checks under Robolectric that long-pressing the home settings icon flips the develop-view flag.
 * The flag is read back both through the develop service and directly from the sp_develop store,
 * each obtained via ServiceLocator. The second press shows the action is a toggle, not a one-way
 * set.
 */
package app.service3;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.view.View;

import com.velmetix.egm_home.HomeActivity;
import com.velmetix.egm_home.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import app.service.registry.ServiceLocator;
import app.storage.KvStore;

/**
 * Job 38: a long press on the home settings icon toggles the develop view switch, which the
 * develop service (module-develop) keeps in sp_develop.
 */
@RunWith(RobolectricTestRunner.class)
public class DevelopServiceImplTest {

    @Test
    public void homeSettingsLongPressTogglesDevelopViewSwitch() {
        // Privacy is marked as agreed before the activity is built, so its setup runs in the
        // agreed state.
        KvStore.putBoolean("PRIVACY_IS_AGREED", true);
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
        View setting = home.findViewById(R.id.ivSetting);

        setting.performLongClick();
        assertTrue(ServiceLocator.INSTANCE.getMdDevelopService().getBoolOrDefault("isDevelopViewVisible"));
        assertTrue(ServiceLocator.INSTANCE.getSpService().getBoolean("sp_develop", "isDevelopViewVisible", false));

        setting.performLongClick();
        // The default of true means a missing key would fail this check, so it passes only if
        // false was actually written.
        assertFalse(ServiceLocator.INSTANCE.getSpService().getBoolean("sp_develop", "isDevelopViewVisible", true));
    }
}
