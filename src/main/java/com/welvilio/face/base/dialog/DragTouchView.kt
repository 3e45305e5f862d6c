package com.welvilio.face.base.dialog

import android.content.Context
import android.util.AttributeSet
import android.view.View

/**
 * The drag handle of the editor's exit dialog (`edit_exit_dialog`, `ExitDialogBinding.exitDragView`).
 */
class DragTouchView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) : View(context, attrs)
