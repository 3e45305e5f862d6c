/*
 * Mutable settings for one export, with defaults set on the fields themselves.
 */
package com.dordeno.mobile.engine.model.export;

import com.dordeno.jallarix.base.bean.engine.VeMSize;
import com.dordeno.mobile.engine.model.GifExpModel;

/**
 * Parameters of one export: output path, type (0 video, 3 GIF), frame rate, codecs and size.
 */
public class VideoExportParamsModel {
    public String assignedPath;
    public int mDuration;
    public boolean bShowWaterMark;
    public int expType;
    public GifExpModel gifParam;
    /**
     * Defaults to true; it must be cleared explicitly to opt out.
     */
    public boolean bNeedUpdatePathToPrj = true;
    /**
     * 30 unless the caller sets it.
     */
    public int fps = 30;
    public int decodeType;
    public int encodeType;
    public boolean isSingleHW;
    public VeMSize mStreamSizeVe;
    public boolean isExportLocal;

    public boolean isGifExport() {
        // Looks only at gifParam, not expType, so a GIF export counts as one only once gifParam is
        // set.
        return gifParam != null;
    }
}
