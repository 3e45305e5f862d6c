/*
 * Filters log messages by a bit mask of levels and splits long messages into marked chunks before
 * printing. Each level method tests its bit in logLevelMask before calling log. log decides
 * whether to split, and printLine receives each piece and drops empty ones.
 */
package push.logging;

import android.text.TextUtils;

public class PushLogger {
    public final static int LEVEL_NONE = 0;
    public final static int LEVEL_DEBUG = 1;
    public final static int LEVEL_INFO = 2;
    public final static int LEVEL_WARN = 4;
    public final static int LEVEL_VERBOSE = 8;
    public final static int LEVEL_TRACE = 16;

    /**
     * Equals 31, with every level bit set.
     */
    public final static int LEVEL_ALL = LEVEL_DEBUG |
                    LEVEL_INFO |
                    LEVEL_WARN |
                    LEVEL_VERBOSE |
                    LEVEL_TRACE;

    public final static String TAG = "PushComponent";

    /**
     * volatile, so a setEnabled call on one thread is seen by level checks on other threads.
     */
    public static volatile int logLevelMask = LEVEL_ALL;

    public static void verbose(String msg) {
        if ((logLevelMask & LEVEL_VERBOSE) != 0)
            log(LEVEL_VERBOSE, msg);
    }

    public static void debug(String msg) {
        if ((logLevelMask & LEVEL_DEBUG) != 0)
            log(LEVEL_DEBUG, msg);
    }

    public static void warn(String msg) {
        if ((logLevelMask & LEVEL_WARN) != 0)
            log(LEVEL_WARN, msg);
    }

    public static void setEnabled(boolean enable) {
        if (enable) {
            logLevelMask = LEVEL_ALL;
        } else {
            logLevelMask = LEVEL_NONE;
        }
    }

    // Longer messages are printed in chunks of this size.
    public final static int MAX_CHUNK_LENGTH = 3800;

    public static void log(int logLevel, String strMsg) {
        // Empty messages and messages up to MAX_CHUNK_LENGTH go out as a single line.
        if (TextUtils.isEmpty(strMsg) || strMsg.length() <= MAX_CHUNK_LENGTH) {
            printLine(logLevel, strMsg);
            return;
        }
        // For example, 8000 characters gives 8000 / 3800 + 1 = 3 chunks. They are [0,3800) with a
        // trailing marker, [3800,7600) with markers on both sides, and [7600,8000) with a leading
        // marker.
        int chunkCount = strMsg.length() / MAX_CHUNK_LENGTH + 1;
        for (int i = 0; i < chunkCount; i++) {
            // The last-chunk test comes first, so the final substring always runs to the end of
            // the message.
            if (i == chunkCount - 1) {
                printLine(logLevel, " O(>_<)o <--- " + strMsg.substring(i * MAX_CHUNK_LENGTH));
            } else if (i == 0) {
                printLine(logLevel, strMsg.substring(0, (i + 1) * MAX_CHUNK_LENGTH) + " ---> o(>_<)O ");
            } else {
                printLine(logLevel, " O(>_<)o <--- " + strMsg.substring(i * MAX_CHUNK_LENGTH, (i + 1) * MAX_CHUNK_LENGTH) + " ---> o(>_<)O ");
            }
        }
    }

    public static void printLine(int logLevel, String strMsg) {
        if (TextUtils.isEmpty(strMsg))
            return;

    }

    public static void trace(String msg) {
        if ((logLevelMask & LEVEL_TRACE) != 0)
            log(LEVEL_TRACE, msg);
    }
}
