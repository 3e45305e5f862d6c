package com.dordeno.mobile.platform.lifecycle

import l10.i0_2
import l10.o0_2
import t10.o_2

/**
 * @Description : 忽略Boolean参数，直接返回原请求
 */
class RequestProxyResultMapper<T, R>(private val t: i0_2<T>) :
    o_2<Boolean, o0_2<out T>> {
    /**
     * The Boolean is ignored; every call returns the same stored source t, so the flag only
     * decides timing, not content.
     */
    override fun apply(it: Boolean): o0_2<out T> {
        return t
    }
}
