/*
 * Records named startup and ad-loading moments as key-value analytics events, one event per key,
 * with the time as a string.
 */
package app.export3

import app.coroutine.logKeyValueEvent
import kotlin.annotation.AnnotationRetention
import kotlin.annotation.AnnotationTarget
import kotlin.annotation.Retention
import kotlin.annotation.Target

object TimeRecorder {
    const val PREFIX =
        "TimeRecorder_"
    const val ATTACH_BASE_CONTEXT = PREFIX + "attachBaseContext"
    const val APP_ON_CREATE_START = PREFIX + "appOnCreateStart"
    const val APP_ON_CREATE_END = PREFIX + "appOnCreateEnd"
    const val AD_INIT_START_TIME = PREFIX + "adInitStartTime"
    const val AD_INIT_END_TIME = PREFIX + "adInitEndTime"
    const val AD_MID_INIT_START_TIME = PREFIX + "adMidInitStartTime"
    const val AD_MID_INIT_END_TIME = PREFIX + "adMidInitEndTime"
    const val AD_SPLASH_PRE_LOAD = PREFIX + "adSplashPreLoad"
    const val AD_SPLASH_COMPLETE_LOAD = PREFIX + "adSplashCompleteLoad"


    /**
     * 记录时间
     */
    fun recordTime(key: String, time: Long = System.currentTimeMillis()) {
        // The key becomes the event name; the time defaults to the call moment in epoch
        // milliseconds, so pass an earlier value to log a time captured before.
        logKeyValueEvent(key, "time" to time.toString())
    }


    /**
     * Source retention means the compiler drops this annotation, so it is only a marker in source
     * code.
     */
    @Target(AnnotationTarget.VALUE_PARAMETER, AnnotationTarget.FUNCTION)
    @Retention(AnnotationRetention.SOURCE)
    annotation class RecordTime

}
