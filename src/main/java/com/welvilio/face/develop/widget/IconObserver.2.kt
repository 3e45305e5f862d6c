package com.welvilio.face.develop.widget

import android.graphics.drawable.Drawable
import kotlin.properties.ObservableProperty
import kotlin.reflect.KProperty

/**
 * Shows each newly assigned drawable. Null clears the image.
 */
class IconObserver(
    default: Drawable,
    private val view: DevelopSingleSelectItemView
) : ObservableProperty<Drawable?>(default) {
    override fun afterChange(property: KProperty<*>, oldValue: Drawable?, newValue: Drawable?) {
        view.viewBinding.iconView.setImageDrawable(newValue)
    }
}
