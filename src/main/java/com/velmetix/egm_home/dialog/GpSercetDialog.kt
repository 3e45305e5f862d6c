/*
 * Shows a bottom sheet that displays an HTML string resource in a WebView and reports agree and
 * disagree taps to a listener. All setup runs in init. The binding is inflated and set as content,
 * and the sheet is held expanded. Its container gets a rounded background, the buttons are wired,
 * and the HTML is loaded last.
 */
package com.velmetix.egm_home.dialog

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import com.velmetix.egm_home.R
import app.home.binding.HomeGpSecretDialogBinding
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.android.material.bottomsheet.BottomSheetDialog

class GpSercetDialog(
    context: Context
) : BottomSheetDialog(context) {

    companion object {
        /**
         * Public key constant; nothing in this class reads or writes it.
         */
        val firstInKey = "GP_SERCET_FIRST_IN"
    }

    interface FirstSheetListener {
        fun onPrimaryClick()
        fun onSecondaryClick()
    }

    var listener: FirstSheetListener? = null
    val binding: HomeGpSecretDialogBinding by lazy {
        // The binding's static inflate method is looked up by its name
        HomeGpSecretDialogBinding::class.java.getMethod("inflate", LayoutInflater::class.java)
            .invoke(null, LayoutInflater.from(getContext())) as HomeGpSecretDialogBinding
    }

    init {
        setContentView(binding.root)
        behavior.isFitToContents = true
        // Taps outside the sheet cannot dismiss it.
        setCanceledOnTouchOutside(false)
        // 设置弹窗高度和父布局wrap_content一致
        behavior.state = BottomSheetBehavior.STATE_EXPANDED

        behavior.addBottomSheetCallback(object : BottomSheetBehavior.BottomSheetCallback() {
            override fun onStateChanged(bottomSheet: View, newState: Int) {
                println("state = $newState")
                if (newState == BottomSheetBehavior.STATE_DRAGGING) {
                    //拖动状态是强制bottomSheet不能拖动,可阻止bottomSheet滑动事件传播
                    behavior.state = BottomSheetBehavior.STATE_EXPANDED
                }
            }

            override fun onSlide(bottomSheet: View, slideOffset: Float) {

            }
        })

        //设置圆角 若圆角没生效，可设置以下背景
        findViewById<View>(com.google.android.material.R.id.design_bottom_sheet)
            ?.setBackgroundResource(R.drawable.lr_res_white_bg_16_top_round)

        // Taps only notify the listener. The dialog never dismisses itself, so the listener must
        // do that, and with no listener set a tap does nothing.
        binding.agree.setOnClickListener {
            listener?.onPrimaryClick()
        }

        binding.disagree.setOnClickListener {
            listener?.onSecondaryClick()
        }
        val pricaty = getContext().getString(R.string.fs_str_private_html_content)
        val webSettings = binding.webView.settings
        webSettings.javaScriptEnabled = true
        // The page is loaded after the buttons are wired. It comes from a string resource, as
        // UTF-8 HTML, with JavaScript enabled just above.
        binding.webView.loadDataWithBaseURL(null, pricaty, "text/html", "UTF-8", null)
    }
}
