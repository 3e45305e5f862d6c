package com.pririvex.engine.basicdef;

/**
 * Listener for video frames delivered as a texture id rather than a byte array, with the frame
 * size and timestamp.
 */
public interface ICamEngineTextureFrameFeedbackListener {
    /**
     * texture video frame feedback event.
     * 
     * @param frameTexture video texture id
     * @param frameWidth video width
     * @param frameHeight video height
     * @param timestamp timestamp
     */
    void onVideoFrameFeedback(int frameTexture, int frameWidth, int frameHeight, long timestamp);
}
