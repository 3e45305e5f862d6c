/*
 * Int property delegate that makes the given DevelopSingleSelectItemView rebind after each
 * assignment, even one that stores an unchanged value.
 */
package com.welvilio.face.develop.widget

import kotlin.properties.ObservableProperty
import kotlin.reflect.KProperty

class SelectionObserver(
    initialValue: Int,
    private val view: DevelopSingleSelectItemView
) : ObservableProperty<Int>(initialValue) {
    override fun afterChange(
        property: KProperty<*>,
        oldValue: Int,
        newValue: Int,
    ) {
        view.reBind()
    }
}
