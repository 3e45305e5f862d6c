/*
 * String helpers for template ids written as "0x" hex, for the directory part of a template path,
 * and for the app's version code.
 */
package com.dordeno.engine.component.template.util;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.text.TextUtils;

import java.io.File;
import java.util.Locale;

public class _XytUtil {
    private static final String HEXPREFIX = "0x";

    private static final int CHINESE_SIMPLE = 0x00000004;
    private static final int ENGLISH = 0x00000409;
    private static final int ARAB = 0x00000401;

    /**
     * Only checks the "0x" prefix; the digits that follow are not validated.
     */
    public static boolean checkHexString(String strHexId) {
        if (TextUtils.isEmpty(strHexId)) {
            return false;
        }
        return strHexId.startsWith(HEXPREFIX);
    }

    /**
     * Returns the text before the last separator, or "" when the path is empty or has no
     * separator.
     */
    public static String getTemplateParentPath(String strTemplate) {
        if (TextUtils.isEmpty(strTemplate)) {
            return "";
        }
        int nExtPos = strTemplate.lastIndexOf(File.separator);
        if (nExtPos == -1) {
            return "";
        }
        return strTemplate.substring(0, nExtPos);
    }

    /**
     * Returns -1 when the package lookup throws.
     */
    public static long getVersionCode(Context cxt) {
        long versionCode = -1;
        try {
            PackageInfo packageInfo = cxt.getPackageManager().getPackageInfo(cxt.getApplicationContext().getPackageName(), 0);
            versionCode = packageInfo.versionCode;
        } catch (Exception e) {
            return -1;
        }
        return versionCode;
    }


    /**
     * The "0x" prefix is optional. "0x1A" and "1A" both give 26. Values above Long.MAX_VALUE, such
     * as "0x8000000000000000", fail to parse and return -1, as does empty input.
     */
    public static long ttidHexStrToLong(String strId) {
        if (TextUtils.isEmpty(strId)) {
            return -1;
        }

        long longId = -1;
        if (strId.startsWith(HEXPREFIX)) {
            strId = strId.substring(2);
        }
        try {
            longId = Long.parseLong(strId, 16);
        } catch (NumberFormatException e) {

            e.printStackTrace();
            return -1;
        }

        return longId;
    }

    /**
     * Zero and negative ids return null. Otherwise the id is upper-cased and left-padded to 16
     * digits: 26 gives "0x000000000000001A".
     */
    public static String ttidLongToHex(long ttid) {
        if (ttid <= 0) {
            return null;
        }

        StringBuilder valueStr = new StringBuilder(Long.toHexString(ttid).toUpperCase(Locale.US));

        int len = valueStr.length();
        for (int i = 0; i < 16 - len; i++) {
            valueStr.insert(0, "0");
        }

        valueStr.insert(0, HEXPREFIX);

        return valueStr.toString();
    }

}
