/*
 * Supplies the canvas tab's fixed option lists and download paths as the CanvasDataSource service.
 * Color swatches come out in a fixed order: a theme-dependent first color, blur, black, white,
 * then the configured custom colors and finally the pro-only colors. getMeColor wraps that build
 * in an RxJava Single, while color1 runs it in a coroutine. getMeFrame returns nine aspect-ratio
 * presets, starting with the original-size entry. getDownloadTo maps a download url to a file in
 * the shared download directory by its last path segment.
 */
package com.velmetix.egm_editor.tab.canvas.datasource

import android.graphics.Color
import androidx.annotation.Keep
import com.velmetix.egm_editor.R
import com.velmetix.egm_editor.tab.canvas.bean.MeColorBean
import com.velmetix.egm_editor.tab.canvas.bean.MeFrameBean
import com.xiaojinzi.component.anno.ServiceAnno
import java.io.File
import kotlinx.coroutines.withContext
import io.reactivex.Single
import kotlinx.coroutines.Dispatchers
import app.service.registry.ServiceLocator

/**
 * Annotated as the CanvasDataSource service implementation; the class holds no state, so every
 * call builds fresh lists and beans.
 */
@Keep
@ServiceAnno(CanvasDataSource::class)
class CanvasDataSourceImpl:CanvasDataSource{
    /**
     * Nothing runs until subscription, and each subscriber gets a newly built list that reads the
     * theme at that moment. The Single picks no scheduler, so the work runs on the subscribing
     * thread unless the caller adds subscribeOn.
     */
    override fun getMeColor(): Single<List<MeColorBean>> {
        return Single.fromCallable<List<MeColorBean>>{
            // Dark theme changes only the first swatch's color; the rest of the list is the same
            // either way.
            val isDarkMode = ServiceLocator.getSystemService().isDarkTheme()
            val colorConfig = CanvasDataSource.Companion
            val originalColor = if (isDarkMode) {
                colorConfig.darkColor()
            } else {
                colorConfig.defaultColor()
            }
            // The four fixed entries: index 0 has the theme color and the none icon, index 1 is
            // the blur entry with color 0 and blur 50, index 2 is black with icon resource 0, and
            // index 3 is white.
            val setting: MutableList<MeColorBean> = mutableListOf(
                MeColorBean(
                    R.drawable.edit_canvas_board_color_none,
                    MeColorBean.TYPE_COLOR,
                    originalColor,
                    0,
                    false
                ),
                MeColorBean(
                    R.drawable.edit_canvas_board_color_blur,
                    MeColorBean.TYPE_BLUR,
                    0,
                    50,
                    false
                ),
                MeColorBean(
                    0,
                    MeColorBean.TYPE_COLOR,
                    Color.BLACK,
                    0,
                    false
                ),
                MeColorBean(
                    R.drawable.edit_canvas_board_color_white,
                    MeColorBean.TYPE_COLOR,
                    Color.WHITE,
                    0,
                    false
                )
            )
            // mapTo appends to setting in place, so custom colors follow the fixed four, all free
            // and with icon 0; for example, three custom colors take indices 4 to 6.
            colorConfig.customColors().mapTo(setting) { colorInt ->
                MeColorBean(
                    0,
                    MeColorBean.TYPE_COLOR,
                    colorInt,
                    0,
                    false
                )
            }
            // Pro colors come last and are the only entries built with isPro true; with three
            // custom colors, the first pro color lands at index 7.
            colorConfig.proColors().forEach {
                setting.add(
                    MeColorBean(
                        0,
                        MeColorBean.TYPE_COLOR,
                        it,
                        0,
                        true
                    )
                )
            }
            // The list is returned with every bean's isSelected still false, so marking a
            // selection is left to the caller.
            setting
        }
    }

