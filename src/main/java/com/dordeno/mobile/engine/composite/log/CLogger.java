/*
 * Filters log messages by one process-wide level. Debug, trace and verbose messages pass only at
 * DEBUG or DEBUG_DEEPER, and info messages pass at every level except NONE. Each message that
 * passes is prefixed with its tag and a colon, then handed to writeLog together with its FLAG_
 * bit.
 */
package com.dordeno.mobile.engine.composite.log;

/**
 * 打印log的
 */
public class CLogger {
    public static final String TAG = "Q-Compose";

    /**
     * Each flag is a distinct single bit, so flags can be ORed together, but the shown callers
     * pass only one at a time.
     */
    public static final int FLAG_INFO = 1 << 0;
    public static final int FLAG_WARN = 1 << 1;
    public static final int FLAG_TRACE = 1 << 2;
    public static final int FLAG_DEBUG = 1 << 3;
    public static final int FLAG_VERBOSE = 1 << 4;

    /**
     * Volatile so that a level set by setLogLevel on one thread is seen by loggers on other
     * threads. The default NORMAL lets only logInfo through.
     */
    public static volatile LogLevel logLevel = LogLevel.NORMAL;

    public static void logDebug(String tag, String strMsg) {
        if (logLevel == LogLevel.DEBUG || logLevel == LogLevel.DEBUG_DEEPER) {
            writeLog(FLAG_DEBUG, tag + ":" + strMsg);
        }
    }

    public static void logInfo(String tag, String strMsg) {
        if (logLevel == LogLevel.NONE) {
            return;
        }
        writeLog(FLAG_INFO, tag + ":" + strMsg);
    }

    public static void logTrace(String tag, String strMsg) {
        if (logLevel == LogLevel.DEBUG || logLevel == LogLevel.DEBUG_DEEPER) {
            writeLog(FLAG_TRACE, tag + ":" + strMsg);
        }
    }

    public static void setLogLevel(LogLevel logLevel) {
        CLogger.logLevel = logLevel;
    }

    public static void logVerbose(String tag, String strMsg) {
        if (logLevel == LogLevel.DEBUG || logLevel == LogLevel.DEBUG_DEEPER) {
            writeLog(FLAG_VERBOSE, tag + ":" + strMsg);
        }
    }

    /**
     * Inside this method, logLevel is the int FLAG_ value passed in, which shadows the static
     * LogLevel field.
     */
    public static void writeLog(int logLevel, String strMsg) {
        // Log output is disabled.
    }

    /**
     * Declaration order is never compared; every check tests equality with specific constants.
     */
    public enum LogLevel {
        NONE, NORMAL, DEBUG, DEBUG_DEEPER,
    }
}
