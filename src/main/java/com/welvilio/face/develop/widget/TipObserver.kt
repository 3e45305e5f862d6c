/*
 * Property delegates that show a tip string in the tip text view of a check item or a
 * single-select item. The view is hidden when the tip is empty, so an empty tip takes no space in
 * the row.
 */
package com.welvilio.face.develop.widget

import android.view.View
import kotlin.properties.ObservableProperty
import kotlin.reflect.KProperty

internal class TipObserver(defaultValue: String, private val view: DevelopCheckItemView) :
  ObservableProperty<String>(defaultValue) {
  override fun afterChange(property: KProperty<*>, oldValue: String, newValue: String) {
    view.viewBinding.tip.apply {
      text = newValue
      // GONE rather than INVISIBLE removes the tip from layout. For example, "" hides it and "x"
      // shows it.
      visibility = if (newValue.isNullOrEmpty()) View.GONE else View.VISIBLE
    }
  }
}

class SingleSelectTipObserver(
    default: String?,
    private val view: DevelopSingleSelectItemView
) : ObservableProperty<String?>(default) {
    override fun afterChange(property: KProperty<*>, oldValue: String?, newValue: String?) {
        view.viewBinding.tip.text = newValue
        // Null and empty strings both hide the tip here, since this variant allows null.
        view.viewBinding.tip.visibility = if (newValue.isNullOrEmpty()) View.GONE else View.VISIBLE
    }
}
