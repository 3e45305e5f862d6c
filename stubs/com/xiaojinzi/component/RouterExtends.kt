/*
 * Stand-in for the xiaojinzi Component framework (com.github.xiaojinzi123.Component, served by no registry here):
 * a small working replacement with only the members this app calls.
 */
package com.xiaojinzi.component

import com.xiaojinzi.component.impl.Navigator
import com.xiaojinzi.component.impl.RouterErrorResult
import com.xiaojinzi.component.impl.RouterRequest
import com.xiaojinzi.component.impl.RouterResult
import com.xiaojinzi.component.support.CallbackAdapter

/**
 * Runs the route with lambdas instead of a Callback: `forward { result -> ... }` for success,
 * or `forward(onCancel, onError, onSuccess)`.
 */
fun Navigator.forward(
    onCancel: ((RouterRequest?) -> Unit)? = null,
    onError: ((RouterErrorResult) -> Unit)? = null,
    onSuccess: ((RouterResult) -> Unit)? = null
) {
    forward(object : CallbackAdapter() {
        override fun onSuccess(result: RouterResult) {
            onSuccess?.invoke(result)
        }

        override fun onError(errorResult: RouterErrorResult) {
            onError?.invoke(errorResult)
        }

        override fun onCancel(originalRequest: RouterRequest?) {
            onCancel?.invoke(originalRequest)
        }
    })
}
