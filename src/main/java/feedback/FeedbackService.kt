/*
 * Contract a host app implements to route feedback into its own systems: setup and release, file
 * upload reported through a listener, draft listing, page opening, contact info and event
 * reporting.
 */
package feedback

import android.app.Activity
import android.content.Context
import com.dordeno.moblie.component.feedback.detail.upload.DraftFileInfo
import feedback2.UploadResultListener
import java.util.HashMap

/**
 * 业务接入反馈入口，反馈由此为到达到具体业务系统
 */
interface FeedbackService {

    fun init(mContext: Context)

    /**
     * By default the callback runs at once on the caller's thread.
     */
    fun onReady(callback: () -> Unit) { callback() }

    fun release(context: Context)

    fun uploadFile(filePath: String, fileName: String, fileUploadListener: UploadResultListener)

    fun getDraftFiles(): List<DraftFileInfo>

    fun openPage(activity: Activity, url: String)

    fun getContactInfo(): String?

    fun onEvent(eventId: String, map: HashMap<String, String>?)

}
