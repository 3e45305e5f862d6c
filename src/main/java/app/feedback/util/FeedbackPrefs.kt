/*
 * Keeps two one-way boolean flags in the private sp_feedback preferences file. Each setter only
 * writes true, and each getter reads false until its setter has run, since nothing here clears a
 * flag.
 */
package app.feedback.util

import android.content.Context
import androidx.core.content.edit

object FeedbackPrefs {

    const val PREFS_NAME = "sp_feedback"
    const val SHOW_UPLOAD_HINT_KEY = "show_upload_hint"
    const val SHOW_NOTI_PERM_KEY = "SP_KEY_SHOW_NOTI_PERM"

    fun isShowNotiPerm(ctx: Context): Boolean {
        val sp = ctx.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE)
        return sp.getBoolean(SHOW_NOTI_PERM_KEY, false)
    }

    fun isShowUploadHint(ctx: Context): Boolean {
        val sp = ctx.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE)
        return sp.getBoolean(SHOW_UPLOAD_HINT_KEY, false)
    }

    fun setShowNotiPerm(ctx: Context) {
        val sp = ctx.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE)
        // The edit extension applies by default, so the new value can be read in memory at once
        // but reaches disk later.
        sp.edit { putBoolean(SHOW_NOTI_PERM_KEY, true) }
    }

    fun setShowUploadHint(ctx: Context) {
        val sp = ctx.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE)
        sp.edit { putBoolean(SHOW_UPLOAD_HINT_KEY, true) }
    }
}
