/*
 * Property delegates that put each newly stored drawable into the icon image view of a check item
 * or a single-select item after the value is set.
 */
package com.welvilio.face.develop.widget

import android.graphics.drawable.Drawable
import kotlin.properties.ObservableProperty
import kotlin.reflect.KProperty

internal class IconObserver(defaultValue: Drawable, private val view: DevelopCheckItemView) :
  ObservableProperty<Drawable>(defaultValue) {
  override fun afterChange(property: KProperty<*>, oldValue: Drawable, newValue: Drawable) {
    view.viewBinding.icon.setImageDrawable(newValue)
  }
}

class SingleSelectIconObserver(
    default: Drawable,
    private val view: DevelopSingleSelectItemView
) : ObservableProperty<Drawable?>(default) {
    override fun afterChange(property: KProperty<*>, oldValue: Drawable?, newValue: Drawable?) {
        view.viewBinding.icon.setImageDrawable(newValue)
    }
}
