package com.welvilio.face.base.size

/** A width and height in pixels, as the editors fit pictures and videos into their views. */
data class ParcelSize(val width: Int, val height: Int)
