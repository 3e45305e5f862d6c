/*
 * Connects to the Google Play Install Referrer service and, once setup reports OK, reads the
 * install referrer details and forwards them as one "Dev_Event_GP_Referrer_2" event to the
 * MediaSourceLink listener. fetchInstallReferrer builds the client and stores it in a field before
 * starting the connection, so the asynchronous setup callback can read from it. A second call
 * replaces the stored client. Nothing is reported for a non-OK response code, when no listener is
 * registered, or when reading throws.
 */
package app.deeplink

import android.content.Context
import com.android.installreferrer.api.InstallReferrerClient
import com.android.installreferrer.api.InstallReferrerStateListener
import com.android.installreferrer.api.ReferrerDetails
import mediasource.link.MediaSourceLink
import java.util.HashMap

/**
 * InstallReferrerTracker.kt - GP Referrer 上报工具类
 *
 * 说明：封装 `fetchInstallReferrer` 的逻辑，负责连接 `InstallReferrerClient`，读取 GP Referrer 数据并通过 `MediaSourceLink` listener 上报。
 * 该类不保存本地文件，只负责从系统获取 referrer 并上报给 App 的统计系统。
 */
class InstallReferrerTracker {
    /**
     * Assigned before startConnection is called, so the setup listener always finds it
     * initialized.
     */
    private lateinit var referrerClient: InstallReferrerClient

    /**
     * 初始化并启动 referrer 读取
     *
     * 会建立 Google Play Install Referrer 连接，
     * 并在连接成功后读取 referrer 数据进行上报。
     */
    fun fetchInstallReferrer(ctx: Context) {
        referrerClient = InstallReferrerClient.newBuilder(ctx).build()

        referrerClient.startConnection(object : InstallReferrerStateListener {
            /**
             * InstallReferrer 服务连接完成回调（responseCode == OK 时可读取数据）
             */
            override fun onInstallReferrerSetupFinished(responseCode: Int) {
                // Any other response code is ignored, with no report and no retry.
                if (responseCode == InstallReferrerClient.InstallReferrerResponse.OK) {
                    try {
                        // 读取 google play referrer
                        val response: ReferrerDetails = referrerClient.installReferrer
                        val referrerUrl = response.installReferrer
                        val referrerClickTimestampSeconds = response.referrerClickTimestampSeconds
                        val installBeginTimestampSeconds = response.installBeginTimestampSeconds
                        val instantExperienceLaunched = response.googlePlayInstantParam
                        val googlePlayInstantParam = response.googlePlayInstantParam
                        val installVersion = response.installVersion
                        // Without a listener, the details are read but then discarded.
                        MediaSourceLink.instance.getListener()?.let { listener ->
                            // 将关键 referrer 数据以事件形式上报（参数 hashmap）
                            val params = HashMap<String, String>()
                            params["referrerUrl"] = referrerUrl
                            // The Long seconds values are sent in their decimal string form.
                            params["referrerClickTime"] = referrerClickTimestampSeconds.toString()
                            params["appInstallTime"] = installBeginTimestampSeconds.toString()
                            params["instantExperienceLaunched"] = instantExperienceLaunched.toString()
                            params["googlePlayInstantParam"] = googlePlayInstantParam.toString()
                            params["installVersion"] = installVersion
                            listener.onEvent("Dev_Event_GP_Referrer_2", params)
                        }
                    } catch (e: Exception) {
                        // Failures while reading or reporting are only printed, and no event is
                        // sent.
                        e.printStackTrace()
                    }
                }
            }

            /**
             * Referrer 服务断开回调
             */
            override fun onInstallReferrerServiceDisconnected() {
                // 断开时不做处理
            }
        })
    }
}
