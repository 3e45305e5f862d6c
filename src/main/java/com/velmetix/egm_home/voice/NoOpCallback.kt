/*
 * A shared function object that does nothing when invoked, usable wherever a callback is required.
 */
package com.velmetix.egm_home.voice

object NoOpCallback: () -> Unit {
    override fun invoke() = doNothing()
    fun doNothing() {}
}
