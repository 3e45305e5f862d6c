/*
 * Keeps the last crash, ANR and block-report timestamps as longs in the private QuPerformance
 * SharedPreferences file, with each getter returning 0 when nothing was stored. It also closes
 * streams quietly and measures usable disk space.
 */
package app.utils;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Build;
import android.os.StatFs;

import java.io.Closeable;
import java.io.File;
import java.io.IOException;

public class SpUtils {

    public static final String PREFS_NAME = "QuPerformance";
    public static final String KEY_LAST_CRASH_TIME = "SP_KEY_LAST_CRASH_TIME";
    public static final String KEY_LAST_ANR_TIME = "SP_KEY_LAST_ANR_TIME";
    public static final String KEY_LAST_BLOCK_REPORT_TIME = "SP_KEY_LAST_BLOCK_REPORT_TIME";

    /**
     * A null stream is ignored and any IOException from close is discarded.
     */
    public static void closeQuietly(Closeable stream) {
        if (stream != null) {
            try {
                stream.close();
            } catch (IOException e) {
                // ignore
            }
        }
    }


    /**
     * 获取最后一次ANR发生的时间
     */
    public static long getLastAnrTime(Context context) {
        SharedPreferences settings = context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
        // 0 means no ANR time has been recorded.
        return settings.getLong(KEY_LAST_ANR_TIME, 0);
    }

    /**
     * 获取最后一次Block的时间
     */
    public static long getLastBlockReportTime(Context context) {
        SharedPreferences settings = context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
        return settings.getLong(KEY_LAST_BLOCK_REPORT_TIME, 0);
    }

    /**
     * 获取最后一次Crash的时间
     */
    public static long getLastCrashTime(Context context) {
        SharedPreferences settings = context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
        return settings.getLong(KEY_LAST_CRASH_TIME, 0);
    }

    /**
     * 获取可用的磁盘空间
     */
    public static long getUsableSpace(File path) {
        // From Gingerbread onward File.getUsableSpace is used; older releases fall back to StatFs.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.GINGERBREAD) {
            return path.getUsableSpace();
        }
        StatFs stats = new StatFs(path.getPath());
        // The cast to long comes before the multiply so the product cannot overflow int:
        // 4,096-byte blocks times 1,000,000 blocks is 4,096,000,000, above the int maximum of
        // 2,147,483,647.
        return stats.getBlockSize() * (long) stats.getAvailableBlocks();
    }

    /**
     * 设置最后一次ANR发生的时间
     */
    public static void setLastAnrTime(Context context, long time) {
        SharedPreferences settings = context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = settings.edit();
        editor.putLong(KEY_LAST_ANR_TIME, time);
        // commit writes to disk synchronously before returning; its boolean result is ignored.
        editor.commit();
    }

    /**
     * 设置最后一次Block的时间
     */
    public static void setLastBlockReportTime(Context context, long time) {
        SharedPreferences settings = context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = settings.edit();
        editor.putLong(KEY_LAST_BLOCK_REPORT_TIME, time);
        editor.commit();
    }

    /**
     * 设置最后一次Crash的时间
     */
    public static void setLastCrashTime(Context context, long time) {
        SharedPreferences settings = context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = settings.edit();
        editor.putLong(KEY_LAST_CRASH_TIME, time);
        editor.commit();
    }


}
