package com.welvilio.face.develop.widget

import android.view.View
import kotlin.properties.ObservableProperty
import kotlin.reflect.KProperty

internal class TipObserver(defaultValue: String, private val view: DevelopCheckItemView) :
  ObservableProperty<String>(defaultValue) {
  override fun afterChange(property: KProperty<*>, oldValue: String, newValue: String) {
    view.viewBinding.tipView.apply {
      text = newValue
      // An empty tip hides the view, so it takes no space in the row.
      visibility = if (newValue.isNullOrEmpty()) View.GONE else View.VISIBLE
    }
  }
}
