package com.welvilio.face.base.size

/** A width (m1) and height (m2) in pixels, as the template pages fit videos and pictures into views. */
data class MSize(var m1: Int, var m2: Int)
