package com.welvilio.face.develop.widget

import kotlin.properties.ObservableProperty
import kotlin.reflect.KProperty

/**
 * Mirrors each assigned text into the content label. Null clears it.
 */
class ContentObserver(
    default: String?,
    private val view: DevelopSingleSelectItemView
) : ObservableProperty<String?>(default) {
    override fun afterChange(property: KProperty<*>, oldValue: String?, newValue: String?) {
        view.viewBinding.contentView.text = newValue
    }
}
