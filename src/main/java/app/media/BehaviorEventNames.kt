/*
 * Holds the event-name strings the app passes to the behavior logger, plus logEvent, which
 * forwards a name and an optional string map to UserBehaviorLog.onKVEvent unchanged. The constants
 * are compile-time values, so callers embed the string itself. Editing a value changes what
 * later-built callers send, and two constants holding the same string produce events that cannot
 * be told apart by name.
 */
package app.media

import com.dordeno.jallarix.common.UserBehaviorLog

/**
 * Every const val here is inlined at each use site, including from Java, so renaming a string
 * changes the logged event name itself rather than being a local refactor.
 */
object BehaviorEventNames {
    //订阅观察点
    const val SUBSCRIPTION_PURCHASED_SUCCESS = "Subscription_Purchased_Success" //订阅购买结果(成功)
    const val SUBSCRIPTION_PURCHASED_FAIL = "Subscription_Purchased_Fail" //订阅购买结果(失败)

    //setting事件
    const val SETTING_ENTER = "Setting_Enter" //setting 页面入口
    const val SETTING_PAGE_CLICK = "Setting_Page_Click" //setting页面点击

    //face swap 换脸
    const val PREVIEW_HISTORY_FACE_USE = "Preview_HistoryFace_Use"  //换脸页，替换历史脸使用行为
    /**
     * The constant name and its string use different wording here and in the other GalbeRio
     * entries, so match logged events by the string value, not by the Kotlin name.
     */
    const val PREVIEW_FACE_SWAP_CHOOSE_DONE = "Preview_GalbeRio_Choose_Done"     //换脸选择脸点击上传事件
    const val MESS_UP_FACE_SWAP_RESULT = "MessUp_GalbeRio_Result" //乱序换脸结果观察点
    const val MESS_UP_FACE_SWAP_CHOOSE = "MessUp_GalbeRio_Choose"  //乱序换脸点击上传事件
    /**
     * Unlike its neighbours, this string is fully upper-case and equal to the constant name.
     */
    const val DEBUG_MSG_FACE_PIC_LOG = "DEBUG_MSG_FACE_PIC_LOG" //用户选择的照片信息

    //中台模版交换面部观察点
    const val FACE_SWAPPER_TEMPLATE_DETAIL_SHOW = "FaceSwapper_Template_Detail_Show" //观察点—点击进入详情页（人脸替换后台模板）
    const val FACE_SWAPPER_TEMPLATE_DETAIL_USE = "FaceSwapper_Template_Detail_Use"  //观察点—use 按钮（人脸替换后台模板）
    const val FACE_SWAPPER_TEMPLATE_DOWNLOAD_RESULT = "FaceSwapper_Template_Download_Result " //观察点—下载结果（人脸替换后台模板）
    const val FACE_SWAPPER_TEMPLATE_PROJECT_ENTER = "FaceSwapper_Template_Project_Enter" //观察点-人脸交换后台模板工程入口
    const val FACE_SWAPPER_TEMPLATE_SHOW = "FaceSwapper_Template_Show" //观察点—瀑布流列表页（人脸替换后台模板）
    const val TEMPLATE_FACE_SWAP_CHOOSE_DONE = "Template_GalbeRio_Choose_Done" //中台换脸选择脸点击上传事件
    const val FACE_SWAPPER_TEMPLATE_PROJECT_EXPORT_DONE = "FaceSwapper_Template_Project_Export_Done" //观察点-人脸替换工程导出完成

    //vip派发
    const val VIP_RESTORE = "Vip_Restore" //vip 恢复
    const val VIP_GOODS_FORM_GP = "Vip_Goods_Form_Gp" //vip 获取商品
    const val VIP_PURCHASE_FORM_GP = "Vip_Purchase_Form_Gp" //vip 购买商品
    const val VIP_ORDER_CHECK = "Vip_Order_Check" //vip 检查订单
    const val VIP_PURCHASE_FORM_ORDER_CHECK = "Vip_Purchase_Form_Order_Check" //vip 从检查订单进行购买
    const val VIP_IS_PURCHASE = "Vip_Is_Purchase" //vip 是否是订阅
    const val VIP_GP_CONNECT = "Vip_Gp_Connect" //vip GP连接状态

    //changeVoice
    const val VOICE_SWAP_UPLOAD_PAGE_CLICK = "VoiceSwap_UploadPage_Click" //点击观察点
    const val VOICE_SWAP_UPLOAD_VOICE_DONE = "VoiceSwap_UploadVoice_Done"
    const val VOICE_SWAP_PAGE_ENTER = "VoiceSwap_Page_Enter"

    const val VOICE_SWAP_PAGE_CLICK = "VoiceSwap_Page_Click"

