/*
 * Tells software codecs from hardware ones: by name prefix for a single codec, or by scanning the
 * platform's regular codec list for any hardware-accelerated decoder.
 */
package com.dordeno.mobile.component.utils;

import android.media.MediaCodecInfo;
import android.media.MediaCodecList;
import android.os.Build;

import androidx.annotation.RequiresApi;

public final class CodecUtils {

    public static boolean isSoftwareCodec(String name) {
        // "OMX.google." names count as software, any other "OMX." name as hardware, and every
        // other name, such as "c2.android.aac.decoder", as software.
        if (name.startsWith("OMX.google.")) {
            return true;
        }

        return !name.startsWith("OMX.");
    }

    @RequiresApi(api = Build.VERSION_CODES.Q)
    public static boolean hasHardwareDecoder() {
        MediaCodecList list = new MediaCodecList(MediaCodecList.REGULAR_CODECS);
        MediaCodecInfo[] infos = list.getCodecInfos();
        for (MediaCodecInfo info :
                infos) {
            // Encoders are skipped, so only decoders decide the result; isHardwareAccelerated is
            // why API 29 is required.
            if (info.isEncoder()) {
                continue;
            }

            if (info.isHardwareAccelerated()) {
                return true;
            }
        }
        return false;
    }
}
