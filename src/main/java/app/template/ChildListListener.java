/*
 * Receives the package list from TemplateMergeImpl.fetchTemplatePackages, then asks the same
 * TemplateMergeImpl for the grouped template map through a ChildMergeListener that carries the
 * packages along. Errors from the package fetch go straight to the final listener when one is set.
 */
package app.template;

import com.dordeno.mobile.template.TemplateModel;
import com.dordeno.mobile.template.listener.TemplateListener;
import com.dordeno.mobile.template.model.QETemplatePackage;

import java.util.List;

public class ChildListListener implements TemplateListener<List<QETemplatePackage>> {
    public final TemplateMergeImpl outer;
    public final TemplateModel model;
    public final TemplateListener listener;

    public ChildListListener(TemplateMergeImpl templateMerge, TemplateModel templateModel, TemplateListener listener) {
        this.outer = templateMerge;
        this.model = templateModel;
        this.listener = listener;
    }

    @Override
    public void onResult(ResultType type, List<QETemplatePackage> list) {
        // The packages are handed to the ChildMergeListener because fetchTemplateMap reports only
        // the grouped templates, and the join needs both.
        outer.fetchTemplateMap(model,
                new ChildMergeListener(this,list));
    }

    @Override
    public void onError(int code, String message) {
        if (listener != null) {
            listener.onError(code, message);
        }
    }
}
