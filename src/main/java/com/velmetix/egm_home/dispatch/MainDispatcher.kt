package com.velmetix.egm_home.dispatch

import android.text.TextUtils
import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.LifecycleOwner
import app.link.AppLinkTodo
import com.velmetix.egm_home.HomeActivity
import com.welvilio.face.base.todo.TODOParamModel

/**
 * Runs, on the home screen, the todo that the last app link left in [AppLinkTodo]: once the screen
 * resumes, the stored todo is taken (and cleared, so it runs once) and run as a banner's todo is.
 */
class MainDispatcher(private val activity: HomeActivity) : DefaultLifecycleObserver {

    override fun onResume(owner: LifecycleOwner) {
        val code = AppLinkTodo.todoCode
        // A missing or non-numeric code does nothing and leaves the stored values untouched, so
        // they are checked again at the next resume.
        if (TextUtils.isEmpty(code) || !TextUtils.isDigitsOnly(code)) return
        val model = TODOParamModel()
        model.todoCode = code!!.toInt()
        model.todoContent = AppLinkTodo.todoContent
        val extra = AppLinkTodo.extra
        AppLinkTodo.todoCode = null
        AppLinkTodo.todoContent = null
        AppLinkTodo.extra = null
        activity.runTodo(model, extra)
    }
}
