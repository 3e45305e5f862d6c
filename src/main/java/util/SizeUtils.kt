package util

import com.welvilio.face.base.size.ParcelSize

object SizeUtils {

    /**
     * The largest size with the aspect ratio of [src] that fits inside [host], or null when either
     * size is empty.
     */
    @JvmStatic
    fun fitSize(src: ParcelSize, host: ParcelSize): ParcelSize? {
        if (src.width <= 0 || src.height <= 0 || host.width <= 0 || host.height <= 0) return null
        // Compare src.w/src.h with host.w/host.h without dividing
        return if (src.width.toLong() * host.height >= host.width.toLong() * src.height) {
            ParcelSize(host.width, (host.width.toLong() * src.height / src.width).toInt())
        } else {
            ParcelSize((host.height.toLong() * src.width / src.height).toInt(), host.height)
        }
    }
}
