/*
 * Holds the render settings passed to native activation; copyFrom takes a value copy of another
 * instance's settings.
 */
package com.taltatix.engine;

import jallarix.utils.QRect;

public class QVCaptureRenderParam {
    public QRect region = new QRect(0, 0, 0 ,0);
    public int mode = 0;
    public int width = 0;
    public int height = 0;
    public int rotation = 0;
    public int frameRate = 0;
    public int bitrate = 0;

    /**
     * Copies every field, the region by value, and returns 0. A null source or null source region
     * returns -1 and leaves this object unchanged.
     */
    public int copyFrom(final QVCaptureRenderParam src)
    {
        if(src != null && src.region != null)
        {
            region.set(src.region.left, src.region.top, src.region.right, src.region.bottom);
            mode = src.mode;
            width = src.width;
            height = src.height;
            rotation = src.rotation;
            frameRate = src.frameRate;
            bitrate = src.bitrate;
            return 0;
        }
        return -1;
    }
}
