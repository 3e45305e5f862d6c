/*
 * Holds the APM setup: the Android application, listener, app info source, crash, ANR and block
 * packer parameters, and mutable sampling rates and log limits. The event rate and log limit
 * setters replace non-positive input with their defaults, so those values stay positive.
 */
package app.apm

import android.app.Application
import perf.inspector.AppInfoGetter
import perf.inspector.ApmListener
import perf.inspector.CrashPackerParams
import app.anr.AnrPackerParams
import app.block.BlockPackerParams

data class ApmParam(
    val application: Application,
    val debug: Boolean = false,
    val listener: ApmListener,
    val enableLog: Boolean = false,
    val appInfoGetter: AppInfoGetter,
    val crashPackerParams: CrashPackerParams,
    val anrPackerParams: AnrPackerParams,
    val blockPackerParams: BlockPackerParams
) {
    //场景采样频率
    var memorySceneSamplingRate = 10

    //性能埋点事件频率
    var perfEventSamplingRate = 2000
        set(value) {
            // Zero or negative input falls back to 2000; for example, setting -5 stores 2000.
            field = if (value <= 0) 2 * 1000 else value
        }
    /**
     * Each limit setter maps zero or negative input to its own initial default; for example,
     * setting 0 here stores 30.
     */
    var eventLogLimit = 30
        set(value) {
            field = if (value <= 0) 30 else value
        }
    var engineErrorLogLimit = 30
        set(value) {
            field = if (value <= 0) 30 else value
        }
    var extraInfoLogLimit = 50
        set(value) {
            field = if (value <= 0) 50 else value
        }
    var useTimeLogLimit = 50
        set(value) {
            field = if (value <= 0) 50 else value
        }
    var mainStackInfoLogLimit = 50
        set(value) {
            field = if (value <= 0) 50 else value
        }

    //OSS文件数据维度
    var ossSceneDirType = -1

    /**
     * Lists only constructor values, so changed rates and limits never appear in this text.
     */
    override fun toString(): String {
        return "APMParam(application=$application," +
                " debug=$debug, listener=$listener, enableLog=$enableLog, appInfoGetter=$appInfoGetter," +
                " crashPackerParams=$crashPackerParams, anrPackerParams=$anrPackerParams, blockPackerParams=$blockPackerParams" +
                ")"
    }
}
