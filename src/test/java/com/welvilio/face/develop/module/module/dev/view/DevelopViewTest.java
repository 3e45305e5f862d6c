/*
 * Exercises the develop tools pages. One test long-presses the home screen's setting icon and
 * clicks the develop button even while it is hidden. It then follows the main page's first config
 * entry to its config page and counts groups and entries against DevelopConfigKt's page
 * definitions. Another test picks the second environment option on the switch page, waits for the
 * refusal toast and checks that no value was stored. The last test brings a develop fragment back
 * from the back stack and checks that its row still toggles a stored flag.
 */
package com.welvilio.face.develop.module.module.dev.view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;
import androidx.recyclerview.widget.RecyclerView;

import com.velmetix.egm_home.HomeActivity;
import com.velmetix.egm_home.R;
import com.welvilio.face.develop.module.misato.view.MdMisaToDevelopFragment;
import com.welvilio.face.develop.widget.DevelopGroupView;
import com.welvilio.face.develop.widget.DevelopSingleSelectItemView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import app.develop.DevelopConfigKt;
import app.service.registry.ServiceLocator;
import app.storage.KvStore;
import viewmodel.MisaToDevelopViewModel;

/**
 * Job 38: the develop tools button of the home screen opens the develop main page, whose config
 * entries open their config page; the long-pressed switch does not show the button outside a
 * debug build, and the environment switch, which needs verification, is refused off Wifi.
 */
@RunWith(RobolectricTestRunner.class)
public class DevelopViewTest {

    /**
     * Measures at exactly 1080 wide and at most 1920 high, then lays out at the measured height. A
     * RecyclerView creates its child rows only during such a pass, so getChildAt works afterwards.
     */
    private static void layout(View view) {
        view.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.AT_MOST));
        view.layout(0, 0, 1080, view.getMeasuredHeight());
    }

    @Test
    public void developViewOpensTheMainPageWhoseConfigEntryOpensItsPage() {
        // Stored before HomeActivity is built.
        KvStore.putBoolean("PRIVACY_IS_AGREED", true);
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
        // The long press turns the develop switch on, and idling runs whatever it posts.
        home.findViewById(R.id.ivSetting).performLongClick();
        shadowOf(Looper.getMainLooper()).idle();
        View developView = home.findViewById(R.id.developView);
        // The switch is on, but the button shows only in a debug build.
        assertEquals(View.GONE, developView.getVisibility());

        // performClick calls the listener even on a GONE view, so the main page can be opened
        // without a debug build.
        developView.performClick();
        Intent main = shadowOf(home).getNextStartedActivity();
        assertEquals(MdDevelopMainAct.class.getName(), main.getComponent().getClassName());
        MdDevelopMainAct mainAct = Robolectric.buildActivity(MdDevelopMainAct.class, main).setup().get();
        LinearLayout groups = mainAct.findViewById(R.id.main_group);
        // The main page shows one child view per group in its definition.
        assertEquals(DevelopConfigKt.getDevelopMainPage().getGroupMds().size(), groups.getChildCount());
        RecyclerView entries = mainAct.findViewById(R.id.rv_router);
        layout(entries);
        // Three fixed entries come before one entry per config page; for example, with 5 pages the
        // count is 8.
        assertEquals(3 + DevelopConfigKt.getPages().size(), entries.getAdapter().getItemCount());

        // The first config entry follows the three fixed ones: the vcm config page.
        entries.getChildAt(3).performClick();
        Intent config = shadowOf(mainAct).getNextStartedActivity();
        assertEquals(MdDevelopConfigAct.class.getName(), config.getComponent().getClassName());
        // The config page's toolbar title and group count must match the vcm page definition.
        MdDevelopConfigAct configAct = Robolectric.buildActivity(MdDevelopConfigAct.class, config).setup().get();
        assertEquals(DevelopConfigKt.getVcmPage().getTitle(),
                ((Toolbar) configAct.findViewById(R.id.toolbar)).getTitle().toString());
        ViewGroup content = configAct.findViewById(R.id.content);
        assertEquals(DevelopConfigKt.getVcmPage().getGroupMds().size(), content.getChildCount());
    }

    @Test
    public void environmentSwitchIsRefusedWithoutVerificationOffWifi() throws Exception {
        MdDevelopSwitchEnvAct env = Robolectric.buildActivity(MdDevelopSwitchEnvAct.class).setup().get();
        // The layout is read by position: the toolbar's parent is the root, the root's second
        // child is the group, and the group's second child is the tsSet item.
        LinearLayout root = (LinearLayout) env.findViewById(R.id.toolbar).getParent();
        DevelopGroupView group = (DevelopGroupView) root.getChildAt(1);
        DevelopSingleSelectItemView tsSet = (DevelopSingleSelectItemView) group.getChildAt(1);
        assertEquals("tsSet", tsSet.getKey());

        tsSet.performClick();
        Dialog menu = ShadowDialog.getLatestDialog();
        RecyclerView options = menu.findViewById(com.welvilio.face.base.R.id.rv);
        layout(options);
        // Clicks the second option in the menu's list.
        options.getChildAt(1).performClick();

        // Polls for up to 5 s, idling every 20 ms, until the refusal toast appears.
        long end = System.currentTimeMillis() + 5000;
        while (ShadowToast.getTextOfLatestToast() == null && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }
        assertNotNull(ShadowToast.getTextOfLatestToast());
        assertEquals("Release 须连接上 Wifi 经过验证后才能使用", ShadowToast.getTextOfLatestToast());
        // -1 is the default passed in, so getting it back means no tsSet value was stored.
        assertEquals(-1, ServiceLocator.INSTANCE.getMdDevelopService().getIntValue("tsSet", -1));
    }

    /** The fake layer page, shown again from the back stack, still takes a tap on its row. */
    @Test
    public void fakeLayerRowTakesItsTapWhenThePageIsShownAgain() {
        // Adding the page, replacing it on the back stack and popping back destroys its view and
        // builds it again, so the row's click handling is checked on the rebuilt view.
        FragmentManager fragments = Robolectric.buildActivity(FragmentActivity.class).setup().get().getSupportFragmentManager();
        MdMisaToDevelopFragment page = new MdMisaToDevelopFragment();
        fragments.beginTransaction().add(android.R.id.content, page).commitNow();
        fragments.beginTransaction().replace(android.R.id.content, new Fragment()).addToBackStack(null).commit();
        fragments.executePendingTransactions();
        fragments.popBackStackImmediate();

        String key = MisaToDevelopViewModel.showCenterPointKey;
        // Whatever the stored flag was before, one tap must flip it.
        boolean before = ServiceLocator.INSTANCE.getMdDevelopService().getBoolValue(key, false);
        page.requireView().findViewById(R.id.ll_is_show_center_point).performClick();
        assertEquals(!before, ServiceLocator.INSTANCE.getMdDevelopService().getBoolValue(key, false));
    }
}
