/*
 * Stream step that ignores its Boolean trigger and returns
 * TemplateMergeImpl.groupVisibleTemplates, applied to the captured raw template list and the model
 * of the GroupDataListener.
 */
package app.template;

import com.dordeno.mobile.template.model.QETemplateInfo;

import java.util.LinkedHashMap;
import java.util.List;

import io.reactivex.functions.Function;

public class GroupDataMapper implements Function<Boolean, LinkedHashMap<String, LinkedHashMap<String, QETemplateInfo>>> {
    public final GroupDataListener groupDataListener;
    public final List list;

    public GroupDataMapper(GroupDataListener groupDataListener, List list) {
        this.groupDataListener  = groupDataListener;
        this.list = list;
    }

    @Override
    public LinkedHashMap<String, LinkedHashMap<String, QETemplateInfo>> apply(Boolean aBoolean) throws Exception {
        // An exception thrown while grouping, for example on a null list, reaches
        // GroupDataObserver.onError instead of the caller.
        return groupDataListener.outer.groupVisibleTemplates(list,
                groupDataListener.model);
    }
}
