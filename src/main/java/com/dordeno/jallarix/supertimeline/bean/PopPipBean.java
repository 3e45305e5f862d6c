/*
 * Adds to PopBean the source trim start, the source length and a mute flag; isMute starts false.
 */
package com.dordeno.jallarix.supertimeline.bean;

/**
 * A picture-in-picture item (Pic_pip, Video_pip or Gif_pip): a clip of its own laid over the
 * video, trimmed from trimStart within a source of totalTime.
 */
public class PopPipBean extends PopBean {
    public long trimStart;
    public long totalTime;
    public boolean isMute;

    /**
     * Caller picks the pip type.
     */
    public PopPipBean(Type popType) {
        super(popType);
    }
}
