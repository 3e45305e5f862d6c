/*
 * Receives the package list directly from the data source's fetchTemplatePackages. It then
 * requests the grouped template map from TemplateMergeImpl and passes both on through an
 * InfoMergeListener. Package fetch errors go to the final listener when it is set.
 */
package app.template;

import com.dordeno.mobile.template.TemplateModel;
import com.dordeno.mobile.template.listener.TemplateListener;
import com.dordeno.mobile.template.model.QETemplatePackage;

import java.util.List;

public class InfoListListener implements TemplateListener<List<QETemplatePackage>> {
    public final  TemplateMergeImpl outer;
    public final TemplateModel model;
    public final TemplateListener listener;

    public InfoListListener(TemplateMergeImpl templateMerge, TemplateModel templateModel, TemplateListener listener) {
        this.outer = templateMerge;
        this.model = templateModel;
        this.listener = listener;
    }

    @Override
    public void onResult(ResultType type, List<QETemplatePackage> list) {
        // This list does not pass through fetchTemplatePackages' main-thread stream, because
        // fetchPackageTemplates calls the data source directly.
        outer.fetchTemplateMap(model,
                new InfoMergeListener(this,list));
    }

    @Override
    public void onError(int code, String message) {
        if (listener != null) {
            listener.onError(code, message);
        }
    }
}
