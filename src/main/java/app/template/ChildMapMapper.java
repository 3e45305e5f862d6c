package app.template;

import com.dordeno.mobile.template.model.QETemplatePackage;
import com.dordeno.mobile.template.model.TemplateChild;

import java.util.LinkedHashMap;
import java.util.List;

import t10.o_2;

/**
 * Runs buildChildMap on the b_2.d() scheduler so the join stays off the delivering thread.
 */
public class ChildMapMapper implements o_2<Boolean, LinkedHashMap<QETemplatePackage, List<TemplateChild>>> {
    public final ChildMergeListener childMergeListener;
    public final LinkedHashMap map;

    public ChildMapMapper(ChildMergeListener childMergeListener, LinkedHashMap map) {
        this.childMergeListener = childMergeListener;
        this.map = map;
    }

    @Override
    public LinkedHashMap<QETemplatePackage, List<TemplateChild>> apply(Boolean aBoolean) throws Exception {
        // The stored list is the package list captured by ChildListListener.
        return childMergeListener.childListListener.outer.buildChildMap(childMergeListener.list, map,
                childMergeListener.childListListener.model);
    }
}
