/*
 * Stream step that ignores its Boolean trigger and returns buildInfoMap's join of two inputs: the
 * package list held by the InfoMergeListener and the grouped template map given at construction.
 */
package app.template;

import com.dordeno.mobile.template.model.QETemplateInfo;
import com.dordeno.mobile.template.model.QETemplatePackage;

import java.util.LinkedHashMap;
import java.util.List;

import io.reactivex.functions.Function;

/**
 * Runs buildInfoMap on the Schedulers.io() scheduler with the captured package list.
 */
public class InfoMapMapper implements Function<Boolean, LinkedHashMap<QETemplatePackage,
        List<QETemplateInfo>>> {
    public final InfoMergeListener infoMergeListener;
    public final LinkedHashMap map;

    public InfoMapMapper(InfoMergeListener infoMergeListener, LinkedHashMap map) {
        this.infoMergeListener = infoMergeListener;
        this.map = map;
    }

    @Override
    public LinkedHashMap<QETemplatePackage, List<QETemplateInfo>> apply(Boolean aBoolean) throws Exception {
        // No model is passed; buildInfoMap matches packages to groups only by each package's
        // groupCode.
        return infoMergeListener.infoListListener.outer.buildInfoMap(infoMergeListener.list,map);
    }
}
