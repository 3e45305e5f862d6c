/*
 * Gives the engine's export and the recorder device facts: a CPU class from the core count and
 * hardware or software codec types from the engine's capability queries.
 */
package app.clip2;

import app.engine2.AppContextHolder;
import jallarix.engine.base.QUtils;

/**
 * Device facts the recorder's bitrate choice and the engine's export take.
 */
public class SystemInfoUtil {
    public static final int CODEC_HW = 4;
    public static final int CODEC_SW = 2;

    /**
     * The CPU class of the device for the engine's bitrate tables: 1 with up to four cores, 2 with up to eight,
     * 3 above.
     */
    public static int getCpuLevel() {
        // Counts the cores the JVM can use; for example, 6 gives level 2 and 12 gives level 3.
        int cores = Runtime.getRuntime().availableProcessors();
        if (cores <= 4) {
            return 1;
        }
        return cores <= 8 ? 2 : 3;
    }

    /** Codec of the export's decoder: hardware (4) when the engine reports a hardware codec for 720p, else software (2). */
    public static int getDecoderType() {
        // Each call queries the engine again, for a 1280x720 stream. Any positive answer counts as
        // hardware support.
        return QUtils.QueryHWDecCap(AppContextHolder.getEngine(), CODEC_HW, 1280, 720, false) > 0 ? CODEC_HW : CODEC_SW;
    }

    /** Codec of the export's encoder, chosen the same way. */
    public static int getEncoderType() {
        return QUtils.QueryHWEncCap(AppContextHolder.getEngine(), CODEC_HW, 1280, 720) > 0 ? CODEC_HW : CODEC_SW;
    }
}