    /**
     * Builds the same list as getMeColor, in the same order, on the dispatcher from Dispatchers.IO; a
     * change to one list must also be made in the other.
     */
    override suspend fun color1(): List<MeColorBean> = withContext(Dispatchers.IO) {
        // The theme is read inside the IO context, at the time of the call rather than at
        // subscription.
        val isDarkMode = ServiceLocator.getSystemService().isDarkTheme()
        val colorConfig = CanvasDataSource.Companion
        val originalColor = if (isDarkMode) {
            colorConfig.darkColor()
        } else {
            colorConfig.defaultColor()
        }
        val setting: MutableList<MeColorBean> = mutableListOf(
            MeColorBean(
                R.drawable.edit_canvas_board_color_none,
                MeColorBean.TYPE_COLOR,
                originalColor,
                0,
                false
            ),
            MeColorBean(
                R.drawable.edit_canvas_board_color_blur,
                MeColorBean.TYPE_BLUR,
                0,
                50,
                false
            ),
            MeColorBean(
                0,
                MeColorBean.TYPE_COLOR,
                Color.BLACK,
                0,
                false
            ),
            MeColorBean(
                R.drawable.edit_canvas_board_color_white,
                MeColorBean.TYPE_COLOR,
                Color.WHITE,
                0,
                false
            )
        )
        colorConfig.customColors().mapTo(setting) { colorInt ->
            MeColorBean(
                0,
                MeColorBean.TYPE_COLOR,
                colorInt,
                0,
                false
            )
        }
        colorConfig.proColors().forEach {
            setting.add(
                MeColorBean(
                    0,
                    MeColorBean.TYPE_COLOR,
                    it,
                    0,
                    true
                )
            )
        }
        // withContext hands this list back to the calling coroutine on its own dispatcher.
        setting
    }

    /**
     * Like getMeColor, the build is deferred until subscription. The first entry is the
     * original-size option, with ratio 0, an empty label and a name resource. The rest are NORMAL
     * ratios given as width over height; for example, 9f / 16f = 0.5625 for 9:16 and 0.8 for 4:5.
     * Entries built with icon 0 carry no icon resources.
     */
    override fun getMeFrame(): Single<List<MeFrameBean>> {
        return Single.fromCallable{
            // listOf yields a read-only list of nine presets in this fixed order, each starting
            // unselected.
            listOf(
                MeFrameBean(
                    MeFrameBean.Type.NONE,
                    0,
                    0,
                    0f,
                    "",
                    R.string.face_str_edit_canvas_original
                ),
                MeFrameBean(
                    MeFrameBean.Type.NORMAL,
                    0,
                    0,
                    1f,
                    "1:1"
                ),
                MeFrameBean(
                    MeFrameBean.Type.NORMAL,
                    R.drawable.icon_canvas_ins_normal,
                    R.drawable.icon_canvas_ins,
                    0.8f,
                    "4:5"
                ),
                MeFrameBean(
                    MeFrameBean.Type.NORMAL,
                    0,
                    0,
                    4f / 3f,
                    "4:3"
                ),
                MeFrameBean(
                    MeFrameBean.Type.NORMAL,
                    R.drawable.icon_canvas_tiktok_normal,
                    R.drawable.icon_canvas_tiktok,
                    9f / 16f,
                    "9:16"
                ),
                MeFrameBean(
                    MeFrameBean.Type.NORMAL,
                    R.drawable.icon_canvas_video_normal,
                    R.drawable.icon_canvas_video,
                    16f / 9f,
                    "16:9"
                ),
                MeFrameBean(
                    MeFrameBean.Type.NORMAL,
                    0,
                    0,
                    3f / 4f,
                    "3:4"
                ),
                MeFrameBean(
                    MeFrameBean.Type.NORMAL,
                    0,
                    0,
                    2.39f,
                    "2.39:1"
                ),
                MeFrameBean(
                    MeFrameBean.Type.NORMAL,
                    0,
                    0,
                    6f / 7f,
                    "6:7"
                )
            )
        }
    }

    /**
     * Uses the text after the last slash as the file name, so "a/b/pattern.zip" gives pattern.zip.
     * Two urls that end in the same name map to the same file.
     */
    override fun getDownloadTo(downloadUrl: String): File = run {
        var path = downloadUrl
        val index = path.lastIndexOf('/')
        // lastIndexOf returns -1 when there is no slash, in which case the whole url is kept as
        // the name.
        if (index > -1) {
            path = path.substring(index + 1)
        }
        // Only builds the path under CanvasDataSource.downloadDir(); no file or directory is
        // created here.
        File(CanvasDataSource.downloadDir(), path)
    }

}
