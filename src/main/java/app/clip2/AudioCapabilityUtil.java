/*
 * Answers HD capability questions from the single integer QUtils.IsSupportHD returns for the app
 * engine. The integer is tested as an exact value (0x02, 0x04, 0x08), as non-zero, or against bit
 * 0x10. Most answers are memoized in the public Boolean fields at the bottom, which start null and
 * are filled on first call; setting one back to null forces a fresh query.
 */
package app.clip2;

import app.engine2.AppContextHolder;
import jallarix.engine.base.QUtils;

/**
 * 高清支持能力检测工具类
 */
@SuppressWarnings("WeakerAccess")
public class AudioCapabilityUtil {
    public static Boolean isHdAvailable() {
        if (cachedHdAvailable != null) {
            return cachedHdAvailable;
        }
        // Together the two tests reduce to "IsSupportHD is non-zero": 0x02 passes the first test,
        // 0x12 passes the second, and 0 fails both.
        return cachedHdAvailable = hasBasicHdOnly() || hasHdExtensionFlag();
    }

    public static boolean hasHdExtensionBit() {
        return (QUtils.IsSupportHD(AppContextHolder.getEngine()) & 0x10) != 0x00;
    }

    public static boolean hasHdExtensionFlag() {
        return (QUtils.IsSupportHD(AppContextHolder.getEngine()) & 0x10) != 0x00;
    }

    public static boolean hasBasicHdOnly() {
        return QUtils.IsSupportHD(AppContextHolder.getEngine()) != 0 && !hasHdExtensionFlag();
    }

    public static boolean isHd720OrAbove() {
        if (cachedHd720 != null) {
            return cachedHd720;
        }
        // These are exact comparisons, so 0x02, 0x04 or 0x08 give true, but a value that also
        // carries 0x10, such as 0x14, gives false.
        return cachedHd720 = QUtils.IsSupportHD(AppContextHolder.getEngine()) == 0x02
                || isHd1080() || isHd4k();
    }

    public static boolean isHd1080() {
        if (cachedHd1080 != null) {
            return cachedHd1080;
        }
        return cachedHd1080 = QUtils.IsSupportHD(AppContextHolder.getEngine()) == 0x04;
    }

    public static boolean isHd4k() {
        if (cachedHd4k != null) {
            return cachedHd4k;
        }
        return cachedHd4k = QUtils.IsSupportHD(AppContextHolder.getEngine()) == 0x08;
    }

    public static boolean isHdCompatible() {
        if (cachedHdExtended != null) {
            return cachedHdExtended;
        }
        // Shares cachedHdExtended with isHdCompatibleExt, so whichever of the two runs first fixes
        // the answer for both.
        return cachedHdExtended = hasBasicHdOnly() || hasHdExtensionFlag();
    }

    public static boolean isHdSupported() {
        return QUtils.IsSupportHD(AppContextHolder.getEngine()) != 0x00;
    }

    public static boolean isHdCompatibleExt() {
        if (cachedHdExtended != null) {
            return cachedHdExtended;
        }
        return cachedHdExtended = hasBasicHdOnly() || hasHdExtensionBit();
    }

    public static Boolean cachedHdSupported;
    public static Boolean cachedBasicHd;
    public static Boolean cachedHdAvailable;
    public static Boolean cachedHd720;
    public static Boolean cachedHd1080;
    public static Boolean cachedHd4k;
    public static Boolean cachedHdExtended;
}
