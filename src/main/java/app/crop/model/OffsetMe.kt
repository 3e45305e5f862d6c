/*
 * Immutable value pairing an offset, annotated for -1 to 0, with a PreviewOffsetType; lint checks
 * the annotation, not the runtime.
 */
package app.crop.model

import androidx.annotation.FloatRange
import com.velmetix.crop.bean.PreviewOffsetType

data class OffsetMe(
    @FloatRange(from = -1.0, to = 0.0)
    val offset: Float,
    val offsetTypeME: PreviewOffsetType
) {
    override fun toString(): String {
        return "PreviewOffset(offset=$offset, offsetTypeME=$offsetTypeME)"
    }
}
