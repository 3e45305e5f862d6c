/*
 * Collects device, system and SIM facts as strings, mostly for the report map built by
 * getDeviceInfo. Several methods read the context of the shared HTTP core, so that context must be
 * set up before they are called. getDeviceInfo calls the disk, memory, root, camera and boot-time
 * helpers. The boot-time helper alone blocks for about a second.
 */
package app.sysutil;

import android.app.ActivityManager;
import android.content.Context;
import android.hardware.Camera;
import android.os.Build;
import android.os.Environment;
import android.os.StatFs;
import android.os.SystemClock;
import android.provider.Settings;
import android.telephony.TelephonyManager;
import android.text.TextUtils;
import android.util.DisplayMetrics;

import com.google.android.gms.ads.identifier.AdvertisingIdClient;
import com.dordeno.mobile.platform.httpcore.DordeNoHttpCore;
import com.dordeno.mobile.platform.httpcore.provider.HttpConfig;

import app.httpcore.HttpCoreLogger;

import java.io.File;
import java.util.Arrays;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Locale;

public class DeviceInfoUtil {

    /**
     * Estimated wall-clock instant of boot, taken once at class load; getBootTime only ever lowers
     * it.
     */
    public static long bootTimeMillis = System.currentTimeMillis() - SystemClock.elapsedRealtime();

    /**
     * 获取广告ID
     *
     * @return 广告ID，获取失败时为null
     */
    public static String getAdvertisingId() {
        AdvertisingIdClient.Info adInfo = null;
        // NoClassDefFoundError is caught separately because it is an Error, not an Exception; it
        // is raised when the ads identifier library is absent at runtime. Any exception, such as
        // the one thrown when this runs on the main thread, also yields null.
        try {
            adInfo = AdvertisingIdClient.getAdvertisingIdInfo(DordeNoHttpCore.getHttpContext());
        } catch (NoClassDefFoundError noClassDefFoundError) {
        } catch (Exception e) {
        }
        if (adInfo != null) {
            return adInfo.getId();
        }
        return null;
    }

    /**
     * 获取AndroidID
     *
     * @return AndroidID，获取失败时为null
     */
    public static String getAndroidId() {
        // Any failure, including a missing context, gives null.
        try {
            return Settings.Secure.getString(DordeNoHttpCore.getHttpContext().getContentResolver(), Settings.Secure.ANDROID_ID);
        } catch (Exception e) {
            return null;
        }
    }

    /**
     * 获取开机时间
     *
     * @return 开机时间的毫秒时间戳
     */
    public static String getBootTime() {
        HttpCoreLogger.logInfo("DeviceUtil", "getBootTime initTime=" + bootTimeMillis);
        // Samples 101 times, 10 ms apart, so the call blocks for about a second. Each sample of
        // wall clock minus elapsed-since-boot is another estimate of the boot instant, and only a
        // smaller one replaces the stored value.
        for (int i = 0; i <= 100; i++) {
            try {
                Thread.sleep(10);
            } catch (InterruptedException e) {
                e.printStackTrace();
            }
            long newTms = System.currentTimeMillis() - SystemClock.elapsedRealtime();
            if (newTms < bootTimeMillis) {
                bootTimeMillis = newTms;
                HttpCoreLogger.logInfo("DeviceUtil", "getBootTime times =" + i + ",newTime = " + bootTimeMillis);
            }
        }
        HttpCoreLogger.logInfo("DeviceUtil", "getBootTime end=" + bootTimeMillis);
        return String.valueOf(bootTimeMillis);
    }


    /**
     * 获取brand
     *
     * @return 品牌
     */
    public static String getBrand() {
        return android.os.Build.BRAND;
    }

    /**
     * @return 系统指纹
     */
    public static String getFingerprint() {
        return Build.FINGERPRINT;
    }

    /**
     * 获取硬件
     *
     * @return 硬件名
     */
    public static String getHardware() {
        return Build.HARDWARE;
    }

    /**
     * 获取厂商
     *
     * @return 厂商
     */
    public static String getManufacturer() {
        return Build.MANUFACTURER;
    }

