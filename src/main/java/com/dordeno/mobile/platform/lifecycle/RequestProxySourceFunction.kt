package com.dordeno.mobile.platform.lifecycle

import l10.i0_2
import l10.o0_2
import t10.Function

internal class RequestProxySourceFunction<T, R>(private val source: i0_2<out T>)
    : Function<Boolean, o0_2<out T>> {

    /**
     * The Boolean is ignored; every emission maps to the same source, so each true/false signal
     * resubscribes to it.
     */
    override fun apply(it: Boolean): o0_2<out T> {
        return source
    }
}
