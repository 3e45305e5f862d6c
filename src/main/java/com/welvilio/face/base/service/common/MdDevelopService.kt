/*
 * Defines a key-value store of developer settings read as Int, Boolean or String by key. Omitted
 * defaults come from defaultIntValue or defaultBoolValue, so each implementation decides per-key
 * fallbacks. observeStringValue is derived by filtering the (key, value) pairs from
 * observeChanges. The companion holds the key names, a file name, and the fallbacks -1 and false
 * that KeyAndDefValue uses.
 */
package com.welvilio.face.base.service.common

import androidx.annotation.Keep
import com.jallarix.support.annotation.HotObservable
import io.reactivex.Observable

interface MdDevelopService {

    fun changeState(key: String)
    fun putIntValue(key: String, value: Int)

    fun putStringValue(key: String, value: String)

    /**
     * When def is omitted, it is computed from defaultBoolValue(key) at each call.
     */
    @HotObservable(HotObservable.Pattern.BEHAVIOR)
    fun subscribeBoolValue(key: String, def: Boolean = defaultBoolValue(key)):
            Observable<Boolean>

    @HotObservable(HotObservable.Pattern.BEHAVIOR)
    fun subscribeIntValue(key: String, def: Int = defaultIntValue(key)):
            Observable<Int>

    @HotObservable(HotObservable.Pattern.PUBLISH)
    fun observeStringValue(tag: String): Observable<String> =
        observeChanges()
            .filter { it.first == tag }
            .map { it.second }

    /**
     * 未提供 defIntValue 的解析方式
     */
    fun getIntOrDefault(key: String): Int = getIntValue(key, defaultIntValue(key))
    fun getIntValue(key: String, defValue: Int = defaultIntValue(key)): Int
    fun getBoolValue(key: String, def: Boolean = defaultBoolValue(key)): Boolean

    fun defaultBoolValue(key: String): Boolean
    fun defaultIntValue(key: String): Int

    @HotObservable(HotObservable.Pattern.PUBLISH)
    fun observeChanges(): Observable<Pair<String, String>>

    /**
     * 未提供 defBoolValue 的解析方式
     */
    fun getBoolOrDefault(key: String): Boolean = getBoolValue(key, defaultBoolValue(key))

    companion object KeyConstants {
        // Fallback values used when a KeyAndDefValue is built without explicit defaults.
        const val defaultInt = -1
        const val defaultBool = false

        const val spFileName = "sp_develop"

        const val developViewVisibleKey = "isDevelopViewVisible"
        const val catchAnrKey = "isCatchANR"
        const val askIrregularityKey = "isAskToIrregularity"
        const val switchToVipWhenBugKey = "isSwitchToVipWhenBug"

        const val subDelayKey = "subDelay"
        const val signalDelayKey = "signalDelay"
        const val recordScreenSwitchKey = "isSwitchRecordScreen"
        const val closeBootWaitKey = "closeBootWait"

        const val removeWaterSetKey = "removeWaterSet"
        const val vipSetKey = "vipSet"

        const val tsSetKey = "tsSet"
        const val videoTranscodeKey = "video_transcode"
        const val videoTrimKey = "video_trim"

        const val adMainKey = "adMain"
        const val adSplashKey = "adSplash"
        const val adRewardKey = "adReward"

        const val forceLightThemeKey = "isForceUseLightTheme"
    }

    /**
     * Pairs a key with both a Boolean and an Int default. Unspecified defaults fall back to false
     * and -1.
     */
    @Keep
    class KeyAndDefValue(
        val key: String,
        val defBool: Boolean = defaultBool,
        val defInt: Int = defaultInt
    )
}
