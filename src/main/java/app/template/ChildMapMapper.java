/*
 * Stream step that ignores its Boolean trigger and returns buildChildMap's join of two inputs: the
 * package list held by the ChildMergeListener and the grouped template map given at construction.
 */
package app.template;

import com.dordeno.mobile.template.model.QETemplatePackage;
import com.dordeno.mobile.template.model.TemplateChild;

import java.util.LinkedHashMap;
import java.util.List;

import io.reactivex.functions.Function;

/**
 * Runs buildChildMap on the Schedulers.io() scheduler so the join stays off the delivering thread.
 */
public class ChildMapMapper implements Function<Boolean, LinkedHashMap<QETemplatePackage, List<TemplateChild>>> {
    public final ChildMergeListener childMergeListener;
    public final LinkedHashMap map;

    public ChildMapMapper(ChildMergeListener childMergeListener, LinkedHashMap map) {
        this.childMergeListener = childMergeListener;
        this.map = map;
    }

    @Override
    public LinkedHashMap<QETemplatePackage, List<TemplateChild>> apply(Boolean aBoolean) throws Exception {
        // The TemplateMergeImpl, the package list and the model are all reached through the
        // listener chain, so they come from the ChildListListener that started the fetch.
        return childMergeListener.childListListener.outer.buildChildMap(childMergeListener.list, map,
                childMergeListener.childListListener.model);
    }
}
