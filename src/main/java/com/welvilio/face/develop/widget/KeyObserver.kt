package com.welvilio.face.develop.widget

import kotlin.properties.ObservableProperty
import kotlin.reflect.KProperty

internal class KeyObserver(defaultValue: String, private val view: DevelopCheckItemView) :
  ObservableProperty<String>(defaultValue) {
  /**
   * Any assignment to key resubscribes, even when the new value equals the old one.
   */
  override fun afterChange(property: KProperty<*>, oldValue: String, newValue: String) {
    view.subscribeValue()
  }
}
