/*
 * Picks a camera video output size from the hardware decode capability level reported by the
 * engine, caching that level after the first successful query. The landscape and portrait getters
 * use the same three tiers with width and height swapped, and the top tier further depends on an
 * HD compatibility check. getVideoSize only chooses between the two.
 */
package app.camera;

import com.dordeno.jallarix.base.bean.engine.VeMSize;

import app.clip2.AudioCapabilityUtil;
import app.engine2.AppContextHolder;
import jallarix.engine.base.QUtils;

public class OrientationSizeUtil {

    /**
     * Stays null until a query succeeds, so a failed query is retried on the next call.
     */
    public static Integer cachedHwDecCap;

    public static int getHwDecCap() {
        if (cachedHwDecCap != null) {
            return cachedHwDecCap;
        }
        try {
            // Any Throwable from the query is caught and printed, leaving the cache unset.
            cachedHwDecCap = QUtils.QueryHWDecCap(AppContextHolder.getEngine(), 4, 1080, 1920, false);
        } catch (Throwable e) {
            e.printStackTrace();
        }
        // Falls back to 3 when the query failed, which lands in the middle tier without being
        // cached.
        return cachedHwDecCap != null ? cachedHwDecCap : 3;
    }

    public static VeMSize getLandscapeSize() {
        VeMSize size = new VeMSize();
        int hwDecCap = getHwDecCap();
        int width;
        int height;
        // Level 5 or above gives 1280x720 with HD support or 960x544 without; levels 3 and 4 give
        // 854x480; anything lower gives 640x360.
        if (hwDecCap >= 5) {
            if (AudioCapabilityUtil.isHdCompatibleExt()) {
                width = 1280;
                height = 720;
            } else {
                width = 960;
                height = 544;
            }
        } else if (hwDecCap >= 3) {
            width = 854;
            height = 480;
        } else {
            width = 640;
            height = 360;
        }
        size.mWidth = width;
        size.mHeight = height;
        return size;
    }

    public static VeMSize getPortraitSize() {
        VeMSize size = new VeMSize();
        int hwDecCap = getHwDecCap();
        int width;
        int height;
        // Same tiers as getLandscapeSize with the dimensions swapped, e.g. level 5 with HD support
        // gives 720x1280.
        if (hwDecCap >= 5) {
            if (AudioCapabilityUtil.isHdCompatibleExt()) {
                width = 720;
                height = 1280;
            } else {
                width = 544;
                height = 960;
            }
        } else if (hwDecCap >= 3) {
            width = 480;
            height = 854;
        } else {
            width = 360;
            height = 640;
        }
        size.mWidth = width;
        size.mHeight = height;
        return size;
    }

    public static VeMSize getVideoSize(boolean isPortrait) {
        return isPortrait ? getPortraitSize() : getLandscapeSize();
    }
}
