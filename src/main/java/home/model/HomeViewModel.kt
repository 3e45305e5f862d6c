/*
 * Refreshes the stored project list and then the drafts in the background, and loads banner
 * entries from a remote query. Each entry is converted into a QETemplateInfo, filtered by the
 * user's VIP state, and published through bannerList. Network and parsing run on the IO
 * dispatcher, while the lists are rebuilt and the LiveData is set on the main dispatcher.
 */
package home.model

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import app.billing.BillingManager
import app.route.RouteFacade
import app.storyboard.project.ProjectDatabase
import app.support.SupportRequestBuilder
import app.viewmodel.BaseViewModel
import com.dordeno.mobile.template.model.QETemplateInfo
import com.xiaojinzi.component.impl.service.ServiceManager
import draft.DraftService
import effect.EffectAccess
import kotlinx.coroutines.launch
import kotlinx.coroutines.rx2.awaitFirst
import kotlinx.coroutines.withContext
import ktx.util.getApp
import org.json.JSONObject
import kotlinx.coroutines.Dispatchers

class HomeViewModel : BaseViewModel() {
    //模板列表数据源
    private val templates: MutableList<QETemplateInfo> = ArrayList()

    /**
     * Replaced by a new list on each request, so a list already published is not changed by later
     * requests.
     */
    private var filteredTemplates: MutableList<QETemplateInfo> = ArrayList()

    val bannerList = MutableLiveData<List<QETemplateInfo>>()

    /**
     * Failures are only printed; a null DraftService fails at the !! and is caught the same way.
     */
    fun refreshPrjList() {
        viewModelScope.launch(Dispatchers.IO) {
            try {
                ProjectDatabase.getInstance().refreshProjectList()
                val projectService = ServiceManager.get(DraftService::class.java)
                projectService!!.refreshDrafts()
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }
    }

    fun requestBannerList() {
        viewModelScope.launch(Dispatchers.IO) {
            try {
                // awaitFirst suspends until the first emission; an error or an empty stream
                // throws, and bannerList then keeps its previous value.
                val bannerConfig = SupportRequestBuilder.queryBanner(
                    RouteFacade.getHost(),
                    EffectAccess.getLanguage(getApp()),
                    1,
                    "41"
                ).awaitFirst()
                // templates and bannerList are touched only here on the main dispatcher, and
                // LiveData.setValue must be called on the main thread.
                withContext(Dispatchers.Main) {
                    templates.clear()
                    // Entries are read only when b is positive; otherwise an empty list is
                    // published.
                    if (bannerConfig.b > 0) {
                        val bannerSize = bannerConfig.a.size
                        for (position in 0 until bannerSize) {
                            val qeTemplateInfo = QETemplateInfo()
                            qeTemplateInfo.iconFromTemplate = bannerConfig.a[position].configUrl
                            // An entry whose extendInfo is not valid JSON is skipped; optInt
                            // yields 0 for absent keys, so a missing showFlag counts as 0.
                            try {
                                val extendInfo =
                                    JSONObject(bannerConfig.a[position].extendInfo)
                                qeTemplateInfo.height = extendInfo.optInt("height")
                                qeTemplateInfo.width = extendInfo.optInt("width")
                                qeTemplateInfo.newFlag = extendInfo.optInt("showFlag")
                                qeTemplateInfo.tcid = "999"
                                qeTemplateInfo.event = bannerConfig.a.get(position).eventCode.toString()
                                qeTemplateInfo.eventFromTemplateInfo = bannerConfig.a[position].eventContent
                                qeTemplateInfo.subTcid = bannerConfig.a[position].configId.toString()
                                qeTemplateInfo.title = bannerConfig.a[position].configTitle
                                templates.add(qeTemplateInfo)
                            } catch (e: Exception) {
                                e.printStackTrace()
                            }

                        }

                        // Both lists are rebuilt on each request, so a repeated request
                        // publishes each banner once.
                        filteredTemplates = ArrayList()
                        for (item in templates) {
                            // For a VIP user, entries with newFlag 1 or 0 are kept; otherwise
                            // entries with newFlag 2 or 0 are kept. For example, newFlag 2 is
                            // dropped for a VIP user.
                            val vip: Boolean = item.newFlag == (if (BillingManager.isVip()) {
                                1
                            } else {
                                2
                            }) || item.newFlag == 0
                            if (vip) {
                                filteredTemplates.add(item)
                            }
                        }

                        // Every path that gets here publishes a non-null list, empty when nothing
                        // passed the filter.
                        if (filteredTemplates.size > 0) {
                            bannerList.setValue(filteredTemplates)
                        } else {
                            bannerList.setValue(ArrayList<QETemplateInfo>())
                        }
                    } else {
                        bannerList.setValue(ArrayList<QETemplateInfo>())
                    }
                }
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }
    }

}
