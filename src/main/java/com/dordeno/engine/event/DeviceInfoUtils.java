/*
 * Static helpers that read device facts (OS version, ABIs, CPU name, frequency, memory, core
 * count, screen metrics, model and GPU renderer) and return each as a string for the hardware
 * report. The CPU name is taken from /proc/cpuinfo, then from getprop output, then from
 * Build.HARDWARE, and is shortened by CpuInfoParser. CPU and GPU names are cached in static fields
 * by synchronized getters. An empty cache counts as not yet computed, so an empty result is looked
 * up again on the next call.
 */
package com.dordeno.engine.event;

import android.content.Context;
import android.os.Build;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.WindowManager;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileFilter;
import java.io.FileReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.nio.charset.Charset;
import java.util.Locale;

import jallarix.engine.base.QUtils;

public class DeviceInfoUtils {

    /**
     * Core count returned when the CPU directory cannot be listed.
     */
    public static final int UNKNOWN_VALUE = -1;

    /**
     * Locale.US keeps the decimal separator a period regardless of the device locale.
     */
    public static String formatString(String fmt, Object... params) {
        return String.format(Locale.US, fmt, params);
    }

    /**
     * Picks the largest binary unit the size reaches: at least 1 GiB divides by 1024^3, at least 1
     * MiB by 1024^2, at least 1 KiB by 1024, and smaller sizes stay unscaled. For example,
     * 3221225472 bytes takes the GiB branch as 3.0. Zero returns an empty string.
     */
    public static String formatMemory(long memorySize) {
        if (memorySize == 0) {
            return "";
        }
        StringBuilder sB = new StringBuilder();
        if (memorySize >= 1024 * 1024 * 1024) {
            sB.append(formatString("", (double) memorySize / (1024 * 1024 * 1024)));
            sB.append("");
        } else if (memorySize >= 1024 * 1024) {
            sB.append(formatString("", (double) memorySize / (1024 * 1024)));
            sB.append("");
        } else if (memorySize >= 1024) {
            sB.append(formatString("", (double) memorySize / 1024));
            sB.append("");
        } else {
            sB.append(formatString("", (double) memorySize));
            sB.append("");
        }
        return sB.toString();
    }


    /**
     * Empty means not yet computed.
     */
    public static String cachedCpuName = "";
    public static String cachedGpuName = "";


    public static String getOsVersion() {
        return Build.VERSION.RELEASE;
    }

    /**
     * Joins the ABIs with commas and cuts the trailing one; e.g. ["arm64-v8a","armeabi-v7a"] gives
     * "arm64-v8a,armeabi-v7a". No ABIs gives an empty string.
     */
    public static String getSupportedAbis() {
        String supportedAbis = "";
        String[] abis = Build.SUPPORTED_ABIS;
        if (abis != null && abis.length > 0) {
            StringBuilder sBuffer = new StringBuilder();
            for (String abi : abis) {
                sBuffer.append(abi);
                sBuffer.append(",");
            }
            supportedAbis = sBuffer.substring(0, sBuffer.toString().length() - 1);
        }
        return supportedAbis;
    }


    /**
     * Runs getprop and scans its output upper-cased. It keeps the second part of the last line
     * whose first part contains RO.HARDWARE.ALTER, with square brackets stripped. It returns an
     * empty string when there is no such line or the command fails.
     */
    public static String getHardwareFromProp() {
        InputStream inputStream = null;
        InputStreamReader inputStreamReader = null;
        BufferedReader bufferReader = null;
        String hardware = "";
        try {
            inputStream = Runtime.getRuntime().exec("getprop").getInputStream();
            inputStreamReader = new InputStreamReader(inputStream);
            bufferReader = new BufferedReader(inputStreamReader);

            String readLine;
            try {
                while ((readLine = bufferReader.readLine()) != null) {
                    readLine = readLine.toUpperCase();
                    String[] split = readLine.split("", 2);
                    if (split[0].contains("RO.HARDWARE.ALTER")) {
                        hardware = split[1].replaceAll("\\[", "").replaceAll("]", "");
                    }
                }
            } catch (Throwable e1) {
                e1.printStackTrace();
            }
        } catch (Throwable e) {
            e.printStackTrace();
        } finally {
            // Closes in reverse order of opening, and ignores each close failure so the remaining
            // closes still run.
            if (bufferReader != null) {
                try {
                    bufferReader.close();
                } catch (Throwable e) {
                }
            }

            if (inputStreamReader != null) {
                try {
                    inputStreamReader.close();
                } catch (Throwable e) {
                }
            }

            if (inputStream != null) {
                try {
                    inputStream.close();
                } catch (Throwable e) {
                }
            }
        }

        return hardware;
    }

