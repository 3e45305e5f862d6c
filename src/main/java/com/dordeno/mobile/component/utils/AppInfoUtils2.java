/*
 * Reads package details through PackageManager: the version name (kept in a static cache), the
 * version code, manifest meta-data values as strings, and a colon-separated hex digest of a
 * package's first signing certificate. Each method swallows lookup failures and returns a fallback
 * instead: "0", 0, the supplied default, or null.
 */
package com.dordeno.mobile.component.utils;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.text.TextUtils;

import java.security.MessageDigest;

/**
 * App信息相关辅助类
 */

public class AppInfoUtils2 {
    public static String cachedVersionName = "";

    public static String getVersionName(Context context) {
        // The empty initial value means nothing is cached yet; any non-empty value skips the
        // PackageManager lookup.
        if (!TextUtils.isEmpty(cachedVersionName)) {
            return cachedVersionName;
        }
        String versionName = "0";
        try {
            PackageManager packageManager = context.getPackageManager();
            PackageInfo packageInfo = packageManager.getPackageInfo(context.getPackageName(), 0);
            versionName = packageInfo.versionName;
            // A null or empty versionName returns "0" without caching it, so the next call queries
            // again.
            if (versionName == null || versionName.length() <= 0) {
                return "0";
            }
        } catch (Exception e) {

        }
        // Also reached after an exception, in which case the "0" default is cached and later calls
        // return it without retrying.
        cachedVersionName = versionName;
        return versionName;
    }

    /**
     * The versionCode of this package, or 0 when it cannot be read.
     */
    public static int getVersionCode(Context context) {
        try {
            PackageInfo packageInfo = context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
            return packageInfo.versionCode;
        } catch (Exception e) {
            return 0;
        }
    }

    public static String getMetaData(Context context, String key, String defaultVal) {
        PackageManager packageManager = context.getPackageManager();
        ApplicationInfo info;
        Object resultObj = null;
        try {
            info = packageManager.getApplicationInfo(context.getPackageName(), PackageManager.GET_META_DATA);
            if (info != null) {
                Bundle metaData = info.metaData;
                if (metaData != null) {
                    resultObj = metaData.get(key);
                }
            }
        } catch (Exception e) {

        }
        // Any meta-data type becomes text through String.valueOf, so an integer 5 comes back as
        // "5"; a missing key or a failed lookup yields defaultVal.
        return resultObj == null ? defaultVal : String.valueOf(resultObj);
    }

    public static String getPackageSignature(Context context, String packageName, String algorithm) {
        try {
            PackageManager packageManager = context.getPackageManager();
            PackageInfo packageInfo = packageManager.getPackageInfo(packageName, PackageManager.GET_SIGNATURES);
            // Only the first signature is hashed; an unknown package or an empty array throws, and
            // the Throwable catch turns that into null.
            byte[] signatureBytes = packageInfo.signatures[0].toByteArray();
            return digest(signatureBytes, algorithm);
        } catch (Throwable e) {
            e.printStackTrace();
        }
        return null;
    }

    public static String digest(byte[] challenge, String algorithm) {
        String hardware;
        try {
            // An unknown algorithm name returns null; otherwise the digest is formatted as
            // uppercase hex pairs joined by ":", such as "AB:01:7F".
            MessageDigest md = MessageDigest.getInstance(algorithm);
            md.update(challenge);
            byte[] digestBytes = md.digest();
            hardware = Md5Utils.toHexString(digestBytes, ":");
        } catch (Throwable e) {
            e.printStackTrace();
            return null;
        }
        return hardware;
    }
}
