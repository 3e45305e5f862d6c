/*
 * Mirrors the android.util.Log calls: each v, d, i, w and e overload first sends the record
 * through reportLog, then writes it to Logcat and returns Log's result. reportLog turns any
 * throwable into its printed stack trace, wraps level, tag, message and trace in an AndroidLogBean
 * inside a MessageBean, and passes that to ServerLog.t2.a. println, isLoggable and
 * getStackTraceString forward straight to Log without reporting.
 */
package logging;

import android.util.Log;

import androidx.annotation.NonNull;

import androidx.annotation.Nullable;

import com.xiaojinzi.serverlog.bean.AndroidLogBean;
import com.xiaojinzi.serverlog.bean.MessageBean;
import com.xiaojinzi.serverlog.impl.ServerLog;

import java.io.PrintWriter;
import java.io.StringWriter;

public final class LogWrapper {

    /**
     * These copy Log's priority ints, while reportLog takes the string names below instead; those
     * names cover VERBOSE through ERROR only.
     */
    public static final int VERBOSE_LEVEL = Log.VERBOSE;
    public static final int DEBUG_LEVEL = Log.DEBUG;
    public static final int INFO_LEVEL = Log.INFO;
    public static final int WARN_LEVEL = Log.WARN;
    public static final int ERROR_LEVEL = Log.ERROR;
    public static final int ASSERT_LEVEL = Log.ASSERT;

    public static final String VERBOSE_NAME = "VERBOSE";
    public static final String DEBUG_NAME = "DEBUG";
    public static final String INFO_NAME = "INFO";
    public static final String WARN_NAME = "WARN";
    public static final String ERROR_NAME = "ERROR";

    /**
     * Overloads without a Throwable pass null as tr, so reportLog sends a null trace string for
     * them.
     */
    public static int v(@Nullable String tag, @NonNull String msg) {
        reportLog(VERBOSE_NAME, tag, msg, null);
        return Log.v(tag, msg);
    }

    public static int v(@Nullable String tag, @Nullable String msg, @Nullable Throwable tr) {
        reportLog(VERBOSE_NAME, tag, msg, tr);
        return Log.v(tag, msg, tr);
    }

    public static int d(@Nullable String tag, @NonNull String msg) {
        reportLog(DEBUG_NAME, tag, msg, null);
        return Log.d(tag, msg);
    }

    public static int d(@Nullable String tag, @Nullable String msg, @Nullable Throwable tr) {
        reportLog(DEBUG_NAME, tag, msg, tr);
        return Log.d(tag, msg, tr);
    }

    public static int i(@Nullable String tag, @NonNull String msg) {
        reportLog(INFO_NAME, tag, msg, null);
        return Log.i(tag, msg);
    }

    public static int i(@Nullable String tag, @Nullable String msg, @Nullable Throwable tr) {
        reportLog(INFO_NAME, tag, msg, tr);
        return Log.i(tag, msg, tr);
    }

    public static int w(@Nullable String tag, @NonNull String msg) {
        reportLog(WARN_NAME, tag, msg, null);
        return Log.w(tag, msg);
    }

    public static int w(@Nullable String tag, @Nullable String msg, @Nullable Throwable tr) {
        reportLog(WARN_NAME, tag, msg, tr);
        return Log.w(tag, msg, tr);
    }

    /**
     * Passes null as the message to reportLog; the Logcat line comes from Log.w(tag, tr), which
     * logs the throwable on its own.
     */
    public static int w(@Nullable String tag, @Nullable Throwable tr) {
        reportLog(WARN_NAME, tag, null, tr);
        return Log.w(tag, tr);
    }

    public static int e(@Nullable String tag, @NonNull String msg) {
        reportLog(ERROR_NAME, tag, msg, null);
        return Log.e(tag, msg);
    }

    public static int e(@Nullable String tag, @Nullable String msg, @Nullable Throwable tr) {
        reportLog(ERROR_NAME, tag, msg, tr);
        return Log.e(tag, msg, tr);
    }

    /**
     * Any Exception raised while formatting or sending is caught and dropped, so a failure here
     * never reaches the calling log method; Errors are not caught.
     */
    public static void reportLog(@NonNull String level, @Nullable String tag, @Nullable String msg, @Nullable Throwable tr) {
        // 跳过 ServerLogService 自身的日志
        if ("ServerLogService".equals(tag)) {
            return;
        }
        try {
            // Stays null when no throwable is given, so the bean carries a null trace rather than
            // an empty string.
            String throwableStr = null;
            if (tr != null) {
                StringWriter stringWriter = new StringWriter();
                PrintWriter printWriter = new PrintWriter(stringWriter);
                // printStackTrace writes the full trace, including causes, into the in-memory
                // StringWriter, which is then read into a string before both writers are closed.
                tr.printStackTrace(printWriter);
                throwableStr = stringWriter.toString();
                printWriter.close();
                stringWriter.close();
            }
            AndroidLogBean androidLogBean = new AndroidLogBean(level, tag, msg, throwableStr);
            MessageBean messageBean = new MessageBean();
            // The fixed type androidLog is set before the log bean is attached as data and the
            // whole message is handed to ServerLog.t2.a.
            messageBean.setType("androidLog");
            messageBean.setData(androidLogBean);
            ServerLog.t2.a(messageBean);
        } catch (Exception e) {
            // ignore
        }
    }

    /**
     * Low-level logging call.
     *
     * @param priority The priority/type of this log message
     * @param tag      Used to identify the source of a log message.
     * @param msg      The message you would like logged.
     */
    public static int println(int priority, @Nullable String tag, @NonNull String msg) {
        // Unlike the level methods, println writes only to Logcat and never calls reportLog.
        return Log.println(priority, tag, msg);
    }

    /**
     * Checks to see whether or not a log for the specified tag is loggable at the specified level.
     *
     * @param tag   The tag to check.
     * @param level The level to check.
     */
    public static boolean isLoggable(@Nullable String tag, int level) {
        // Plain pass-through; none of the level methods check it, so a message is reported and
        // written whatever this returns.
        return Log.isLoggable(tag, level);
    }

    /**
     * Utility method for handling exceptions.
     *
     * @param tr An exception to log
     */
    @NonNull
    public static String getStackTraceString(@Nullable Throwable tr) {
        // Plain pass-through with no reporting; reportLog builds its own trace with
        // printStackTrace instead of calling this.
        return Log.getStackTraceString(tr);
    }

}
