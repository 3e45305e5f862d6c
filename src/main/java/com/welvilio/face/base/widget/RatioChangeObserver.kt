/*
 * Property delegate that asks the given RatioTextureView to re-layout each time the delegated
 * ratio is assigned.
 */
package com.welvilio.face.base.widget

import kotlin.properties.ObservableProperty
import kotlin.reflect.KProperty

internal class RatioChangeObserver(initialValue: Float, private val view: RatioTextureView) :
    ObservableProperty<Float>(initialValue) {
    override fun afterChange(property: KProperty<*>, oldValue: Float, newValue: Float) {
        view.requestLayout()
    }
}
