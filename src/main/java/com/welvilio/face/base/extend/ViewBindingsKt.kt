package com.welvilio.face.base.extend

import android.app.Activity
import android.app.Dialog
import android.content.Context
import android.view.LayoutInflater
import android.view.View
import androidx.fragment.app.Fragment
import androidx.viewbinding.ViewBinding

/** How a fragment's binding is made: inflated anew, or bound to the fragment's view. */
enum class Mode { Inflate, Bind }

inline fun <reified VB : ViewBinding> Fragment.viewBindings(mode: Mode = Mode.Inflate): Lazy<VB> = object : Lazy<VB> {
    var binding: VB? = null
    // Bind mode binds again once the fragment's view is made anew (back from the back stack), so
    // the views it hands out are never those of a destroyed view.
    override val value: VB
        get() = binding?.takeUnless { mode == Mode.Bind && view != null && it.root !== view } ?: when (mode) {
            // Looks up the binding class's static inflate(LayoutInflater) by reflection; the null
            // receiver works only because that method is static.
            Mode.Inflate -> VB::class.java.getMethod("inflate", LayoutInflater::class.java).invoke(null, LayoutInflater.from(requireContext())) as VB
            Mode.Bind -> VB::class.java.getMethod("bind", View::class.java).invoke(null, requireView()) as VB
        }.also { binding = it }

    override fun isInitialized() = binding != null
}

inline fun <reified VB : ViewBinding> View.viewBindings(): Lazy<VB> = lazy {
    VB::class.java.getMethod("inflate", LayoutInflater::class.java).invoke(null, LayoutInflater.from(context)) as VB
}

inline fun <reified VB : ViewBinding> Context.viewBindings(): Lazy<VB> = lazy {
    VB::class.java.getMethod("inflate", LayoutInflater::class.java).invoke(null, LayoutInflater.from(this)) as VB
}

inline fun <reified VB : ViewBinding> Dialog.viewBindings(): Lazy<VB> = lazy {
    VB::class.java.getMethod("inflate", LayoutInflater::class.java).invoke(null, LayoutInflater.from(context)) as VB
}

inline fun <reified VB : ViewBinding> Activity.viewBindings(): Lazy<VB> = lazy {
    VB::class.java.getMethod("inflate", LayoutInflater::class.java).invoke(null, LayoutInflater.from(this)) as VB
}

inline fun <reified VB : ViewBinding> inflateView(inflater: LayoutInflater): VB = VB::class.java.getMethod("inflate", LayoutInflater::class.java).invoke(null, inflater) as VB

inline fun <reified VB : ViewBinding> bindView(view: View): VB = VB::class.java.getMethod("bind", View::class.java).invoke(null, view) as VB
