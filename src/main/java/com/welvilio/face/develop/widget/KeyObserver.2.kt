package com.welvilio.face.develop.widget

import kotlin.properties.ObservableProperty
import kotlin.reflect.KProperty

/**
 * Any key assignment resubscribes the displayed value to the new key.
 */
class KeyObserver(
    default: String,
    private val view: DevelopSingleSelectItemView
) : ObservableProperty<String>(default) {
    override fun afterChange(property: KProperty<*>, oldValue: String, newValue: String) {
        view.reBind()
    }
}
