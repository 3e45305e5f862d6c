/*
 * Stores the reboot flag as an observable property whose change hook does nothing.
 */
package com.welvilio.face.develop.widget

import kotlin.properties.ObservableProperty
import kotlin.reflect.KProperty

class NeedRebootObserver(
    default: Boolean
) : ObservableProperty<Boolean>(default) {
    override fun afterChange(property: KProperty<*>, oldValue: Boolean, newValue: Boolean) {
    }
}