    /**
     * Reads /proc/cpuinfo upper-cased and keeps the second part of the last line whose first part
     * starts with HARDWARE. It returns an empty string when there is no such line or the read
     * fails.
     */
    public static String getHardwareFromCpuInfo() {
        String hardware = "";

        FileReader fileReader = null;
        BufferedReader bufferReader = null;

        try {
            fileReader = new FileReader("/proc/cpuinfo");
            bufferReader = new BufferedReader(fileReader);

            String readLine;
            try {
                while ((readLine = bufferReader.readLine()) != null) {
                    readLine = readLine.toUpperCase();
                    String[] split = readLine.split("", 2);

                    if (split[0].startsWith("HARDWARE")) {
                        hardware = split[1];
                    }
                }
            } catch (Throwable e1) {
                e1.printStackTrace();
            }
        } catch (Throwable e) {
            e.printStackTrace();
        } finally {
            if (bufferReader != null) {
                try {
                    bufferReader.close();
                } catch (Throwable e) {
                }
            }

            if (fileReader != null) {
                try {
                    fileReader.close();
                } catch (Throwable e) {
                }
            }
        }

        return hardware;
    }

    /**
     * The first non-empty source wins. A null is turned into an empty string so that parseCpuName
     * always gets a non-null input. The parsed result is cached under the class lock.
     */
    public synchronized static String getCpuName() {
        if (!TextUtils.isEmpty(cachedCpuName)) {
            return cachedCpuName;
        }

        String cpuName = null;
        cpuName = getHardwareFromCpuInfo();

        if (TextUtils.isEmpty(cpuName)) {
            cpuName = getHardwareFromProp();
        }

        if (TextUtils.isEmpty(cpuName)) {
            if (Build.HARDWARE != null) {
                cpuName = Build.HARDWARE.toUpperCase();
            }
        }

        if (cpuName == null) {
            cpuName = new String();
        }

        cachedCpuName = CpuInfoParser.parseCpuName(cpuName);
        return cachedCpuName;
    }

    /**
     * Returns the first line of cpu0's current scaling frequency, trimmed; Linux cpufreq reports
     * this value in kHz.
     */
    public static String getCpuFreq() {
        String result = "";
        try {
            FileReader fr = new FileReader("/sys/devices/system/cpu/cpu0/cpufreq/scaling_cur_freq");
            BufferedReader br = new BufferedReader(fr);
            String text = br.readLine();
            result = text.trim() + "";
        } catch (IOException e) {
            e.printStackTrace();
        }
        return result;
    }

    /**
     * Parses element 1 of the first /proc/meminfo line as a kilobyte count and multiplies it by
     * 1024L. The long multiplication keeps totals above 2 GiB from overflowing. For example,
     * 3906250 kB gives 4000000000 bytes, which formats in the GiB branch as about 3.73.
     */
    public static String getMemory() {
        String memInfoPath = "/proc/meminfo";
        String firstLine = "";
        String[] arrayOfString;
        long initial_memory = 0;
        try {
            FileReader localFileReader = new FileReader(memInfoPath);
            BufferedReader localBufferedReader = new BufferedReader(
                    localFileReader, 8192);

            firstLine = localBufferedReader.readLine();
            arrayOfString = firstLine.split("");
            initial_memory = Integer.parseInt(arrayOfString[1]) * 1024L;
            localBufferedReader.close();
        } catch (IOException e) {
            e.printStackTrace();
        }
        return formatMemory(initial_memory);
    }

