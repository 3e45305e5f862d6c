/*
 * Gives static, stateless reads of platform facts: API level, CPU count, total memory and free
 * storage. Each call reads anew and nothing is cached.
 */
package device;

import android.content.Context;
import android.os.Build;
import android.os.StatFs;

import java.io.BufferedReader;
import java.io.FileReader;
import java.io.IOException;

/**
 * What this device's platform offers.
 */
public final class DeviceInfo {

    private DeviceInfo() {
    }

    /** Activity.isDestroyed() exists from API 17 on. */
    public static boolean canCheckDestroyed() {
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1;
    }

    public static int getCpuCount() {
        return Runtime.getRuntime().availableProcessors();
    }

    /** Total memory in kB (MemTotal of /proc/meminfo), 0 when it cannot be read. */
    public static long getTotalMemory() {
        // Reads line by line until the MemTotal line. Dropping every non-digit turns "MemTotal:
        // 3891236 kB" into 3891236.
        try (BufferedReader reader = new BufferedReader(new FileReader("/proc/meminfo"))) {
            String line;
            while ((line = reader.readLine()) != null) {
                if (line.startsWith("MemTotal:")) {
                    return Long.parseLong(line.replaceAll("[^0-9]", ""));
                }
            }
        } catch (IOException | NumberFormatException e) {
            // A read failure or an unparseable number gives 0, as does a file without the MemTotal
            // line.
            return 0;
        }
        return 0;
    }

    /** Bytes free for the app's files. */
    public static long getFreeSpace(Context context) {
        // Measures the file system that holds the app's files directory.
        return new StatFs(context.getFilesDir().getAbsolutePath()).getAvailableBytes();
    }
}
