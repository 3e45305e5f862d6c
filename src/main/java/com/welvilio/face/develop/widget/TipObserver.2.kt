package com.welvilio.face.develop.widget

import android.view.View
import kotlin.properties.ObservableProperty
import kotlin.reflect.KProperty

/**
 * Keeps the tip label in sync with the text.
 */
class TipObserver(
    default: String?,
    private val view: DevelopSingleSelectItemView
) : ObservableProperty<String?>(default) {
    override fun afterChange(property: KProperty<*>, oldValue: String?, newValue: String?) {
        view.viewBinding.tipView.text = newValue
        // Null or empty text hides the label completely, so it takes no space.
        view.viewBinding.tipView.visibility = if (newValue.isNullOrEmpty()) View.GONE else View.VISIBLE
    }
}
