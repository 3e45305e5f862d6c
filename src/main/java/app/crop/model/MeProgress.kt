/*
 * Immutable value pairing a progress fraction, annotated for 0 to 1, with a ProgressInTrimType.
 */
package app.crop.model

import androidx.annotation.FloatRange
import com.velmetix.crop.bean.ProgressInTrimType

data class MeProgress(
    @FloatRange(from = 0.0, to = 1.0)
    val progress: Float,
    val MEProgressType: ProgressInTrimType
) {
    override fun toString(): String {
        return "ProgressInTrim(progress=$progress, MEProgressType=$MEProgressType)"
    }
}
