/*
 * Holds the process-wide template service and package repository, which are created together in
 * init and stay null until then. init prepares TemplateStore, clears its cache when the stored
 * country code differs from the new one, and records the new code. It then sets the data center as
 * api, wraps that data center in the merge repository, and signals readyState. The load methods
 * forward to api and return without invoking the callback if init has not run.
 */
package template

import android.content.Context
import android.text.TextUtils
import locale.LocaleProvider
import androidx.lifecycle.MutableLiveData
import app.storage.KvStore
import app.template.TemplateDataCenterImpl
import app.template.TemplateMergeImpl
import app.template.TemplatePackageService
import app.template.TemplateService
import app.templatestore.TemplateStore
import com.dordeno.mobile.template.TemplateModel
import com.dordeno.mobile.template.listener.TemplateListener
import com.dordeno.mobile.template.model.QETemplateInfo
import com.dordeno.mobile.template.model.QETemplatePackage

object TemplateEngineHolder {
    private val TAG = "QETemplateMgr"
    private val ZONE_KEY = "Template_Zone"
    val readyState = MutableLiveData<Boolean>()
    var api: TemplateService? = null
        private set
    var repository: TemplatePackageService? = null
        private set

    fun loadTemplateList(
        keyword: String?,
        page: Int,
        pageSize: Int,
        cacheOnly: Boolean,
        callback: TemplateListener<MutableList<QETemplateInfo>>?
    ){
        val service = this.api ?: return
        service.queryTemplates(keyword, page, pageSize, cacheOnly, false,null,null,callback,true)
    }

    fun loadTemplate(
        templateCode: String,
        callback: TemplateListener<QETemplateInfo>?
    ){
        val service = this.api ?: return
        service.fetchTemplateInfo(templateCode, callback)
    }

    fun loadPackages(
        template: TemplateModel?,
        callback: TemplateListener<MutableList<QETemplatePackage>>?
    ){
        val service = this.api ?: return
        service.fetchTemplatePackages(template, callback)
    }

    fun init(context: Context, countryCode: String, paramProvider: LocaleProvider) {
        TemplateStore.getInstance().init(context)
        val oldZone = KvStore.getString(ZONE_KEY, null)
        // The message is built but not used
        "init oldZone=$oldZone,newZone=$countryCode"
        // A missing or empty stored zone, as on first run, keeps the cache; only a real change of
        // country clears it.
        if (!TextUtils.isEmpty(oldZone) && oldZone != countryCode) {
            TemplateStore.getInstance().clear()

        }
        KvStore.putString(ZONE_KEY, countryCode)

        val dataCenter = TemplateDataCenterImpl(context, paramProvider)
        api = dataCenter
        repository = TemplateMergeImpl(dataCenter)
        // MutableLiveData.setValue requires the main thread, so init must be called there.
        // Observers see true only after api and repository are assigned.
        readyState.setValue(true)
    }

    fun isInitialized(): Boolean = api != null
}
