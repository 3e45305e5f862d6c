/*
 * Declares routes opened through the router's generated API. Each method names a route, and the
 * router maps each argument to an intent parameter under the key given beside it.
 */
package com.welvilio.face.base.route

import android.app.Activity
import com.xiaojinzi.component.anno.router.HostAndPathAnno
import com.xiaojinzi.component.anno.router.ParameterAnno

/**
 * Routes that several modules open by method (Router.withApi): trimming a video that is too long
 * for the fast export (editor/crop, VideoCropActivity), and the fast export of picked clips
 * (editor/export, with the clips under the same key the gallery hands clips to the editors).
 */
interface MbRouterApi {

    @HostAndPathAnno("editor/crop")
    fun trimVideo(
        activity: Activity?,
        @ParameterAnno("videoFilePath") videoFilePath: String?,
        @ParameterAnno("clipData") clipData: Any?,
        @ParameterAnno("ttid") ttid: String?
    )

    /**
     * fastExport and exportFastVideo open the same route with the same parameters. The clips
     * arrive as extra_editor_data, which ExportResultActivity reads.
     */
    @HostAndPathAnno("editor/export")
    fun fastExport(
        activity: Activity?,
        @ParameterAnno("extra_editor_data") models: ArrayList<*>?,
        @ParameterAnno("ttid") ttid: String?
    )

    @HostAndPathAnno("editor/export")
    fun exportFastVideo(
        activity: Activity?,
        @ParameterAnno("extra_editor_data") models: ArrayList<*>?,
        @ParameterAnno("ttid") ttid: String?
    )
}
