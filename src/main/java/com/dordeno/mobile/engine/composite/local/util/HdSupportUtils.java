/*
 * Asks the engine for its HD support level and caches each answer in a Boolean field that stays
 * null until its first query: level 2 feeds isSupportHd, while levels 4 and 8 feed the other two.
 */
package com.dordeno.mobile.engine.composite.local.util;

import app.engine.EngineHelper;
import jallarix.engine.base.QUtils;

public class HdSupportUtils {

    public static Boolean cachedSupportHd;
    public static Boolean cachedSupportHd4;
    public static Boolean cachedSupportHd8;

    public static boolean isSupportHd() {
        if (cachedSupportHd != null) {
            return cachedSupportHd;
        }

        // Levels 4 and 8 also count as HD, e.g. a level of 4 makes this true through isSupportHd4.
        return cachedSupportHd = QUtils.IsSupportHD(EngineHelper.getQEngine()) == 2
                || isSupportHd4() || isSupportHd8();
    }

    public static boolean isSupportHd4() {
        if (cachedSupportHd4 != null) {
            return cachedSupportHd4;
        }

        return cachedSupportHd4 = QUtils.IsSupportHD(EngineHelper.getQEngine()) == 4;
    }

    public static boolean isSupportHd8() {
        if (cachedSupportHd8 != null) {
            return cachedSupportHd8;
        }

        return cachedSupportHd8 = QUtils.IsSupportHD(EngineHelper.getQEngine()) == 8;
    }
}
