/*
 * Reads a workspace's canvas ratio and changes it. The start and end values come from the
 * storyboard's default and current sizes. updateEndValue returns a Builder whose build() computes
 * the new size and wraps a ClipResizeOperate in an Update; execute() then runs it on the
 * workspace. With no workspace, every value is null and execute does nothing.
 */
package app.clip4

import app.clip2.OperateTargetUtils
import app.editor.operate.ClipResizeOperate
import app.timeline.ClipFinder
import com.dordeno.jallarix.base.bean.engine.VeMSize
import com.dordeno.mobile.engine.project.IQEWorkSpace
import kotlin.math.max
import kotlin.math.roundToInt

/**
 * The canvas ratio (width / height) of a workspace: the start value is the project's own ratio
 * (that of its first clip), the end value the ratio the canvas has now. [updateEndValue] builds the
 * resize that gives the canvas a new ratio, keeping its longer side.
 */
class EffectClipService(private val workSpace: IQEWorkSpace?) {

    fun getStartValue(): Float? = workSpace?.storyboard?.let { ratioOf(OperateTargetUtils.getDefaultStoryboardSize(it)) }

    fun getEndValue(): Float? = workSpace?.storyboard?.let { ratioOf(OperateTargetUtils.getOrComputeSize(it)) }

    fun updateEndValue(ratio: Float): Builder = Builder(ratio)

    private fun ratioOf(size: VeMSize?): Float? {
        // A zero height gives null rather than dividing by zero.
        if (size == null || size.mHeight == 0) return null
        return size.mWidth.toFloat() / size.mHeight
    }

    inner class Builder(private val ratio: Float) {

        fun build(): Update {
            val space = workSpace ?: return Update(null)
            val current = OperateTargetUtils.getOrComputeSize(space.storyboard)
            val longSide = max(current.mWidth, current.mHeight)
            // The longer side is kept and the other is derived. For a 1920x1080 canvas, ratio
            // 1.333 gives 1920x1440 and ratio 0.5625 gives 1080x1920.
            val size = if (ratio >= 1f) {
                VeMSize(longSide, (longSide / ratio).roundToInt())
            } else {
                VeMSize((longSide * ratio).roundToInt(), longSide)
            }
            // With no current clip, the resize is aimed at clip 0.
            val index = ClipFinder.getCurrentClip(space)?.index ?: 0
            return Update(ClipResizeOperate(index, size, true, 0))
        }
    }

    inner class Update(private val operate: ClipResizeOperate?) {

        fun execute() {
            val space = workSpace ?: return
            // An Update built without a workspace holds no operate and runs nothing.
            operate?.let { space.executeOperate(it) }
        }
    }
}
