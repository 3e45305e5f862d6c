/*
 * Checks the template package DAO. replaceByModel must write only rows of the requested model and
 * only the first package of each groupCode, and it must leave other models' rows alone.
 * TemplateStore is a singleton that is given the application through init before getPackageDao is
 * used. clear then empties what the DAO returns.
 */
package app.templatestore;

import static org.junit.Assert.assertEquals;

import com.dordeno.mobile.template.TemplateModel;
import com.dordeno.mobile.template.model.QETemplatePackage;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.Arrays;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class TemplateStoreTest {

    private static QETemplatePackage pkg(String model, String groupCode, String title) {
        QETemplatePackage p = new QETemplatePackage();
        p.model = model;
        p.groupCode = groupCode;
        p.title = title;
        p.orderNo = 7;
        return p;
    }

    @Test
    public void replaceByModelKeepsOnlyThatModelAndFirstOfEachGroup() {
        TemplateStore store = TemplateStore.getInstance();
        store.init(RuntimeEnvironment.getApplication());
        String mix = TemplateModel.TEMPLATE_MIX.getValue();
        String timbre = TemplateModel.TIMBRE.getValue();

        // The timbre row is written first, so the later mix replace can be seen to leave it in
        // place.
        store.getPackageDao().replaceByModel(TemplateModel.TIMBRE, Arrays.asList(pkg(timbre, "v1", "voice")));
        // There are four inputs. Two share g1, and one carries the timbre model even though it
        // goes into the mix replace. The expected result is first (g1) and third (g3), two rows in
        // input order.
        store.getPackageDao().replaceByModel(TemplateModel.TEMPLATE_MIX, Arrays.asList(
                pkg(mix, "g1", "first"), pkg(mix, "g1", "second"), pkg(timbre, "g2", "other model"), pkg(mix, "g3", "third")));

        List<QETemplatePackage> mixRows = store.getPackageDao().queryByModel(TemplateModel.TEMPLATE_MIX);
        assertEquals(2, mixRows.size());
        assertEquals("first", mixRows.get(0).title);
        // pkg sets orderNo to 7, so this checks that fields other than model, group and title
        // survive the write.
        assertEquals(7, mixRows.get(0).orderNo);
        assertEquals("g3", mixRows.get(1).groupCode);
        // There is still only one timbre row, so the package tagged timbre inside the mix batch
        // was not stored.
        assertEquals(1, store.getPackageDao().queryByModel(TemplateModel.TIMBRE).size());

        store.clear();
        assertEquals(0, store.getPackageDao().queryByModel(TemplateModel.TEMPLATE_MIX).size());
    }
}