    /**
     * 获取设备信息
     *
     * @return 设备信息，value全部为String类型
     */
    public static HashMap<String, String> getDeviceInfo() {
        // LinkedHashMap keeps the keys in insertion order; it is returned through its HashMap
        // supertype.
        LinkedHashMap<String, String> deviceInfo = new LinkedHashMap<>();
        DisplayMetrics dm = DordeNoHttpCore.getHttpContext().getResources().getDisplayMetrics();
        deviceInfo.put("brand", Build.BRAND);//品牌
        deviceInfo.put("deviceModel", Build.MODEL);//设备型号
        // A pixel count, not a physical size: a 1080 x 2340 screen gives "2527200".
        deviceInfo.put("screenSize", String.valueOf(dm.widthPixels * dm.heightPixels));//屏幕面积
        deviceInfo.put("system", "Android");//系统名称
        deviceInfo.put("sysRoot", String.valueOf(isRooted()));//是否root
        deviceInfo.put("memSize", getTotalMemoryMb());//总内存 MB
        deviceInfo.put("diskSpace", getDiskSpaceMb());//总磁盘大小 MB

        // Blocks for about one second; see getBootTime.
        deviceInfo.put("sysBoottime", getBootTime());//开机时间
        deviceInfo.put("board", Build.BOARD);//设备主板名称
        deviceInfo.put("abi", Build.CPU_ABI);// CPU_ABI
        deviceInfo.put("abi2", Build.CPU_ABI2);//CPU_ABI2
        deviceInfo.put("fingerPrint", Build.FINGERPRINT);//指纹
        deviceInfo.put("manufacturer", Build.MANUFACTURER);//build制造商
        deviceInfo.put("display", Build.DISPLAY);//系统构建版本号
        deviceInfo.put("hardware", Build.HARDWARE);//硬件的名字
        deviceInfo.put("cameraNum", getCameraCount());//摄像头数目

        // Entries above are not guarded, so an exception there escapes the method. An exception
        // inside this try only stops the filling, and the map built so far is returned.
        try {
            // Written height first, e.g. "2340*1080".
            deviceInfo.put("reslution", dm.heightPixels + "*" + dm.widthPixels);//分辨率
            deviceInfo.put("carrier", NetworkInfoUtil.getCarrier(DordeNoHttpCore.getHttpContext()));//运营商
            deviceInfo.put("network_type", NetworkInfoUtil.getNetworkType(DordeNoHttpCore.getHttpContext()));//网络制式
            deviceInfo.put("os_version", android.os.Build.VERSION.RELEASE);// android版本号
            deviceInfo.put("api_level", String.valueOf(android.os.Build.VERSION.SDK_INT));// android API级别
            HttpConfig appConfig = DordeNoHttpCore.getHttpConfig();
            if (appConfig != null && !TextUtils.isEmpty(appConfig.appKey)) {
                deviceInfo.put("app_version_1st", appConfig.appKey );
            }

        } catch (Exception e) {
            e.printStackTrace();
        }
        return deviceInfo;
    }

    public static String getAvailableLocales() {
        return Arrays.toString(Locale.getAvailableLocales());
    }


    /**
     * Total size of the external storage volume in whole megabytes; e.g. 4096-byte blocks x
     * 1,000,000 blocks gives 3906. Any Throwable gives an empty string.
     */
    public static String getDiskSpaceMb() {
        File sdcardDir = Environment.getExternalStorageDirectory();
        StatFs sf = null;
        try {
            sf = new StatFs(sdcardDir.getPath());
            long blockSize = sf.getBlockSize();
            long blockCount = sf.getBlockCount();
            long size = blockSize * blockCount / 1024 / 1024;
            return String.valueOf(size);
        } catch (Throwable throwable) {
            return "";
        }
    }

    public static String getIsoCountries() {
        return Arrays.toString(Locale.getISOCountries());
    }

    public static String getIsoLanguages() {
        return Arrays.toString(Locale.getISOLanguages());
    }

    public static String getModel() {
        return Build.MODEL;
    }

    public static String getCameraCount() {
        return String.valueOf(android.hardware.Camera.getNumberOfCameras());
    }

    public static String getSdkVersion() {
        return String.valueOf(Build.VERSION.SDK_INT);
    }

    //SIM卡 country_operator_simOperatorName
    public static String getSimCountryCode() {
        Context context = DordeNoHttpCore.getHttpContext();
        String simCountryCode = null;
        TelephonyManager manager = context != null
                ? (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE) : null;
        // Result format is the upper-cased ISO code, the operator code and the operator name
        // joined by underscores. Nothing is built when the country ISO is null, and the result is
        // then an empty string.
        if (manager != null) {
            if (manager.getSimCountryIso() != null) {
                simCountryCode = manager.getSimCountryIso().toUpperCase() + "_";
            }
            if (simCountryCode != null) {
                simCountryCode += manager.getSimOperator();
                simCountryCode += "_";
                simCountryCode += manager.getSimOperatorName();
            }
        }
        if (simCountryCode == null) {
            simCountryCode = "";
        } else if (simCountryCode.contains("İ")) {
            simCountryCode = simCountryCode.replace("İ", "I");
        }
        HttpCoreLogger.logInfo("SimUtil", "simCountryCode=" + simCountryCode);
        return simCountryCode;
    }


    public static String getSupportedAbis() {
        String supprotABIs = "SupportABIs";
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            // Below Lollipop, or when the array is null, the fixed text "SupportABIs" is returned.
            if (Build.SUPPORTED_ABIS != null) {
                return Arrays.toString(Build.SUPPORTED_ABIS);
            }
        }
        return supprotABIs;
    }


    //获取总的内存
    public static String getTotalMemoryMb() {

        Context context = DordeNoHttpCore.getHttpContext();
        ActivityManager am = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        ActivityManager.MemoryInfo info = new ActivityManager.MemoryInfo();
        // Returns null rather than a number when the activity service is unavailable.
        if (am == null) {
            return null;
        }
        am.getMemoryInfo(info);
        // totalMem is in bytes, so 8,589,934,592 gives "8192".
        long size = info.totalMem / 1024L / 1024L;
        return String.valueOf(size);
    }


    public static boolean isRooted() {
        boolean root = false;
        try {
            // True when an su binary exists at either of the two system paths.
            if ((!new File("/system/bin/su").exists()) && (!new File("/system/xbin/su").exists())) {
                root = false;
            } else {
                root = true;
            }
        } catch (Exception e) {
        }
        return root;
    }
}
