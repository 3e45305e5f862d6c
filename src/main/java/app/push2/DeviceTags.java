/*
 * Derives device tags from android.os.Build, matches brand keywords, checks the EMUI major version
 * and reads application meta-data. Both tag lists are built lazily on first request, cached in
 * static fields and guarded by the class lock; containsBrandKey reads the lowercase list.
 * isEmuiDevice also sends a one-time event through PushManager, and uses PushSupport's preference
 * store to remember that the event was reported.
 */
package app.push2;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.os.Build;
import android.text.TextUtils;

import app.push.PushManager;

import push.logging.PushLogger;

import util.ReflectUtils;

import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class DeviceTags {
    public static ArrayList<String> deviceTags;
    public static ArrayList<String> buildInfoTags;
    /** Event name reported with the EMUI version. */
    public static final String EMUI_EVENT_NAME = "Dev_Event_HW_EMUI_Version";
    /** Preference key marking the EMUI version as reported. */
    public static final String EMUI_VERSION_REPORTED_KEY = "key_hw_emui_version_reported";

    /**
     * Built once; later calls return the same list. Each tag is a prefix plus the Build value with
     * spaces removed, uppercased, so brand "Ab Cd" gives "BRAND_ABCD". The API level tag is
     * APILEVEL_ plus the SDK number.
     */
    public static synchronized ArrayList<String> getDeviceTags() {
        if (deviceTags == null) {
            deviceTags = new ArrayList<>();
            try {
                final String brandTag = "BRAND_" + Build.BRAND.replaceAll(" ", "");
                if (!TextUtils.isEmpty(brandTag)) {
                    deviceTags.add(brandTag.toUpperCase());
                }
                final String modelTag = "MODEL_" + Build.MODEL.replaceAll(" ", "");
                if (!TextUtils.isEmpty(modelTag)) {
                    deviceTags.add(modelTag.toUpperCase());
                }
                final String productTag = "PRODUCT_" + Build.PRODUCT.replaceAll(" ", "");
                if (!TextUtils.isEmpty(productTag)) {
                    deviceTags.add(productTag.toUpperCase());
                }
                final String apiLevelTag = "APILEVEL_" + Build.VERSION.SDK_INT;
                if (!TextUtils.isEmpty(apiLevelTag)) {
                    deviceTags.add(apiLevelTag);
                }
            } catch (Throwable t) {

            }

            // A failure above keeps the tags added so far and still caches the list, so a partial
            // list is never rebuilt.
            String buildMsg = "";
            for (String tag : deviceTags) {
                buildMsg = buildMsg + tag + ", ";
            }
            PushLogger.trace("Build device Tags: " + buildMsg);

        }
        return deviceTags;
    }
    /**
     * Keeps the raw Build values lowercased and without prefixes, skipping nulls, so that
     * substring checks can match them. Like getDeviceTags, it is computed only once.
     */
    public static synchronized ArrayList<String> getBuildInfoTags() {
        if (buildInfoTags == null) {
            buildInfoTags = new ArrayList<>();

            if (Build.BRAND != null) {
                buildInfoTags.add(Build.BRAND.toLowerCase());
            }
            if (Build.MANUFACTURER != null) {
                buildInfoTags.add(Build.MANUFACTURER.toLowerCase());
            }
            if (Build.MODEL != null) {
                buildInfoTags.add(Build.MODEL.toLowerCase());
            }
            if (Build.PRODUCT != null) {
                buildInfoTags.add(Build.PRODUCT.toLowerCase());
            }
            if (Build.FINGERPRINT != null) {
                buildInfoTags.add(Build.FINGERPRINT.toLowerCase());
            }
            if (Build.HARDWARE != null) {
                buildInfoTags.add(Build.HARDWARE.toLowerCase());
            }
            String buildMsg = "";
            for (String tag : buildInfoTags) {
                buildMsg = buildMsg + tag + ", ";
            }
            PushLogger.trace("BuildMsg: " + buildMsg);
        }
        return buildInfoTags;
    }
    /**
     * Returns true if any key is a substring of any tag. Because the tags are lowercase, only
     * lowercase keys can match, and an empty key array gives false.
     */
    public static boolean containsBrandKey(String[] brandKeys) {
        for (String brand : getBuildInfoTags()) {
            for (String item : brandKeys) {
                if (brand.contains(item)) {
                    return true;
                }
            }
        }
        return false;
    }
    public static boolean isEmuiDevice() {
        boolean emui = false;
        String emuiVersion = null;
        try {
            Class clz = Class.forName("android.os.SystemProperties");
            Method get = clz.getDeclaredMethod("get", String.class);
            // Reflection reaches the hidden SystemProperties.get method. Any failure in reading or
            // parsing is caught, and emui then stays false.
            emuiVersion =
                    (String)
                            ReflectUtils.invoke(get, clz, "ro.build.version.emui");
            // collect emui version
            Matcher matcher = Pattern.compile("\\d+").matcher(emuiVersion);
            // Only the first run of digits counts as the major version: "X_9.1" gives 9, which is
            // above 5, so true, while "4.1" gives false. With no digits, group() throws and the
            // result stays false.
            matcher.find();
            if (Integer.parseInt(matcher.group()) > 5) {
                emui = true;
            }
        } catch (Throwable t) {
            // ignore exception while get emui version
        }
        // This runs outside the try, so PushSupport must already have an app context; otherwise
        // getLogger returns null. The reported value is null when the property could not be read.
        if (!PushSupport.getLogger().getBoolean(EMUI_VERSION_REPORTED_KEY, false)) {
            HashMap<String, String> map = new HashMap<>();
            map.put("emui", emuiVersion);
            PushSupport.getLogger().putBoolean3(EMUI_VERSION_REPORTED_KEY, true);
            PushManager.getInstance().reportEvent(EMUI_EVENT_NAME, map);
        }
        return emui;
    }


    /**
     * 获取系统版本号。
     */
    public static String getOsVersion() {
        return Build.VERSION.RELEASE;
    }


    /**
     * Returns the manifest meta-data value for the key as a string. A missing key, missing
     * meta-data or failed lookup gives an empty string, and non-string values such as integers are
     * converted with String.valueOf.
     */
    public static String getMetaData(Context ctx, String metaDataKey) {
        Object value = null;
        PackageManager packageManager = ctx.getPackageManager();

        try {
            ApplicationInfo applicationInfo = packageManager.getApplicationInfo(ctx.getPackageName(), PackageManager.GET_META_DATA);
            if (applicationInfo != null && applicationInfo.metaData != null) {
                value = applicationInfo.metaData.get(metaDataKey);

            }
        } catch (Exception ignored) {

        }
        return value == null ? "" : String.valueOf(value);
    }


}
