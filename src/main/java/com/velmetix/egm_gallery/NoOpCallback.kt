/*
 * Singleton no-argument callback whose invoke does nothing at all.
 */
package com.velmetix.egm_gallery

object NoOpCallback : () -> Unit {
    override fun invoke() {
        // No operation
    }
}
