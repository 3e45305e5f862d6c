/*
 * Shows a follow-up bottom sheet with agree and exit buttons, built like GpSercetDialog but
 * without a WebView. init inflates the binding and sets it as content. It keeps the sheet expanded
 * by resetting it whenever a drag starts, applies a rounded background to the sheet container, and
 * forwards each button tap to the nullable listener.
 */
package com.velmetix.egm_home.dialog

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import com.velmetix.egm_home.R
import app.home.binding.HomeGpSecretSecondDialogBinding
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.android.material.bottomsheet.BottomSheetDialog

class GpSercetSecondCheckDialog(
    context: Context
) : BottomSheetDialog(context) {

    interface SecondSheetListener {
        fun onPrimaryClick()
        fun onSecondaryClick()
    }

    var listener: SecondSheetListener? = null
    /**
     * Inflated on first access, which is the setContentView call in init.
     */
    val binding: HomeGpSecretSecondDialogBinding by lazy {
        // The binding's static inflate method is looked up by its name
        HomeGpSecretSecondDialogBinding::class.java.getMethod("inflate", LayoutInflater::class.java)
            .invoke(null, LayoutInflater.from(getContext())) as HomeGpSecretSecondDialogBinding
    }

    init {
        //显示区域展开
        setContentView(binding.root)
        behavior.isFitToContents = true
        behavior.state = BottomSheetBehavior.STATE_EXPANDED
        // Taps outside the sheet cannot dismiss it.
        setCanceledOnTouchOutside(false)

        behavior.addBottomSheetCallback(object : BottomSheetBehavior.BottomSheetCallback() {
            override fun onStateChanged(bottomSheet: View, newState: Int) {
                println("state = $newState")
                //此设置可以禁用上滑到全屏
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

        binding.agree.setOnClickListener {
            listener?.onPrimaryClick()
        }

        // Exit only calls onSecondaryClick. Closing the sheet, or anything further, is left to the
        // listener.
        binding.exit.setOnClickListener {
            listener?.onSecondaryClick()
        }
    }
}
