/*
 * Property delegates that copy each newly stored content string into the content text view of a
 * check item or a single-select item. The copy happens in afterChange, so it runs only once the
 * new value has been set.
 */
package com.welvilio.face.develop.widget

import kotlin.properties.ObservableProperty
import kotlin.reflect.KProperty

internal class ContentObserver(defaultValue: String, private val view: DevelopCheckItemView) :
  ObservableProperty<String>(defaultValue) {
  override fun afterChange(property: KProperty<*>, oldValue: String, newValue: String) {
    view.viewBinding.content.text = newValue
  }
}

class SingleSelectContentObserver(
    default: String?,
    private val view: DevelopSingleSelectItemView
) : ObservableProperty<String?>(default) {
    /**
     * A null value is passed straight to the text view, which shows no text.
     */
    override fun afterChange(property: KProperty<*>, oldValue: String?, newValue: String?) {
        view.viewBinding.content.text = newValue
    }
}
