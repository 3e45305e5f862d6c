/*
 * No-op action for places that require a () -> Unit.
 */
package com.velmetix.egm_gallery

object EmptyAction : () -> Unit {
    fun doNothing() {}
    override fun invoke() = doNothing()
}