    const val HOME_PAGE_ENTER = "HomePage_Enter" //首页入口
    /**
     * Holds exactly the same string as VOICE_SWAP_UPLOAD_VOICE_DONE, so either constant sends the
     * identical event name.
     */
    const val VOICE_SWAP_UPLOAD_VOICE_DONE_2 = "VoiceSwap_UploadVoice_Done"

    const val HOME_PAGE_INTENT_CLICK = "HomePage_Intent_Click" //首页意图点击观察点
    const val VOICE_SWAP_GENERATE_DONE = "VoiceSwap_Generate_Done" //“观察点—导出成功”（换音工程）

    const val HOME_PAGE_PROJECT_EDIT = "HomePage_Project_Edit" //首页工程入口
    const val VOICE_SWAP_GENERATE_CLICK = "VoiceSwap_Generate_Click" //“点击生成观察点”

    const val GALLERY_ENTER = "Gallery_Enter"

    const val SUB_SUCCESS_POPUP = "Sub_Success_Popup" //订阅成功popup展示观察点
    const val GALLERY_VIDEO_CHOOSE = "Gallery_Video_Choose" //选择视频item被选中
    const val HOME_PAGE_PROMOION_AD_SHOW = "HomePage_Promoion_Ad_Show"

    const val GALLERY_NEXT_CLICK = "Gallery_Next_Click" //“点击next观察点”
    /**
     * Same string as HOME_PAGE_PROMOION_AD_SHOW, so both constants log under one event name.
     */
    const val HOME_PAGE_PROMOION_AD_SHOW_2 = "HomePage_Promoion_Ad_Show"

    //换脸页
    const val PREVIEW_ENTER = "Preview_Enter" //换脸页入口
    const val FACE_SWAPPER_PREVIEW_ARAE_ZOOM = "FaceSwapper_Preview_Arae_Zoom" //预览页缩放观察点
    const val PREVIEW_TOOLS_CLICK = "Preview_Tools_Click"

    /**
     * The af_ entries use lowercase snake-case strings, unlike the capitalized names elsewhere,
     * and are sent exactly as written.
     */
    const val AF_GALBERIO_SUBENTER_HOME = "af_galberio_subenter_home" //人脸替换后台模板首页入口
    const val PREVIEW_CANVAS_DONE = "Preview_Canvas_Done" //文字/美图编辑结果

    const val AF_GALBERIO_SUBENTER_PHOTO = "af_galberio_subenter_photo" //素材挑选后 use 入口
    const val PREVIEW_FACE_SWAP_POP_SHOW = "Preview_GalbeRio_Pop_Show" //换脸popup展示观察点

    const val AF_GALBERIO_SUBENTER_TEMPLATE = "af_galberio_subenter_template" //人脸替换后台模板入口
    const val PREVIEW_FACE_RECOGNIZE_RESULT = "Preview_Face_Recognize_Result" //人脸识别结果观察点

    const val AF_GALBERIO_SUBENTER_VIDEO = "af_galberio_subenter_video" //视频挑选后 use 入口
    const val CAMERA_ENTER = "Camera_Enter" //拍摄入口

    const val AF_GALBERIO_EXPORT_CLICK = "af_galberio_export_click" //换脸页出图
    const val CAMERA_DONE = "Camera_Done"

    const val AF_GALBERIO_VIDEO_EXPORT_DONE = "af_galberio_video_export_done" //换脸页导出完成
    const val CAMERA_PIC_CHOOSE = "Camera_Pic_Choose"

    const val AF_GALBERIO_TEMPLATE_DETAIL_SHOW = "af_galberio_template_detail_show" //观察点—点击进入详情页
    const val PIC_UPLOAD = "Pic_Upload"

    const val PREVIEW_FACE_SWAP_RESULT = "Preview_Face_Swap_Result"
    const val EXPORT_START = "Export_Start"

    const val EXPORT_DONE = "Export_Done"
    const val EXPORT_GIF_DONE = "Export_Gif_Done"
    const val EXPORT_FAIL = "Export_Fail"
    const val EXPORT_CANCEL = "Export_Cancel"
    const val EXPORT_PAGE_CLICK = "Export_Page_Click"

    const val SUBSCRIPTION_ENTER = "Subscription_Enter"
    const val SUBSCRIPTION_SHOW = "Subscription_Show"
    const val SUBSCRIPTION_CLICK = "Subscription_Click"

    @JvmStatic
    fun logEvent(eventName: String, map: Map<String, String?>? = null) {
        // The map, or null when omitted, is passed through as given; this method adds no keys and
        // does no checks before forwarding.
        UserBehaviorLog.onKVEvent(eventName, map)
    }
}
