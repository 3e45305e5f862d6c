/*
 * Shared do-nothing callback used when a check item has no change action.
 */
package com.welvilio.face.develop.widget

internal object NoOpChangedAction : ((Boolean) -> Unit) {
  override fun invoke(value: Boolean) {}
}
