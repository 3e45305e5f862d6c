/*
 * Coroutine body that shows the string given at construction as a short toast through ToastUtil
 * and then returns.
 */
package com.velmetix.egm_home

import kotlinx.coroutines.CoroutineScope
import app.media.ToastUtil

class HomeActivityOnKeyDownInlinedToastShortClosure(
    private val target: String
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        ToastUtil.showShort(target)
    }
}
