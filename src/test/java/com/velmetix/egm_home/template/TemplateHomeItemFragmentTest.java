/*
 * Stores two templates under group g7 in TemplateManager, then hosts a TemplateHomeItemFragment
 * for that group and checks that its adapter shows both. Calling openTemplate$app(1) must start
 * TemplateDetailAct with the group id and position 1 as extras. No server is started, so the page
 * can only show the stored list.
 */
package com.velmetix.egm_home.template;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;

import androidx.fragment.app.FragmentActivity;

import com.dordeno.mobile.template.model.QETemplateInfo;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

import templates.TemplateManager;

/** Job 9 from the home template list: a group's page shows its kept templates; a tap opens home/tmpDetail there. */
@RunWith(RobolectricTestRunner.class)
public class TemplateHomeItemFragmentTest {

    @Test
    public void tapOpensTheDetailOfTheGroupAtThatPosition() {
        List<QETemplateInfo> list = new ArrayList<>();
        for (String code : new String[]{"0x71", "0x72"}) {
            QETemplateInfo info = new QETemplateInfo();
            info.templateCode = code;
            info.tcid = "90";
            info.subTcid = "2";
            list.add(info);
        }
        // Stored before the fragment is created, so its adapter finds both items as soon as it
        // attaches.
        TemplateManager.Companion.getInstance().saveTemplates("g7", list);

        FragmentActivity host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        TemplateHomeItemFragment page = TemplateHomeItemFragment.Companion.newInstance("g7");
        // commitNow attaches the fragment synchronously, so the adapter can be read on the next
        // line.
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, page).commitNow();
        // The $app suffix is how Kotlin names an internal member when it is called from Java.
        assertEquals(2, page.getAdapter$app().getItemCount());

        page.openTemplate$app(1);
        shadowOf(Looper.getMainLooper()).idle();
        Intent started = shadowOf(host).getNextStartedActivity();
        assertNotNull("home/tmpDetail was not started", started);
        assertEquals(TemplateDetailAct.class.getName(), started.getComponent().getClassName());
        assertEquals("g7", started.getStringExtra(TemplateDetailAct.KEY_TEMPLATE_ID));
        // The -1 default makes a missing position extra fail the check instead of passing as zero.
        assertEquals(1, started.getIntExtra(TemplateDetailAct.KEY_POSITION, -1));
    }
}
