package com.welvilio.face.develop.widget

import android.content.Context
import android.view.LayoutInflater
import androidx.viewbinding.ViewBinding
import com.welvilio.face.develop.databinding.MdDevelopActionItemBinding
import ktx.layoutInflater
import reflect.MethodInvoker

class DevelopActionViewSpecialInlinedViewBindingsClosure(private val context: Context) :
  () -> ViewBinding {
  override fun invoke(): ViewBinding {
    val inflater = context.layoutInflater()
    // The method is looked up by name with a single LayoutInflater parameter and called with a
    // null receiver, so it must be static. A result of any other type fails the cast.
    return MethodInvoker.invokeMethod(
      MdDevelopActionItemBinding::class.java.getMethod(
        "c",
        LayoutInflater::class.java
      ),
      null,
      inflater
    ) as MdDevelopActionItemBinding
  }
}
