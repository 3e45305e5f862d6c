/*
 * Defines the string constants used as storage keys, kept in a companion object so every reader
 * and writer refers to a value by one shared name. Each literal is distinct. Data is stored under
 * the literal, not the constant's name, so renaming a constant is harmless, but editing a literal
 * leaves previously stored data under the old key.
 */
package app.storage

class MkvKeys {
    companion object {
        const val FIRST_START_APP = "MKV_KEY_FIRST_START_APP"
        const val FIRST_AI_REPLACE_FACE = "MKV_KEY_FIRST_AI_REPLACE_FACE"//首次AI换脸
        const val FIRST_ENTER_FACE_DETECT = "MKV_KEY_FIRST_ENTER_FACE_DETECT"//首次进入人脸检测
        const val CLICKED_FACE_SWAP = "MKV_KEY_CLICKED_FACE_SWAP"
        const val FIRST_ENTER = "MKV_KEY_FIRST_ENTER"
        const val FIRST_ENTER_FACE_GALLERY = "MKV_KEY_FIRST_ENTER_FACE_GALLERY"
        //首次进入模板
        const val FIRST_ENTRY_TEMPLATE = "MKV_KEY_FIRST_ENTRY_TEMPLATE"
        //首次导出完成
        const val FIRST_EXPORT_SUCCESS = "MKV_KET_FIRST_EXPORT_SUCCESS"
        //首次添加本地脸谱
        const val LOCAL_FACE_FIRST_ADD = "MKV_KET_LOCAL_FACE_FIRST_ADD"
        const val LOCAL_FACE_DATA = "MKV_KEY_LOCAL_FACE_DATA"
        const val SHOWED_OVERTIME_HINT = "MKV_KEY_SHOWED_OVERTIME_HINT"
        const val PHOTO_SWAP_DATE = "MKV_KEY_PHOTO_SWAP_DATE"
        const val MODEL_PLATFORM="MKV_KEY_MODEL_PLATFORM"
        const val MODEL_ACCURACY="MKV_KEY_MODEL_ACCURACY"   //模型精度
        /**
         * The literal's prefix is spelled differently from most others here, and lookups depend on
         * the exact text, so it must stay as written to keep reading the existing flag.
         */
        const val MODEL_DOWNLOAD="MKY_KEY_MODEL_DOWNLOAD" //模型是否下载
            //用户是否成功订阅
        const val SUBSCRIPTION_SUCCESSFUL = "MKV_KEY_SUBSCRIPTION_SUCCESSFUL"
        const val IS_LOW_DEVICE = "MKV_KEY_IS_LOW_DEVICE"
        const val LAST_SHOW_TIME = "MKV_KEY_LAST_SHOW_TIME"
        const val SHOW_VIP_STATE = "MKV_KEY_SHOW_VIP_STATE"
        const val COUNTRY_CODE = "MKV_KEY_COUNTRY_CODE"
        const val COUNTRY_ZONE = "MKV_KEY_COUNTRY_ZONE"
        const val COUNTRY_ZONE_TYPE = "MKV_KEY_COUNTRY_ZONE_TYPE"
    }
}
