/*
 * Builds its content in onCreate and ties the spinner animation to the dialog's start and stop, so
 * a hidden dialog does not keep animating. The class is open, so subclasses can extend it.
 */
package dialog

import android.app.Dialog
import android.content.Context
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.view.LayoutInflater
import android.view.Window
import app.ui.binding.LoadingDialogBinding
import app.widget.LoadingDrawable

/**
 * A title-less spinner over the screen (base_loading_dialog): the spinner turns only while the
 * dialog shows. Back press or an outside tap does not close it; the caller dismisses it.
 */
open class LoadingDialog(context: Context) : Dialog(context) {

    private val loadingDrawable = LoadingDrawable()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // requestWindowFeature has to come before setContentView, or the platform throws.
        requestWindowFeature(Window.FEATURE_NO_TITLE)
        val binding = LoadingDialogBinding.inflate(LayoutInflater.from(context))
        binding.ivLoading.setImageDrawable(loadingDrawable)
        setContentView(binding.root)
        // A transparent window background, so only the spinner layout shows.
        window?.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
        setCancelable(false)
        setCanceledOnTouchOutside(false)
    }

    override fun onStart() {
        super.onStart()
        loadingDrawable.start()
    }

    override fun onStop() {
        // The drawable stops before the dialog runs its own stop work.
        loadingDrawable.stop()
        super.onStop()
    }
}
