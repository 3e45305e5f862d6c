package com.welvilio.face.base.extend

import android.app.Activity
import android.app.Dialog
import android.content.Context
import android.view.LayoutInflater
import android.view.View
import androidx.fragment.app.Fragment
import annotation.ExecutionThread
import ktx.util.ContextUtils
import androidx.viewbinding.ViewBinding
import reflect.ReflectUtils

@ExecutionThread
inline fun <reified VB : ViewBinding> Fragment.viewBindings(mode: Mode = Mode.Inflate): Lazy<VB> = lazy {
    when (mode) {
        // Looks up the binding class's static inflate(LayoutInflater) by reflection; the null
        // receiver works only because that method is static.
        Mode.Inflate -> ReflectUtils.invoke(VB::class.java.getMethod("inflate", LayoutInflater::class.java), null, ContextUtils.getLayoutInflater(requireContext())) as VB
        Mode.Bind -> ReflectUtils.invoke(VB::class.java.getMethod("bind", View::class.java), null, requireView()) as VB
    }
}

@ExecutionThread
inline fun <reified VB : ViewBinding> View.viewBindings(): Lazy<VB> = lazy {
    ReflectUtils.invoke(VB::class.java.getMethod("inflate", LayoutInflater::class.java), null, ContextUtils.getLayoutInflater(context)) as VB
}

@ExecutionThread
inline fun <reified VB : ViewBinding> Context.viewBindings(): Lazy<VB> = lazy {
    ReflectUtils.invoke(VB::class.java.getMethod("inflate", LayoutInflater::class.java), null, ContextUtils.getLayoutInflater(this)) as VB
}

@ExecutionThread
inline fun <reified VB : ViewBinding> Dialog.viewBindings(): Lazy<VB> = lazy {
    ReflectUtils.invoke(VB::class.java.getMethod("inflate", LayoutInflater::class.java), null, ContextUtils.getLayoutInflater(context)) as VB
}

@ExecutionThread
inline fun <reified VB : ViewBinding> Activity.viewBindings(): Lazy<VB> = lazy {
    ReflectUtils.invoke(VB::class.java.getMethod("inflate", LayoutInflater::class.java), null, ContextUtils.getLayoutInflater(this)) as VB
}

@ExecutionThread
inline fun <reified VB : ViewBinding> inflateView(inflater: LayoutInflater): VB = ReflectUtils.invoke(VB::class.java.getMethod("inflate", LayoutInflater::class.java), null, inflater) as VB

@ExecutionThread
inline fun <reified VB : ViewBinding> bindView(view: View): VB = ReflectUtils.invoke(VB::class.java.getMethod("bind", View::class.java), null, view) as VB
