/*
 * Finds the platform decoders that can handle HEVC video. Below API 29, a decoder must have its
 * exact name in a built-in allow-list. From API 29 on, a decoder must be hardware-accelerated and
 * report HEVC video capabilities, which getHevcResolution checks. hasHevcDecoder reduces the found
 * list to a yes or no.
 */
package utils;

import android.media.MediaCodecInfo;
import android.media.MediaCodecList;
import android.os.Build;
import android.text.TextUtils;

import java.util.ArrayList;
import java.util.List;

public class HevcDecoderFilter {
    /**
     * The allow-list is used only on devices below API 29, and names are matched exactly,
     * including case.
     */
    public static List<String> HEVC_DECODERS = new ArrayList();

    static {
        HEVC_DECODERS.add("OMX.allwinner.video.decoder.hevc");
        HEVC_DECODERS.add("c2.qti.hevc.decoder.low_latency");
        HEVC_DECODERS.add("OMX.Exynos.hevc.dec");
        HEVC_DECODERS.add("OMX.hisi.video.decoder.hevc");
        HEVC_DECODERS.add("OMX.qcom.video.decoder.hevc");
        HEVC_DECODERS.add("OMX.qcom.video.decoder.hevc.low_latency");
        HEVC_DECODERS.add("OMX.rk.video_decoder.hevc");
        HEVC_DECODERS.add("OMX.sprd.hevc.decoder");
        HEVC_DECODERS.add("c2.dolby.decoder.hevc");
        HEVC_DECODERS.add("c2.mtk.hevc.decoder");
        HEVC_DECODERS.add("c2.qti.hevc.decoder");
        HEVC_DECODERS.add("c2.exynos.hevc.decoder");
    }

    /**
     * Returns the upper bounds of the supported width and height ranges as "width,height", for
     * example "4096,2304". It returns null when the codec is null, lists no HEVC type, or lacks
     * video capabilities.
     */
    public static String getHevcResolution(MediaCodecInfo mediaCodecInfo) {
        if (mediaCodecInfo != null) {
            String[] supportedTypes = mediaCodecInfo.getSupportedTypes();
            if (supportedTypes != null && supportedTypes.length > 0) {
                for (String type : supportedTypes) {
                    // The type is matched without regard to case, but the capabilities are then
                    // looked up with the lowercase literal.
                    if (type.equalsIgnoreCase("video/hevc")) {
                        MediaCodecInfo.CodecCapabilities capabilitiesForType = mediaCodecInfo.getCapabilitiesForType("video/hevc");
                        if (capabilitiesForType != null) {
                            MediaCodecInfo.VideoCapabilities videoCapabilities = capabilitiesForType.getVideoCapabilities();
                            if (videoCapabilities != null && videoCapabilities.getSupportedWidths() != null) {
                                StringBuilder sb = new StringBuilder();
                                sb.append(String.valueOf(videoCapabilities.getSupportedWidths().getUpper()));
                                sb.append(",");
                                sb.append(String.valueOf(videoCapabilities.getSupportedHeights().getUpper()));
                                return sb.toString();
                            }
                        }
                    }
                }
            }
        }
        return null;
    }

    public static List<MediaCodecInfo> getHevcDecoders() {
        // Flag 0 is MediaCodecList.REGULAR_CODECS, which limits the list to codecs usable in
        // normal playback.
        MediaCodecInfo[] codecInfos = new MediaCodecList(0).getCodecInfos();
        if (codecInfos == null || codecInfos.length <= 0) {
            // A null return means no codecs at all, while an empty list means none qualified;
            // callers must handle both.
            return null;
        }
        List<MediaCodecInfo> arrayList = new ArrayList();
        for (MediaCodecInfo mediaCodecInfo : codecInfos) {
            if (Build.VERSION.SDK_INT < 29) {
                // All allow-list entries contain "hevc", so membership in HEVC_DECODERS is what
                // admits a codec here.
                if (!mediaCodecInfo.isEncoder() && (TextUtils.isEmpty(mediaCodecInfo.getName()) || mediaCodecInfo.getName().toLowerCase().contains("hevc")) && HEVC_DECODERS.contains(mediaCodecInfo.getName())) {
                    arrayList.add(mediaCodecInfo);
                }
            } else if (!mediaCodecInfo.isEncoder() && mediaCodecInfo.isHardwareAccelerated() && getHevcResolution(mediaCodecInfo) != null) {
                arrayList.add(mediaCodecInfo);
            }
        }
        return arrayList;
    }

    public static boolean hasHevcDecoder() {
        List<MediaCodecInfo> hevcDecoders = getHevcDecoders();
        // Treats the null and empty results from getHevcDecoders the same way.
        return hevcDecoders != null && hevcDecoders.size() > 0;
    }
}
