/*
 * Two helpers that behave the same, each returning LayoutInflater.from for the given context, so
 * either name can be used.
 */
package ktx.util

import android.content.Context
import android.view.LayoutInflater

/**
 * Layout inflaters for view bindings and dialogs; both names give the inflater of the context.
 */
object ContextUtils {

    fun getLayoutInflater(context: Context): LayoutInflater = LayoutInflater.from(context)

    fun getInflater(context: Context): LayoutInflater = LayoutInflater.from(context)
}
