/*
 * Builds string maps of attributes for video-edit and export user actions and sends each as a
 * named key-value event through UserBehaviorLog. Each method creates its own HashMap, so calls
 * share no state, except logMaterialExportSuccess, which reads the material ids and quick-export
 * flag from MaterialExportState. That state must be set before that method runs. Numbers are
 * converted with toString, and a quick-export boolean becomes one of two export_type labels.
 */
package app.export3

import android.text.TextUtils
import com.dordeno.jallarix.common.UserBehaviorLog

object VideoEditLogger {
    @JvmStatic
    fun logVideoAddClick() {
        // Sent with an empty map, so the event name alone carries the information.
        val maps = HashMap<String, String>()

        UserBehaviorLog.onKVEvent("VideoEdit_Video_Add_Click", maps)
    }

    @JvmStatic
    fun logVideoDeleteSuccess(how: String) {
        val maps = HashMap<String, String>()
        maps["how"] = how
        UserBehaviorLog.onKVEvent("VideoEdit_Video_Delete_Success", maps)
    }


    @JvmStatic
    fun logVideoPlayClick() {
        val maps = HashMap<String, String>()
        UserBehaviorLog.onKVEvent("VideoEdit_Video_Play_Click", maps)
    }

    @JvmStatic
    fun logPageExit(how: String) {
        val maps = HashMap<String, String>()
        maps["how"] = how
        UserBehaviorLog.onKVEvent("VideoEdit_Page_Exit", maps)
    }

    @JvmStatic
    fun logBackButtonChoose(choose: String) {
        val maps = HashMap<String, String>()
        maps["choose"] = choose
        UserBehaviorLog.onKVEvent("VideoEdit_Back_Button_Choose", maps)
    }

    @JvmStatic
    fun logPageEnter(from: String) {
        val maps = HashMap<String, String>()
        maps["from"] = from
        UserBehaviorLog.onKVEvent("VideoEdit_Page_Enter", maps)
    }

    @JvmStatic
    fun logExportIntentClick(name: String) {
        val maps = HashMap<String, String>()
        maps["name"] = name
        UserBehaviorLog.onKVEvent("ExportPage_Intent_Click", maps)
    }

    /**
     * The fps value goes under frames_second here, while logVideoExportResult uses the key
     * frameSeconds for the same kind of value.
     */
    @JvmStatic
    fun logVideoExportClick(resolution: String, fps: Int) {
        val maps = HashMap<String, String>()
        maps["resolution"] = resolution
        maps["frames_second"] = fps.toString()
        UserBehaviorLog.onKVEvent("VideoEdit_Video_Export_Click", maps)
    }

    @JvmStatic
    fun logExportSettingsButtonClick() {
        val maps = HashMap<String, String>()
        UserBehaviorLog.onKVEvent("VideoEdit_ExportSetting_Button_Click", maps)
    }

    @JvmStatic
    fun logMainToolsClick(tools: String) {
        val maps = HashMap<String, String>()
        maps["tools"] = tools
        UserBehaviorLog.onKVEvent("VideoEdit_Main_Tools_Click", maps)
    }

    @JvmStatic
    fun logPicDurationDrag(finalDuration: Int) {
        val maps = HashMap<String, String>()
        maps["final_duration"] = finalDuration.toString()
        UserBehaviorLog.onKVEvent("VideoEdit_Pic_Duration_Drag", maps)
    }

    @JvmStatic
    fun logTimelineClick(type: String) {
        val maps = HashMap<String, String>()
        maps["type"] = type
        UserBehaviorLog.onKVEvent("VideoEdit_Timeline_Click", maps)
    }

    @JvmStatic
    fun logTimelineTrim(type: String) {
        val maps = HashMap<String, String>()
        maps["type"] = type
        UserBehaviorLog.onKVEvent("VideoEdit_Timeline_Trim", maps)
    }

    fun logVideoExportResult(
            videoDuration: Int, result: String, time: String, fileSize: Long, resolution: String, frameSeconds: Int,
            demoList: List<String>?, quickExport: Boolean
    ) {
        // The result and time strings are passed through unchanged, while fileSize, frameSeconds
        // and videoDuration are stringified numbers.
        val maps = HashMap<String, String>()
        maps["result"] = result
        maps["time"] = time
        maps["fileSize"] = fileSize.toString()
        maps["resolution"] = resolution
        maps["export_type"] = if (quickExport) "quick_export" else "normal_export"
        maps["frameSeconds"] = frameSeconds.toString()
        maps["video_duration"] = videoDuration.toString()
        // The is_demo key is added only when demoList is non-null and non-empty. Each id is
        // followed by a comma, so the list [a, b] gives "a,b," with a trailing comma.
        demoList?.takeIf { it.size > 0 }?.let {
            var demo = ""
            for (ttid in it) {
                demo += ttid
                demo += ","
            }
            maps["is_demo"] = demo
        }

        UserBehaviorLog.onKVEvent("VideoEdit_Video_Export_Result", maps)
    }

    fun logExportPageBackChoose(choose: String) {
        val maps = HashMap<String, String>()
        maps["choose"] = choose
        UserBehaviorLog.onKVEvent("Export_Page_Back_Choose", maps)
    }

    fun logMaterialExportSuccess() {
        val maps = HashMap<String, String>()
        // TextUtils.isEmpty treats null and empty alike, so a category whose id is empty is left
        // out of the map rather than sent blank.
        if (!TextUtils.isEmpty(MaterialExportState.filterTtid)) {
            maps["filter_ttid"] = MaterialExportState.filterTtid
        }
        if (!TextUtils.isEmpty(MaterialExportState.effectTtid)) {
            maps["effect_ttid"] = MaterialExportState.effectTtid
        }

        if (!TextUtils.isEmpty(MaterialExportState.patternTtid)) {
            maps["pattern_ttid"] = MaterialExportState.patternTtid
        }

        if (!TextUtils.isEmpty(MaterialExportState.textTtid)) {
            maps["text_ttid"] = MaterialExportState.textTtid
        }

        if (!TextUtils.isEmpty(MaterialExportState.stickerTtid)) {
            maps["sticker_ttid"] = MaterialExportState.stickerTtid
        }

        if (!TextUtils.isEmpty(MaterialExportState.transitionTtid)) {
            maps["transition_ttid"] = MaterialExportState.transitionTtid
        }

        // Unlike the other methods, the export type here comes from the shared MaterialExportState
        // flag rather than from a parameter.
        if (MaterialExportState.quickExport) {
            maps["export_type"] = "quick_export"
        } else {
            maps["export_type"] = "normal_export"
        }

        UserBehaviorLog.onKVEvent("VideoEdit_Material_Export_Success", maps)

    }

    /**
     * Uses the same resolution and frames_second keys as logVideoExportClick, plus an export_type
     * chosen from the quickExport argument.
     */
    fun logVideoExportStart(resolution: String, fps: Int, quickExport: Boolean) {
        val maps = HashMap<String, String>()
        maps["resolution"] = resolution
        maps["frames_second"] = fps.toString()
        if (quickExport) {
            maps["export_type"] = "quick_export"
        } else {
            maps["export_type"] = "normal_export"
        }

        UserBehaviorLog.onKVEvent("VideoEdit_Video_Export_Start", maps)

    }


}
