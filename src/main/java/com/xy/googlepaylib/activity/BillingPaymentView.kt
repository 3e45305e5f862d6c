/*
 * The host activity must forward its onResume to this view and call release when it is done.
 * waitingForPaywall is the only state that links the click opening the paywall to the resume that
 * reads the outcome.
 */
package com.xy.googlepaylib.activity

import android.app.Activity
import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.FrameLayout
import app.billing.BillingManager
import com.velmetix.egm_editor.R
import com.xiaojinzi.component.impl.Router

/**
 * The purchase panel embedded in the editor's billing board. Continue opens the paywall page
 * (home/billing, request code 24585), which makes the purchase through BillingManager; when the
 * host resumes after that and the user has become VIP, the listener hears onPurchaseSuccess.
 * Close hands back to the board.
 */
class BillingPaymentView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : FrameLayout(context, attrs, defStyleAttr) {

    interface PaymentListener {
        fun onClose()
        fun onPurchaseSuccess(skipCount: Boolean)
        fun onCancel()
        fun getHostActivity(): Activity
    }

    private var listener: PaymentListener? = null
    private var templateId: String? = null

    /** Set while the paywall page is open, so the next resume reads the purchase result. */
    private var waitingForPaywall = false

    init {
        LayoutInflater.from(context).inflate(R.layout.pay_billing_payment_view, this, true)
        findViewById<View>(R.id.ivClose).setOnClickListener { listener?.onClose() }
        findViewById<View>(R.id.tvContinue).setOnClickListener { openPaywall() }
    }

    fun setListener(listener: PaymentListener?) {
        this.listener = listener
    }

    fun setTemplateId(templateId: String?) {
        this.templateId = templateId
    }

    private fun openPaywall() {
        // With no listener or no host activity nothing happens and the flag stays clear, so a
        // later resume reports nothing.
        val host = listener?.getHostActivity() ?: return
        BillingManager.recordPayEntrance(false, true)
        // Set before navigating, so the resume that follows the paywall's return finds it.
        waitingForPaywall = true
        Router.with(host)
            .hostAndPath("home/billing")
            .requestCode(24585)
            .forward()
    }

    fun onResume() {
        if (!waitingForPaywall) {
            return
        }
        // Cleared before the result is read, so each paywall visit yields exactly one callback and
        // later ordinary resumes yield none.
        waitingForPaywall = false
        if (BillingManager.isVip()) {
            listener?.onPurchaseSuccess(false)
        } else {
            listener?.onCancel()
        }
    }

    fun release() {
        // After release, clicks and resumes reach no listener, so no callback fires.
        listener = null
    }
}
