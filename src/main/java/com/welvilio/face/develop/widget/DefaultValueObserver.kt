/*
 * Delegate that calls subscribeValue after each assignment of the check item's default, so the
 * service stream is requested again with the new default.
 */
package com.welvilio.face.develop.widget

import kotlin.properties.ObservableProperty
import kotlin.reflect.KProperty

internal class DefaultValueObserver(defaultValue: Boolean, private val view: DevelopCheckItemView) :
  ObservableProperty<Boolean>(defaultValue) {
  override fun afterChange(property: KProperty<*>, oldValue: Boolean, newValue: Boolean) {
    view.subscribeValue()
  }
}
