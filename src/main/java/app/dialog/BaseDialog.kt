/*
 * Sets up the window in onCreate before the subclass builds its views, so subclasses override only
 * getters and the two init hooks.
 */
package app.dialog

import android.app.Dialog
import android.content.Context
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.view.Gravity
import android.view.ViewGroup
import android.view.Window

/**
 * Base of the app's plain dialogs: shows getLayoutId() in a title-less window on a transparent
 * background, then runs initViews() and initListeners(). A width, height or gravity of 0 means the
 * default: full width, wrapped height, centred. The margins are kept as padding of the window.
 */
abstract class BaseDialog(context: Context) : Dialog(context) {

    abstract fun getLayoutId(): Int

    open fun getDialogWidth(): Int = ViewGroup.LayoutParams.MATCH_PARENT

    open fun getDialogHeight(): Int = ViewGroup.LayoutParams.WRAP_CONTENT

    open fun getGravity(): Int = Gravity.CENTER

    open fun getTopMargin(): Int = 0

    open fun getStartMargin(): Int = 0

    open fun getEndMargin(): Int = 0

    open fun initViews() {}

    open fun initListeners() {}

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Must come before setContentView; Android refuses to change window features once content
        // has been added.
        requestWindowFeature(Window.FEATURE_NO_TITLE)
        setContentView(getLayoutId())
        window?.run {
            // Transparent, so only the layout's own background shows and the system dialog frame
            // does not.
            setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
            // The margins become padding on the decor view. There is no bottom margin, so the
            // bottom stays at 0.
            decorView.setPaddingRelative(getStartMargin(), getTopMargin(), getEndMargin(), 0)
            val params = attributes
            // Only 0 is replaced. MATCH_PARENT (-1), WRAP_CONTENT (-2) and pixel values pass
            // through as given.
            params.width = getDialogWidth().takeIf { it != 0 } ?: ViewGroup.LayoutParams.MATCH_PARENT
            params.height = getDialogHeight().takeIf { it != 0 } ?: ViewGroup.LayoutParams.WRAP_CONTENT
            params.gravity = getGravity().takeIf { it != 0 } ?: Gravity.CENTER
            // Setting attributes again applies the changed params to the window.
            attributes = params
        }
        // The views are set up first, so the listeners can be attached to them.
        initViews()
        initListeners()
    }
}
