package app.clip2;

import app.engine2.AppContextHolder;
import jallarix.engine.base.QUtils;

/**
 * Codec choice for the engine's export: hardware (4) when the engine reports a hardware codec for
 * 720p, else software (2). Only the members the export calls.
 */
public class SystemInfoUtil {
    public static final int CODEC_HW = 4;
    public static final int CODEC_SW = 2;

    public static int getDecoderType() {
        return QUtils.QueryHWDecCap(AppContextHolder.getEngine(), CODEC_HW, 1280, 720, false) > 0 ? CODEC_HW : CODEC_SW;
    }

    public static int getEncoderType() {
        return QUtils.QueryHWEncCap(AppContextHolder.getEngine(), CODEC_HW, 1280, 720) > 0 ? CODEC_HW : CODEC_SW;
    }
}
