/*
 * Sizes read m1xm2. The fit keeps one container side and scales the other, rounding down.
 */
package sizing

import com.welvilio.face.base.size.MSize

object ViewSizeUtils {

    /**
     * The largest size of the source's aspect ratio that fits inside the container, e.g. 1920x1080
     * into 1080x1080 gives 1080x607. A source or container without area is returned as the container.
     */
    @JvmStatic
    fun getFitInSize(source: MSize, container: MSize): MSize {
        if (source.m1 <= 0 || source.m2 <= 0 || container.m1 <= 0 || container.m2 <= 0) {
            return MSize(container.m1, container.m2)
        }
        // Long products avoid Int overflow. E.g. 1080x1920 into 1080x1080 compares 1166400 with
        // 2073600, takes the else branch and gives 607x1080.
        return if (source.m1.toLong() * container.m2 >= source.m2.toLong() * container.m1) {
            MSize(container.m1, (source.m2.toLong() * container.m1 / source.m1).toInt())
        } else {
            MSize((source.m1.toLong() * container.m2 / source.m2).toInt(), container.m2)
        }
    }
}
