/*
 * Builds names and directories for crash, ANR and main-thread-block log bundles: log type 1
 * selects ANR, 2 selects block, and other values fall back to crash. getLogFolderPath creates the
 * type's subdirectory under a given or app-internal base, getZipFileName names the archive, and
 * buildTxtFileName names text entries from a prefix constant and a timestamp.
 */
package app.logging;

import android.content.Context;
import android.text.TextUtils;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.Locale;

public class LogPathBuilder {
    public static final String FILE_PATH_TAG = "LogFilePath";
    public static final String CRASH_INFO_DIR = "CrashInfo";
    public static final String ANR_INFO_DIR = "AnrInfo";
    public static final String BLOCK_INFO_DIR = "BlockInfo";
    public static final String BLOCK_LOG_PREFIX = "BlockLog";
    public static final String CRASH_LOG_PREFIX = "CrashLog";
    public static final String ANR_LOG_PREFIX = "AnrLog";
    public static final String THREADS_FILE_NAME = "threads.txt";
    public static final String APP_FILE_NAME = "app.txt";
    public static final String USE_TIME_FILE_NAME = "useTime.txt";
    public static final String EXTRA_FILE_NAME = "extra.txt";
    public static final String PROJECT_FILE_NAME = "project.prj";
    public static final String CPU_INFO_FILE_NAME = "cpuInfo.txt";
    public static final String ENGINE_ERROR_LOG_PREFIX = "engine_error_log_";
    public static final String CRASH_STACK_TRACE_PREFIX = "crash_stack_trace_";
    public static final String ANR_TOMBSTONE_PREFIX = "anr_tombstone_";
    public static final String CRASH_USER_LOG_PREFIX = "crash_user_log_";
    public static final String ANR_USER_LOG_PREFIX = "anr_user_log_";
    public static final String ANR_MAIN_THREAD_STACK_PREFIX = "anr_main_thread_stack_info_";
    public static final String BLOCK_USER_LOG_PREFIX = "main_thread_block_user_log_";
    public static final String BLOCK_STACK_TRACE_PREFIX = "main_thread_block_stack_trace_";
    public static final String TXT_SUFFIX = ".txt";
    public Context context;
    public SimpleDateFormat zipDateFormat = new SimpleDateFormat("yyyyMMddHHmmss", Locale.CHINA);

    public LogPathBuilder(Context context) {
        this.context = context;
    }

    public String getZipFileName(int logType) {
        // Prefix plus current epoch milliseconds plus .zip, for example type 1 at millisecond
        // 12345 gives "AnrLog12345.zip"; unknown types reuse the crash prefix.
        switch (logType) {
            case 0: //崩溃
                return CRASH_LOG_PREFIX + System.currentTimeMillis() + ".zip";
            case 1: //ANR
                return ANR_LOG_PREFIX + System.currentTimeMillis() + ".zip";
            case 2: //卡顿
                return BLOCK_LOG_PREFIX + System.currentTimeMillis() + ".zip";
            default:
                return CRASH_LOG_PREFIX + System.currentTimeMillis() + ".zip";
        }
    }

    public File getZipFile(String filesPath, int logType) {
        // Wraps the folder path, not a file inside it; with a null context the path is null, and
        // the File constructor throws NullPointerException.
        return new File(getLogFolderPath(filesPath, logType));
    }

    public String getLogFolderPath(String filesPath, int logType) {
        // Without a context there is no files directory to fall back on, so null is returned even
        // when filesPath is given.
        if (context == null) return null;
        String folderPath = filesPath;
        if (TextUtils.isEmpty(folderPath)) {
            folderPath = context.getFilesDir().getAbsolutePath();
        }
        String logDirName;
        if (logType == 1) {
            logDirName = ANR_INFO_DIR;
        } else if (logType == 2) {
            logDirName = BLOCK_INFO_DIR;
        } else {
            logDirName = CRASH_INFO_DIR;
        }
        File folder = new File(folderPath, logDirName);
        // Creates any missing parent directories as well.
        if (!folder.exists()) {
            folder.mkdirs();
        }
        return folder.getAbsolutePath();
    }

    public String buildTxtFileName(String name, String timestamp) {
        if (TextUtils.isEmpty(name)) {
            // Null or empty names are returned as they are, without the suffix.
            return name;
        }
        StringBuilder sb = new StringBuilder(name);
        // An empty timestamp is skipped, so "crash_user_log_" with timestamp "123" gives
        // "crash_user_log_123.txt", and with no timestamp gives "crash_user_log_.txt".
        if (!TextUtils.isEmpty(timestamp)) {
            sb.append(timestamp);
        }
        sb.append(TXT_SUFFIX);
        return sb.toString();
    }
}
