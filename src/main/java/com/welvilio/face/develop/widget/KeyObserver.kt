/*
 * Key delegates react to a key change by refreshing the view's data source: the check item
 * resubscribes to its service value, and the single-select item calls reBind.
 */
package com.welvilio.face.develop.widget

import kotlin.properties.ObservableProperty
import kotlin.reflect.KProperty

internal class KeyObserver(defaultValue: String, private val view: DevelopCheckItemView) :
  ObservableProperty<String>(defaultValue) {
  override fun afterChange(property: KProperty<*>, oldValue: String, newValue: String) {
    view.subscribeValue()
  }
}

class SingleSelectKeyObserver(
    default: String,
    private val view: DevelopSingleSelectItemView
) : ObservableProperty<String>(default) {
    override fun afterChange(property: KProperty<*>, oldValue: String, newValue: String) {
        // This runs after every assignment, even when the new key equals the old one.
        view.reBind()
    }
}
