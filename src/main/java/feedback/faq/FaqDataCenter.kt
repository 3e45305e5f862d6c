/*
 * Fetches the FAQ and course entries for the current language and country, caches each entry by
 * its config id, and turns the response into a two-level list for a grouped adapter. getFaqList
 * builds the request, then on the main thread rebuilds dataMap and sorts the entries into a
 * question group and a course group by model code. getConfigJson later reads a cached entry back
 * as JSON, so it only finds entries after a successful fetch.
 */
package feedback.faq

import android.content.Context
import android.text.TextUtils
import com.chad.library.adapter.base.entity.MultiItemEntity
import com.google.gson.Gson
import com.dordeno.moblie.component.feedback.R
import com.dordeno.moblie.component.feedbackapi.model.FAQResult
import feedback.FeedbackApiProxy
import feedback.FeedbackCore
import org.json.JSONObject
import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers

class FaqDataCenter private constructor() {

    /**
     * Keyed by vcmConfigId; when a response has a duplicate id, the last entry wins.
     */
    var dataMap = mutableMapOf<Int, FAQResult.FAQInfo>()

    /**
     * An id that is not in the map serializes to the text null.
     */
    fun getConfigJson(configId: Int): String {
        return Gson().toJson(dataMap[configId])
    }

    fun getFaqList(ctx: Context): Observable<List<MultiItemEntity>> {
        val param = JSONObject().apply {
            val settings = FeedbackCore.instance.settings
            put("lang", settings.lang)
            put("country", settings.country)
            put("modelCode", "62006,62007") // 62007 FAQ, 62006 course
        }
        // The mapping runs after observeOn, so dataMap is rewritten on the main thread.
        return FeedbackApiProxy.getFAQList(param).observeOn(AndroidSchedulers.mainThread()).map {
            if (!it.success) {
                // Throwing inside map turns a failed response into an error for the subscriber.
                throw Throwable("request failed")
            }
            val list = mutableListOf<MultiItemEntity>()
            val groupQuestion = FaqGroup().apply {
                title = ctx.getString(R.string.qv_faq_title_question)
                modelCode = "62007"
                list.add(this)
            }
            val groupCourse = FaqGroup().apply {
                title = ctx.getString(R.string.qv_faq_title_course)
                subtitle = ctx.getString(R.string.qv_faq_title_course_subtitle)
                modelCode = "62006"
                list.add(this)
            }

            dataMap.clear()
            for (index in 0 until it.data.size) {
                val faqInfo = it.data[index]
                dataMap[faqInfo.vcmConfigId] = faqInfo

                FaqItem().apply {
                    title = faqInfo.configTitle
                    modelCode = faqInfo.modelCode
                    vcmConfigId = faqInfo.vcmConfigId
                    // Entries that match neither group's code stay in dataMap but are not listed.
                    when {
                        TextUtils.equals(faqInfo.modelCode, groupQuestion.modelCode) -> {
                            groupQuestion.addSubItem(this)
                        }
                        TextUtils.equals(faqInfo.modelCode, groupCourse.modelCode) -> {
                            groupCourse.addSubItem(this)
                        }
                    }
                }
            }
            // With one sub item, that item is marked both first and last.
            if (groupQuestion.hasSubItem()) {
                groupQuestion.getSubItem(0).isFirst = true
                groupQuestion.getSubItem(groupQuestion.subItems.size - 1).isLast = true
            }
            if (groupCourse.hasSubItem()) {
                groupCourse.getSubItem(0).isFirst = true
                groupCourse.getSubItem(groupCourse.subItems.size - 1).isLast = true
            }
            // Both groups are always returned, even with no sub items.
            list
        }
    }

    companion object {
        val instance by lazy(mode = LazyThreadSafetyMode.SYNCHRONIZED) {
            FaqDataCenter()
        }
    }
}
