/*
 * Billing event listener whose cancel, result and state-change callbacks all ignore their
 * arguments and do nothing.
 */
package com.velmetix.egm_home

import billing.BillingEventListener

class EmptyCallback : BillingEventListener {
    override fun onCancel() {
    }

    override fun onResult(code: Int, success: Boolean, msg: String?, data: String?) {
    }

    override fun onStateChanged(success: Boolean) {

    }
}
