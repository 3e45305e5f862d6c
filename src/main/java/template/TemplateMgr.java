/*
 * A static entry point to the template service. init must run first: it initializes TemplateStore,
 * and if a stored zone exists and differs from the new one, it clears the store. It then records
 * the new zone and creates the service. Before init, both query methods return at once and never
 * call their listener.
 */
package template;

import android.content.Context;
import android.text.TextUtils;

import app.storage.KvStore;
import app.template.TemplateDataCenterImpl;
import app.template.TemplateService;
import locale.LocaleProvider;
import com.dordeno.mobile.template.TemplateModel;
import com.dordeno.mobile.template.listener.TemplateListener;
import com.dordeno.mobile.template.model.QETemplateInfo;
import com.dordeno.mobile.template.model.QETemplatePackage;
import app.templatestore.TemplateStore;

import java.util.List;

public class TemplateMgr {

    public static String TAG = "QETemplateMgr";
    public static String ZONE_KEY = "Template_Zone";
    /**
     * Null until init runs, and while it is null both queries do nothing.
     */
    public static TemplateService service;

    public static void queryTemplates(String categoryId, int pageNum, int pageSize, boolean trigDownload, TemplateListener<List<QETemplateInfo>> listener) {
        if(service == null){
            return;
        }

        service.queryTemplates(categoryId, pageNum, pageSize, trigDownload, false, null,null,listener,true);
    }

    public static void queryTemplatePackages(TemplateModel model, TemplateListener<List<QETemplatePackage>> listener) {
        if(service == null){
            return;
        }

        service.fetchTemplatePackages(model, listener);
    }

    public static void init(Context context, String zone, LocaleProvider localeProvider) {
        TemplateStore.getInstance().init(context);
        String oldZone = KvStore.getString(ZONE_KEY, null);
        // A missing or empty stored zone, as on first run, clears nothing. Example: stored "EU"
        // and new "US" clears the store, while stored "US" and new "US" does not.
        if (!TextUtils.isEmpty(oldZone) && !oldZone.equals(zone)) {
            TemplateStore.getInstance().clear();
        }
        // The zone is written even when unchanged, so the next init compares against it.
        KvStore.putString(ZONE_KEY, zone);

        service = new TemplateDataCenterImpl(context, localeProvider);
    }
}
