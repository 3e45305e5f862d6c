/*
 * Holds export settings as a Serializable object, defaulting to resolution mode 1, 30 fps, no
 * quick export and the EXPORT_FROM_EDIT source.
 */
package com.velmetix.export

import com.dordeno.jallarix.base.bean.engine.VeMSize

import java.io.Serializable

class ExportIntentModel : Serializable {
    /**
     * 导出分辨率模式
     */
    var resolutionMode = 1

    /**
     * 是否是快速导出
     */
    var isQuick = false

    /**
     * 视频帧率
     */
    var fps = 30


    /**
     * 导出来源，取值为 EXPORT_FROM_XXX
     */
    var from = "EXPORT_FROM_EDIT"


    /**
     * Reading this or coverUrl before assignment throws UninitializedPropertyAccessException.
     */
    lateinit var projectUrl: String
    var projectId: Long = -1

    var videoSize = VeMSize()

    lateinit var coverUrl: String

    var hasFace = false


    /**
     * 模版id
     */
    var templateId: String? = null


}
