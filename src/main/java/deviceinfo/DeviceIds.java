/*
 * Collects device identifiers: the raw and MD5-hashed Android ID, the advertising ID and its
 * limit-tracking flag from Google Play services, and the wlan0 MAC address. All methods except the
 * permission check are synchronized on the class, so only one thread at a time fills the cached
 * statics. The Android ID hash and the MAC string are cached after the first attempt even when it
 * fails. Advertising info is cached only once a usable ID is read.
 */
package deviceinfo;

import android.content.Context;
import android.content.pm.PackageManager;
import android.provider.Settings;
import android.text.TextUtils;

import com.google.android.gms.ads.identifier.AdvertisingIdClient;
import com.dordeno.mobile.platform.viva_setting.VivaSettingModel;

import com.google.android.gms.common.GoogleApiAvailability;
import app.vivasetting.VivaSettingLoader;

import java.net.NetworkInterface;
import java.util.Collections;
import java.util.Iterator;

public class DeviceIds {
    /**
     * getWifiMacAddress returns this when no wlan0 address is read, and getHashedMacAddress turns
     * it into an empty string.
     */
    public static final String DEFAULT_MAC_ADDRESS = "02:00:00:00:00:00";
    public static final String READ_PHONE_STATE_PERMISSION = "android.permission.READ_PHONE_STATE";
    public static String cachedAndroidId;
    public static String cachedDeviceId = "";
    public static AdvertisingIdClient.Info advertisingInfo;
    public static String cachedMacAddress;

    public static boolean hasReadPhoneStatePermission(Context context) {
        return context.checkCallingOrSelfPermission("android.permission.READ_PHONE_STATE") == PackageManager.PERMISSION_GRANTED;
    }

    /**
     * Reads the Android ID without caching; any Throwable yields null.
     */
    synchronized public static String getAndroidId(Context context) {
        String androidId;
        androidId = null;
        try {
            androidId = Settings.Secure.getString(context.getContentResolver(), "android_id");
        } catch (Throwable t) {
        }
        return androidId;
    }

    /**
     * The first call fixes the result. An empty ID or any failure, including a null from
     * Md5Util.md5, caches an empty string that is never retried; otherwise the lowercase hex MD5
     * is cached.
     */
    synchronized public static String getHashedAndroidId(Context context) {
        String androidId;
        if (cachedAndroidId == null) {
            try {
                androidId = Settings.Secure.getString(context.getContentResolver(), "android_id");
                if (TextUtils.isEmpty(androidId)) {
                    cachedAndroidId = "";
                } else {
                    cachedAndroidId = Md5Util.md5(androidId).toLowerCase();
                }
            } catch (Throwable t) {
                cachedAndroidId = "";
            }
        }
        return cachedAndroidId;
    }

    synchronized public static String getCachedDeviceId(Context context) {
        return cachedDeviceId;
    }

    /**
     * A non-empty adid from the loaded VivaSettingModel takes priority over Play services; missing
     * advertising info or an all-zero ID returns null.
     */
    synchronized public static String getAdvertisingId(Context context) {
        String id = null;
        VivaSettingModel settingModel = VivaSettingLoader.getSettingModel(context);
        if (settingModel != null && settingModel.mediaSource != null && !TextUtils.isEmpty(settingModel.mediaSource.adid)) {
            return settingModel.mediaSource.adid;
        }
        AdvertisingIdClient.Info info = getAdvertisingInfo(context);
        if (info == null || "00000000-0000-0000-0000-000000000000".equals(info.getId())) {
            return null;
        }
        id = info.getId();
        return id;
    }

    /**
     * Only a result whose ID does not contain "unknown" in any case is cached, so failures retry
     * on the next call. getAdvertisingIdInfo blocks and throws on the main thread; any Throwable
     * is printed, and the method returns the cached value, null if none.
     */
    synchronized public static AdvertisingIdClient.Info getAdvertisingInfo(Context context) {
        if (advertisingInfo == null) {
            try {
                // Zero is ConnectionResult.SUCCESS.
                if (GoogleApiAvailability.getInstance().isGooglePlayServicesAvailable(context) == 0) {
                    AdvertisingIdClient.Info advertisingIdInfo = AdvertisingIdClient.getAdvertisingIdInfo(context);
                    if (advertisingIdInfo != null && !advertisingIdInfo.getId().toLowerCase().contains("unknown")) {
                        advertisingInfo = advertisingIdInfo;
                    }
                }
            } catch (Throwable t) {
                t.printStackTrace();
            }
        }
        return advertisingInfo;
    }

    /**
     * Formats the wlan0 hardware address as uppercase hex pairs joined by colons. Returns an empty
     * string when wlan0 has no hardware address, and DEFAULT_MAC_ADDRESS when there is no wlan0 or
     * enumeration throws.
     */
    synchronized public static String getWifiMacAddress() {
        String str = "";
        try {
            Iterator it = Collections.list(NetworkInterface.getNetworkInterfaces()).iterator();
            while (it.hasNext()) {
                NetworkInterface nif = (NetworkInterface) it.next();
                if (nif.getName().equalsIgnoreCase("wlan0")) {
                    byte[] macBytes = nif.getHardwareAddress();
                    if (macBytes == null) {
                        return str;
                    }
                    StringBuilder macAddress = new StringBuilder();
                    int length = macBytes.length;
                    int i = 0;
                    while (i < length) {
                        // %02X on a Byte prints its unsigned value, so -1 becomes FF.
                        macAddress.append(String.format("%02X:", new Object[]{Byte.valueOf(macBytes[i])}));
                        i++;
                    }
                    // Drops the trailing colon left by the loop.
                    if (macAddress.length() > 0) {
                        macAddress.deleteCharAt(macAddress.length() - 1);
                    }
                    return macAddress.toString();
                }
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }
        return DEFAULT_MAC_ADDRESS;
    }

    /**
     * Caches the uppercased address text from getWifiMacAddress without hashing it; the
     * placeholder, an empty result or any failure is cached as an empty string and not retried.
     */
    synchronized public static String getHashedMacAddress() {
        if (cachedMacAddress == null) {
            try {
                cachedMacAddress = getWifiMacAddress();
                cachedMacAddress = cachedMacAddress.toUpperCase();
                if (TextUtils.isEmpty(cachedMacAddress)) {
                    cachedMacAddress = "";
                }
                if (TextUtils.equals(cachedMacAddress, DEFAULT_MAC_ADDRESS)) {
                    cachedMacAddress = "";
                }
            } catch (Throwable t) {
                cachedMacAddress = "";
            }
        }
        return cachedMacAddress;
    }

    synchronized public static boolean isAdTrackingLimited(Context context) {
        boolean isLimitAdTrackingEnabled;
        AdvertisingIdClient.Info info = getAdvertisingInfo(context);
        if (info != null) {
            isLimitAdTrackingEnabled = info.isLimitAdTrackingEnabled();
        } else {
            isLimitAdTrackingEnabled = false;
        }
        return isLimitAdTrackingEnabled;
    }
}
