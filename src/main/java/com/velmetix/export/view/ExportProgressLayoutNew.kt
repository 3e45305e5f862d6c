/*
 * Wraps ExportProgressBar and a text in one block: setProgress updates both, and progress reads
 * the value back from the bar.
 */
package com.velmetix.export.view

import android.annotation.SuppressLint
import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.FrameLayout
import ui.binding.EditorExportProgressBinding

/**
 * The progress block of the export page (editor_export_progress_layout): the bar and its
 * percentage text.
 */
class ExportProgressLayoutNew @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : FrameLayout(context, attrs, defStyleAttr) {

    private val binding = EditorExportProgressBinding.inflate(LayoutInflater.from(context), this, true)

    val progress: Int
        get() = binding.layoutProgressBar.progress

    @SuppressLint("SetTextI18n")
    fun setProgress(progress: Int) {
        binding.layoutProgressBar.setProgress(progress)
        // Reads the bar's clamped value, so 150 shows as 100% and -5 shows as 0%.
        binding.tvProgress.text = "${binding.layoutProgressBar.progress}%"
    }
}
