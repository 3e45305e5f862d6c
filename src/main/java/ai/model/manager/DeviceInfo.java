/*
 * Collects device facts as strings: OS version, ABIs, chip model, GPU renderer, CPU frequency and
 * core count, screen metrics and total memory. The chip model comes from a fallback chain of
 * /proc/cpuinfo, then getprop, then Build.HARDWARE, and the result is passed through
 * CpuModelParser.parseChipset. Chip model and GPU renderer are cached in public static fields;
 * their getters are synchronized, and an empty result is not treated as cached, so it is fetched
 * again on the next call. Most readers swallow errors and return "", "N/A", "-1" or "0B" instead
 * of throwing.
 */
package ai.model.manager;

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

/**
 * the device info to check CPU, GPU, etc...
 */
public class DeviceInfo {
    /**
     * Sentinel value for an unknown numeric result.
     */
    public static final int INVALID = -1;


    /**
     * Fixing Locale.US keeps "." as the decimal separator whatever the device locale, e.g. "1.50"
     * rather than "1,50".
     */
    public static String formatLocale(String formatString, Object... args) {
        return String.format(Locale.US, formatString, args);
    }

    /**
     * Input is a byte count, scaled by powers of 1024 with two decimals: 1536 gives "1.50KB" and
     * 3221225472 gives "3.00GB". Zero gives "0B", and negative values fall through to the plain
     * "B" branch.
     */
    public static String formatMemory(long style) {
        if (style == 0) {
            return "0B";
        }
        StringBuilder memory = new StringBuilder();
        if (style >= 1024 * 1024 * 1024) {
            memory.append(formatLocale("%.2f", style / (1024.0 * 1024.0 * 1024.0)));
            memory.append("GB");
        } else if (style >= 1024 * 1024) {
            memory.append(formatLocale("%.2f", style / (1024.0 * 1024.0)));
            memory.append("MB");
        } else if (style >= 1024) {
            memory.append(formatLocale("%.2f", style / (1024.0)));
            memory.append("KB");
        } else {
            memory.append(formatLocale("%.2f", (double) style));
            memory.append("B");
        }
        return memory.toString();
    }

    public static String getOsVersion() {
        return Build.VERSION.RELEASE;
    }

    /**
     * Joins the ABIs with commas and drops the trailing comma, e.g. "arm64-v8a,armeabi-v7a"; a
     * null or empty array gives "".
     */
    public static String getSupportedAbis() {
        String[] abis = Build.SUPPORTED_ABIS;
        if ((abis != null) && (abis.length > 0)) {
            StringBuilder stringBuilder = new StringBuilder();
            for (String abi : abis) {
                stringBuilder.append(abi).append(",");
            }

            String ret = stringBuilder.toString();
            ret = ret.substring(0, ret.length() - 1);
            return ret;
        }

        return ("");
    }

    //通过getprop读取ro.hardware.alter
    public static String readHardwareAlter() {
        String ret = "";
        InputStream inputStream = null;
        InputStreamReader inputReader = null;
        BufferedReader bufReader = null;
        try {
            // getprop prints lines like "[ro.hardware.alter]: [value]". Each line is upper-cased
            // and split once on a colon followed by whitespace.
            Process p = Runtime.getRuntime().exec("getprop");
            inputStream = p.getInputStream();
            inputReader = new InputStreamReader(inputStream);
            bufReader = new BufferedReader(inputReader);

            String line = "";
            while ((line = bufReader.readLine()) != null) {
                line = line.toUpperCase();
                String[] content = line.split(":\\s+", 2);
                // The brackets left on the key do not matter because contains is used; only the
                // value has its brackets stripped. If several lines match, the last one wins.
                if (content[0].contains("RO.HARDWARE.ALTER")) {
                    ret = content[1].replaceAll("\\[", "");
                    ret = ret.replaceAll("]", "");
                }
            }
        } catch (Throwable t) {
            t.printStackTrace();
        } finally {
            try {
                if (bufReader != null) {
                    bufReader.close();
                }
            } catch (Throwable t) {
            }
            try {
                if (inputReader != null) {
                    inputReader.close();
                }
            } catch (Throwable t) {
            }
            try {
                if (inputStream != null) {
                    inputStream.close();
                }
            } catch (Throwable t) {
            }

        }
        return ret;
    }

