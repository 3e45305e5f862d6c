/*
 * Implements every TaskCallback method with an empty body, so progress and result events are
 * ignored.
 */
package com.velmetix.egm_home.template

import callback.TaskCallback

class EmptyCallbackAdapter : TaskCallback {
    override fun onStart(value: Int) {}
    override fun onError(code: Int, extra: Int, errorMsg: String) {}
    override fun onProgress(value: Int) {}
    override fun onSuccess(value: Int) {}
}
