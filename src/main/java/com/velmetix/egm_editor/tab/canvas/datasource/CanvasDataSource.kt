/*
 * Declares how canvas frames and colours are fetched, as RxJava Singles and as a suspending call,
 * and gives a File for a name. The companion is a static palette: fixed colour arrays, a fixed
 * background colour and one mutable current colour. Its accessors hand out these same values, and
 * it also names a pattern folder under the app's root path.
 */
package com.velmetix.egm_editor.tab.canvas.datasource

import android.graphics.Color
import androidx.annotation.ColorInt
import app.common2.AppConfig
import com.velmetix.egm_editor.tab.canvas.bean.MeColorBean
import com.velmetix.egm_editor.tab.canvas.bean.MeFrameBean
import io.reactivex.Single
import java.io.File

/**
 * Shared source of canvas frames and colours; the companion holds the palette and the one
 * colour picked for the whole process.
 */
interface CanvasDataSource {
    fun getDownloadTo(name: String): File

    /** Suspending form of getMeColor. */
    suspend fun color1(): List<MeColorBean>

    /**
     * A Single emits once, so each subscription gets one list or one error.
     */
    fun getMeFrame(): Single<List<MeFrameBean>>

    fun getMeColor(): Single<List<MeColorBean>>

    /**
     * Everything here is set up when the companion is first used: every parseColor call runs then,
     * and parseColor throws on a malformed string. patternPath reads the AppConfig singleton at
     * that moment, so AppConfig must be ready before any member here is touched.
     */
    companion object {
        /**
         * Twelve saturated swatches; indexes are fixed by array order, so reordering changes which
         * colour a stored index selects.
         */
        val DARK_COLORS = intArrayOf(
            Color.parseColor("#D7242B"), Color.parseColor("#D97214"), Color.parseColor("#F6B100"), Color.parseColor("#779520"),
            Color.parseColor("#26702C"), Color.parseColor("#0D86B1"), Color.parseColor("#107DCC"), Color.parseColor("#6C53B6"),
            Color.parseColor("#A73F90"), Color.parseColor("#992560"), Color.parseColor("#60441B"), Color.parseColor("#3A2824")
        )

        /**
         * Twenty-four swatches in two rows of twelve, pastel first and mid tones second, matching the
         * length of DARK_COLORS for each row.
         */
        val LIGHT_COLORS = intArrayOf(
            Color.parseColor("#FFC2C5"), Color.parseColor("#FFD5BB"), Color.parseColor("#FCE8B6"), Color.parseColor("#E7F1C6"),
            Color.parseColor("#BDF2C1"), Color.parseColor("#C9EFE5"), Color.parseColor("#B2D8F3"), Color.parseColor("#D4C7ED"),
            Color.parseColor("#EFC7E6"), Color.parseColor("#EBBFD5"), Color.parseColor("#EADCC9"), Color.parseColor("#D5CCC8"),
            Color.parseColor("#F57378"), Color.parseColor("#F29034"), Color.parseColor("#FFC940"), Color.parseColor("#A2BC55"),
            Color.parseColor("#71B877"), Color.parseColor("#61AABA"), Color.parseColor("#44A7EE"), Color.parseColor("#9985D1"),
            Color.parseColor("#D16CBB"), Color.parseColor("#CE70A0"), Color.parseColor("#98805C"), Color.parseColor("#796864")
        )

        // Fixed, unlike currentColor; defaultColor returns it.
        @ColorInt
        val BACKGROUND_COLOR = Color.parseColor("#F4F6F8")

        /**
         * Mutable and static, so one value is shared by every caller; setCurrentColor writes it with
         * no synchronisation.
         */
        @ColorInt
        var currentColor = Color.parseColor("#0F0F10")

        /**
         * Built once at class load from AppConfig's rootPath, so a later change to rootPath is not
         * reflected here.
         */
        val patternPath: String = AppConfig.getInstance().rootPath + "Templates/.pattern"

        /**
         * Returns the shared array itself, so a caller that writes into it changes the palette for
         * everyone.
         */
        fun proColors(): IntArray = DARK_COLORS

        // Returns the 24-entry array itself, like proColors, so any write into it is seen by every
        // caller.
        fun customColors(): IntArray = LIGHT_COLORS

        fun defaultColor(): Int = BACKGROUND_COLOR

        // Reads currentColor at call time, so it follows any later assignment; until then it is
        // #0F0F10.
        fun darkColor(): Int = currentColor

        /** Where downloaded canvas patterns are kept. */
        @JvmStatic
        fun downloadDir(): File = File(patternPath)
    }
}
