/*
 * Function object that builds the action item binding by finding the binding class's static
 * inflate(LayoutInflater) method through reflection and calling it with an inflater from the held
 * context.
 */
package com.welvilio.face.develop.widget

import android.content.Context
import android.view.LayoutInflater
import app.develop.binding.ActionItemBinding as MdDevelopActionItemBinding

class DevelopActionViewSpecialInlinedViewBindingsClosure(private val context: Context) :
  () -> MdDevelopActionItemBinding {
  override fun invoke(): MdDevelopActionItemBinding {
    val inflater = LayoutInflater.from(context)
    // The receiver is null because the method is static. A missing method or a different return
    // type fails at runtime.
    return MdDevelopActionItemBinding::class.java.getMethod(
      "inflate",
      LayoutInflater::class.java
    ).invoke(null, inflater) as MdDevelopActionItemBinding
  }
}
