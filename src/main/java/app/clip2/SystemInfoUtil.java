package app.clip2;

/**
 * Device facts the recorder's bitrate choice takes.
 */
public class SystemInfoUtil {

    /**
     * The CPU class of the device for the engine's bitrate tables: 1 with up to four cores, 2 with up to eight,
     * 3 above.
     */
    public static int getCpuLevel() {
        int cores = Runtime.getRuntime().availableProcessors();
        if (cores <= 4) {
            return 1;
        }
        return cores <= 8 ? 2 : 3;
    }
}