    /**
     * 从/proc/cpuinfo读取Hardware字段
     *
     * @return 硬件信息，获取失败为""
     */
    public static String readHardwareFromCpuInfo() {
        String hardware = "";
        FileReader fr = null;
        BufferedReader br = null;
        try {
            fr = new FileReader("/proc/cpuinfo");
            br = new BufferedReader(fr);
            String line = "";
            while ((line = br.readLine()) != null) {
                // Upper-casing here lets parseChipset's case-sensitive "QUALCOMM TECHNOLOGIES"
                // check match. For example "Hardware\t: Qualcomm Technologies, Inc SM8150" yields
                // "QUALCOMM TECHNOLOGIES, INC SM8150".
                line = line.toUpperCase();
                String[] data = line.split(":\\s+", 2);
                // startsWith tolerates the tab padding before the colon; if more than one line
                // matches, the last one wins.
                if (data[0].startsWith("HARDWARE")) {
                    hardware = data[1];
                }
            }
        } catch (Throwable t) {
            t.printStackTrace();
        } finally {
            try {
                if (br != null) {
                    br.close();
                }
            } catch (Throwable t2) {
            }
            try {
                if (fr != null) {
                    fr.close();
                }
            } catch (Throwable t3) {
            }
        }
        return hardware;
    }


    /**
     * Cache for getHardware, holding the parsed chip model; "" means not yet resolved.
     */
    public static String cpuModel = "";

    /**
     * 获取CPU芯片型号
     *
     * @return CPU芯片型号 获取失败为""
     */
    public static synchronized String getHardware() {
        // The cache is only filled when the result is non-empty, so a device with no hardware
        // string repeats the whole lookup on every call.
        if (TextUtils.isEmpty(cpuModel)) {
            String hardware = readHardwareFromCpuInfo();
            if (TextUtils.isEmpty(hardware)) {
                hardware = readHardwareAlter();
            }
            if (TextUtils.isEmpty(hardware)) {
                // Build.HARDWARE is upper-cased to match the form of the other two sources before
                // parsing.
                hardware = Build.HARDWARE;
                if (hardware != null) {
                    hardware = hardware.toUpperCase();
                }
            }
            cpuModel = hardware != null ? hardware : "";
            // The parsed value is stored, so the cache holds e.g. "SM8150" rather than the raw
            // cpuinfo text.
            cpuModel = CpuModelParser.parseChipset(cpuModel);
        }
        return cpuModel;
    }

    public static String getCpuFreq() {
        String cpuFreq = "N/A";
        try {
            FileReader fr = new FileReader(
                    "/sys/devices/system/cpu/cpu0/cpufreq/scaling_cur_freq");
            BufferedReader br = new BufferedReader(fr);
            String text = br.readLine();
            // The file's first line is trimmed and returned with "Hz" appended; an IOException
            // leaves "N/A".
            cpuFreq = text.trim() + "Hz";
        } catch (IOException e) {
            e.printStackTrace();
        }
        return cpuFreq;
    }

    public static String getDensity(Context context) {
        WindowManager wm = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        DisplayMetrics dm = new DisplayMetrics();
        wm.getDefaultDisplay().getMetrics(dm);
        // Returns the display scale factor as text, e.g. "2.75".
        return String.valueOf(dm.density);
    }

    /**
     * Never returns null: a missing model or any Throwable gives "".
     */
    public static String getModel() {
        String model = null;
        try {
            model = android.os.Build.MODEL;
            if (TextUtils.isEmpty(model)) {
                model = "";
            }
        } catch (Throwable t) {
            model = "";
        }
        return model;
    }

