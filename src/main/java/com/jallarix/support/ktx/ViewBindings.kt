package com.jallarix.support.ktx

import android.app.Activity
import android.app.Dialog
import android.content.Context
import android.view.LayoutInflater
import android.view.View
import androidx.fragment.app.Fragment
import androidx.viewbinding.ViewBinding
import annotation.ExecutionThread
import reflect.ReflectUtils
import ktx.util.ContextUtils

/**
 * Binds [view] through the generated static `bind(View)` of [VB].
 */
@ExecutionThread
inline fun <reified VB : ViewBinding> bindView(view: View): VB {
    // The receiver is null because bind is static; getMethod throws if VB lacks bind(View).
    return ReflectUtils.invokeMethod(
        VB::class.java.getMethod("bind", View::class.java),
        null, view
    ) as VB
}

/**
 * Inflates [VB] through its generated static `inflate(LayoutInflater)`.
 */
@ExecutionThread
inline fun <reified VB : ViewBinding> inflateView(inflater: LayoutInflater): VB {
    // The receiver is null because inflate is static on the generated binding class.
    return ReflectUtils.invokeMethod(
        VB::class.java.getMethod("inflate", LayoutInflater::class.java),
        null, inflater
    ) as VB
}

/**
 * Inflated on first access only, so the Activity must already be usable as a context.
 */
@ExecutionThread
inline fun <reified VB : ViewBinding> Activity.viewBindings(): Lazy<VB> = lazy {
    inflateView<VB>(ContextUtils.getInflater(this))
}

@ExecutionThread
inline fun <reified VB : ViewBinding> Dialog.viewBindings(): Lazy<VB> = lazy {
    inflateView<VB>(ContextUtils.getInflater(context))
}

@ExecutionThread
inline fun <reified VB : ViewBinding> Context.viewBindings(): Lazy<VB> = lazy {
    inflateView<VB>(ContextUtils.getInflater(this))
}

@ExecutionThread
inline fun <reified VB : ViewBinding> View.viewBindings(): Lazy<VB> = lazy {
    inflateView<VB>(ContextUtils.getInflater(context))
}

@ExecutionThread
inline fun <reified VB : ViewBinding> Fragment.viewBindings(mode: Mode = Mode.Inflate): Lazy<VB> = object : Lazy<VB> {
    var binding: VB? = null
    // Bind mode binds again once the fragment's view is made anew (back from the back stack), so
    // the views it hands out are never those of a destroyed view.
    override val value: VB
        get() = binding?.takeUnless { mode == Mode.Bind && view != null && it.root !== view } ?: when (mode) {
            // requireContext throws if read before the fragment is attached.
            Mode.Inflate -> inflateView<VB>(ContextUtils.getInflater(requireContext()))
            // Bind reuses the fragment's existing view; requireView throws before onCreateView
            // returns or after the view is destroyed.
            Mode.Bind -> bindView<VB>(requireView())
        }.also { binding = it }

    override fun isInitialized() = binding != null
}
