/*
 * Declares how template packages for a TemplateModel are prepared and fetched. Every fetch method
 * delivers its result through a TemplateListener callback instead of a return value. The results
 * come in several shapes: a flat list of packages, packages mapped to template infos or child
 * entries, or a two-level map keyed by strings. LinkedHashMap keeps its entries in insertion
 * order.
 */
package app.template;

import com.dordeno.mobile.template.TemplateModel;
import com.dordeno.mobile.template.listener.TemplateListener;
import com.dordeno.mobile.template.model.QETemplateInfo;
import com.dordeno.mobile.template.model.QETemplatePackage;
import com.dordeno.mobile.template.model.TemplateChild;

import java.util.LinkedHashMap;
import java.util.List;

public interface TemplatePackageService {

    void prepareTemplate(TemplateModel templateModel);

    void fetchTemplatePackages(TemplateModel templateModel,
                               TemplateListener<List<QETemplatePackage>> listener);

    void clearCache();

    void fetchPackageTemplates(TemplateModel parent,
                               TemplateListener<LinkedHashMap<QETemplatePackage, List<QETemplateInfo>>> listener);

    void fetchPackageChildren(final TemplateModel parent,
                              TemplateListener<LinkedHashMap<QETemplatePackage, List<TemplateChild>>> listener);

    /**
     * The result is an outer map keyed by string whose values are inner maps from string to
     * QETemplateInfo.
     */
    void fetchTemplateMap(TemplateModel parent,
                          TemplateListener<LinkedHashMap<String, LinkedHashMap<String, QETemplateInfo>>> listener);
}
