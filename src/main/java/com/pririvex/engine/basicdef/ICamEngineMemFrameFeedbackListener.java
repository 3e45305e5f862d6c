package com.pririvex.engine.basicdef;

/**
 * memory frame feedback listener.
 */
public interface ICamEngineMemFrameFeedbackListener {
    /**
     * memory video frame feedback event.
     * 
     * @param frame frame data
     * @param frameWidth frame width
     * @param frameHeight frame height
     * @param timestamp current video frame timestamp
     */
    void onVideoFrameFeedback(byte[] frame, int frameWidth, int frameHeight, long timestamp);
}
