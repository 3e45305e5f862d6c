/*
 * Singleton zero-argument action whose invoke returns Unit and does nothing else.
 */
package com.velmetix.egm_home

import kotlin.jvm.functions.Function0

object NoOpAction : Function0<Unit> {
    override fun invoke() = doNothing()

    fun doNothing() = Unit
}
