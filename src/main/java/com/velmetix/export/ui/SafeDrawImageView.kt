package com.velmetix.export.ui

import android.content.Context
import android.util.AttributeSet
import androidx.appcompat.widget.AppCompatImageView

/**
 * The thumbnail of a pip trim timeline item (`editor_pip_trim_timeline_item_layout`).
 */
class SafeDrawImageView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) :
    AppCompatImageView(context, attrs)