    /**
     * Cache for getGpuRenderer; stays "" until a non-empty renderer string is read.
     */
    public static String gpuRenderer = "";

    public static synchronized String getGpuRenderer() {
        String ret = "";
        if (!TextUtils.isEmpty(gpuRenderer)) {
            return gpuRenderer;
        }
        byte[] buf = new byte[256];
        int[] bufSize = new int[]{0};
        try {
            // The call fills buf and stores a byte count in bufSize[0], and the next line decodes
            // exactly that many bytes of the 256-byte buffer as UTF-8.
            QUtils.geGPURender(buf, bufSize);
            ret = new String(buf, 0, bufSize[0], Charset.forName("UTF-8"));
            if (TextUtils.isEmpty(ret)) {
                ret = "";
            }
        } catch (Throwable t) {
        }

        // Any Throwable leaves ret as "", which is stored but still counts as empty, so the next
        // call tries again.
        gpuRenderer = ret;
        return ret;
    }

    /**
     * Reads the number of CPU cores from {@code /sys/devices/system/cpu/}.
     */
    public static String getCpuCoreCount() {
        // API 10 及以下按单核处理
        if (android.os.Build.VERSION.SDK_INT <= 10) {

            return "1";
        }

        int cores;
        try {
            // Counts directory entries named "cpu" plus digits, e.g. cpu0 through cpu7 gives "8"
            // while "cpufreq" and "cpuidle" are skipped. listFiles returns null when the directory
            // cannot be listed, and the NullPointerException that follows is caught below.
            cores = new File("/sys/devices/system/cpu/")
                    .listFiles(new CpuFileFilter())
                    .length;
        } catch (SecurityException e) {
            cores = -1;
        } catch (NullPointerException e) {
            cores = -1;
        }

        // cores will be -1 if null was returned or a
        // SecurityException was thrown
        return String.valueOf(cores);
    }

    private static class CpuFileFilter implements FileFilter {
        public boolean accept(final File pathname) {
            // check if filename is "cpu", followed only by digits
            final String path = pathname.getName();
                if (path.startsWith("cpu")) {
                    // The loop starts after the "cpu" prefix, so a bare "cpu" has nothing to
                    // reject and is accepted.
                    for (int i = 3; i < path.length(); i++) {
                        if (path.charAt(i) < '0' || path.charAt(i) > '9') {
                            return false;
                        }
                    }
                    return true;
                }

            return false;
        }
    }

    public static String getScreenResolution(Context context) {
        WindowManager wm = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        DisplayMetrics dm = new DisplayMetrics();
        wm.getDefaultDisplay().getMetrics(dm);
        // Width and height in pixels joined by a comma, e.g. "1080,2340".
        return dm.widthPixels + "," + dm.heightPixels;
    }

    public static String getScreenPixels(Context context) {
        WindowManager wm = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        DisplayMetrics dm = new DisplayMetrics();
        wm.getDefaultDisplay().getMetrics(dm);
        // Product of width and height, e.g. 1080 × 2340 gives "2527200".
        return String.valueOf(dm.widthPixels * dm.heightPixels);
    }

    public static String getTotalMemory() {
        String memInfoPath = "/proc/meminfo";

        long initial_memory = 0;
        try {
            FileReader fr = new FileReader(memInfoPath);
            BufferedReader localBufferedReader = new BufferedReader(
                    fr, 8192);
            // Only the first line, "MemTotal: <n> kB", is read. Element 1 of the whitespace split
            // is the kB figure, and multiplying by 1024L converts it to bytes in long arithmetic.
            String[] arrayOfString = localBufferedReader.readLine().split(
                    "\\s+");
            initial_memory = Integer.parseInt(arrayOfString[1]) * 1024L;
            localBufferedReader.close();
        } catch (IOException e) {
            e.printStackTrace();
        }
        // For example 5772000 kB becomes 5910528000 bytes and is shown as "5.50GB"; an IOException
        // leaves 0, which is shown as "0B".
        return formatMemory(initial_memory);
    }
}
