/*
 * Answers the engine's hardware-codec question by scanning the platform codec list. The answer
 * depends only on whether a hardware codec lists AVC.
 */
package com.dordeno.mobile.engine.impl;

import android.media.MediaCodecInfo;
import android.media.MediaCodecList;

import jallarix.engine.base.IQHWCodecQuery;

/**
 * Tells the engine whether the device has a hardware AVC codec: 1 when it has one, else 0.
 */
public class QEQHWCodecQuery implements IQHWCodecQuery {

    @Override
    public int getHWCodecCap(int codecType) {
        try {
            // REGULAR_CODECS covers both encoders and decoders, so either kind counts. The first
            // hardware codec that names video/avc ends the scan.
            for (MediaCodecInfo info : new MediaCodecList(MediaCodecList.REGULAR_CODECS).getCodecInfos()) {
                // Any Throwable from the query, including errors thrown where these platform calls
                // are unavailable, is swallowed and reported as 0.
                if (!info.isHardwareAccelerated()) {
                    continue;
                }
                for (String type : info.getSupportedTypes()) {
                    if ("video/avc".equalsIgnoreCase(type)) {
                        return 1;
                    }
                }
            }
        } catch (Throwable ignore) {
        }
        // Reached when no hardware AVC codec was found or the query threw.
        return 0;
    }
}
