/*
 * Plain holder. The no-argument constructor leaves all three values at zero, and the other sets
 * them in one call.
 */
package com.dordeno.mobile.engine.model;

/**
 * Frame size and duration (ms) of a media file, as read from the engine's video info.
 */
public class VideoInfo {
    public int frameWidth;
    public int frameHeight;
    public int duration;

    public VideoInfo() {
    }

    public VideoInfo(int frameWidth, int frameHeight, int duration) {
        this.frameWidth = frameWidth;
        this.frameHeight = frameHeight;
        this.duration = duration;
    }
}
