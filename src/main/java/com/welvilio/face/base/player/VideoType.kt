/*
 * The two kinds of source a video can come from.
 */
package com.welvilio.face.base.player

/**
 * Where a video comes from: a URL (played through the media cache) or a local file.
 */
enum class VideoType {
    Online,
    Local
}