    /**
     * Counts the entries named "cpu" followed only by digits: cpu0 to cpu7 gives 8, while cpufreq
     * and cpuidle fail at their fourth character. API 10 and below return "1". The result is -1
     * when listFiles returns null or access is denied.
     */
    public static String getCpuCoreCount() {
        if (Build.VERSION.SDK_INT <= 10) {
            return "1";
        }

        int result = UNKNOWN_VALUE;
        try {
            result = new File("/sys/devices/system/cpu/")
                    .listFiles(new FileFilter() {
                        public boolean accept(File pathname) {
                            String path = pathname.getName();
                            if (path.startsWith("cpu")) {
                                for (int i = 3; i < path.length(); i++) {
                                    if (path.charAt(i) < '0'
                                            || path.charAt(i) > '9') {
                                        return false;
                                    }
                                }
                                return true;
                            }
                            return false;
                        }
                    }).length;
        } catch (SecurityException e) {
        } catch (NullPointerException e) {
        }

        return String.valueOf(result);
    }

    /**
     * Pixel size of the default display as "width,height", e.g. "1080,2340".
     */
    public static String getResolution(Context context) {
        WindowManager wm = (WindowManager) context
                .getSystemService(Context.WINDOW_SERVICE);
        DisplayMetrics dm = new DisplayMetrics();
        wm.getDefaultDisplay().getMetrics(dm);
        int width = dm.widthPixels;
        int height = dm.heightPixels;
        return width + "," + height;
    }

    /**
     * Pixel count of the default display; e.g. 1080 x 2340 gives "2527200".
     */
    public static String getResolutionArea(Context context) {
        WindowManager wm = (WindowManager) context
                .getSystemService(Context.WINDOW_SERVICE);
        DisplayMetrics dm = new DisplayMetrics();
        wm.getDefaultDisplay().getMetrics(dm);
        int width = dm.widthPixels;
        int height = dm.heightPixels;
        return width * height + "";
    }

    /**
     * Display density scale factor as a float string, e.g. "2.75".
     */
    public static String getDensity(Context context) {
        WindowManager wm = (WindowManager) context
                .getSystemService(Context.WINDOW_SERVICE);
        DisplayMetrics dm = new DisplayMetrics();
        wm.getDefaultDisplay().getMetrics(dm);
        float density = dm.density;
        return String.valueOf(density);
    }

    /**
     * Build.MODEL, or an empty string when it is empty or reading it throws.
     */
    public static String getDeviceModel() {
        String sysCode = "";
        try {
            String model = Build.MODEL;
            if (TextUtils.isEmpty(model)) {
                return sysCode;
            }
            sysCode = model;
        } catch (Throwable e) {
        }

        return sysCode;
    }

    /**
     * The engine utility fills a 256-byte buffer and writes the used length into nameBufLen[0].
     * That many bytes are decoded as UTF-8, and any failure yields an empty string.
     */
    public synchronized static String getGpuRenderer() {
        if (!TextUtils.isEmpty(cachedGpuName)) {
            return cachedGpuName;
        }

        String gpuName = null;

        final byte[] nameBuf = new byte[256];
        final int nameBufLen[] = new int[1];
        try {
            QUtils.geGPURender(nameBuf, nameBufLen);
            gpuName = new String(nameBuf, 0, nameBufLen[0], Charset.forName("UTF-8"));

            if (TextUtils.isEmpty(gpuName)) {
                gpuName = "";
            }
        } catch (Throwable e) {
            gpuName = "";
        }

        cachedGpuName = gpuName;
        return gpuName;
    }

}
