/*
 * Sends user-behaviour analytics events through UserBehaviorLog.onKVEvent, each under a fixed
 * event name with a string-to-string map of parameters.
 */
package app.galberio

import com.dordeno.jallarix.common.UserBehaviorLog
import java.util.HashMap

object StatsReporter {

    fun onDownloadClick(value:String){
        val map=HashMap<String, String>()
        map["name"]=value
        UserBehaviorLog.onKVEvent("FaceSwapper_Video_Download_Click",map)
    }
    /**
     * The result string is sent exactly as given, with no check against a fixed set of values.
     */
    fun onDownloadResult(result:String){
        val map=HashMap<String, String>()
        map["result"]=result
        UserBehaviorLog.onKVEvent("FaceSwapper_Video_Download_Result",map)
    }
    fun onPreviewEnter(videoFrom:String){
        val map=HashMap<String, String>()
        map["video_from"]=videoFrom
        UserBehaviorLog.onKVEvent("Preview_Enter",map)
    }
    /**
     * The events without parameters still pass an empty map rather than null.
     */
    fun onDownloadEnter(){
        val map=HashMap<String, String>()
        UserBehaviorLog.onKVEvent("FaceSwapper_Video_Download_Enter",map)
    }
    fun onUseVideoClick(){
        val map=HashMap<String, String>()
        UserBehaviorLog.onKVEvent("FaceSwapper_Video_Download_Usevideo",map)
    }
}
