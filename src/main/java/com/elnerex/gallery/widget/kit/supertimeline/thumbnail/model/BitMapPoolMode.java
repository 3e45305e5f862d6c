package com.elnerex.gallery.widget.kit.supertimeline.thumbnail.model;

/**
 * Which thumbnail pool a timeline source draws from: frames of a video, frames of an animated gif/webp, or
 * a still picture.
 */
public enum BitMapPoolMode {
    Video,
    Gif,
    Pic
}
