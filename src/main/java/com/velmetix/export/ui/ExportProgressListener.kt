/*
 * ExportRangeView calls these after accepted ranges, after user moves of the position, at the
 * range end and around touches on the bar.
 */
package com.velmetix.export.ui

/**
 * Callbacks of [ExportRangeView]: the picked range, the play position inside it and the drags.
 */
interface ExportProgressListener {
    fun onRangeChanged(startTime: Int, endTime: Int)
    fun onProgressChanged(position: Int, fromUser: Boolean, leftMs: Int, rightMs: Int)
    fun onProgressFinished(fromUser: Boolean, position: Int)
    fun onDragStarted(position: Int)
    fun onDragFinished(position: Int)
}
