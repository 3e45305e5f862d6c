/*
 * Logging helpers for the HTTP core. Each method returns at once unless DEBUG is set, and
 * otherwise builds the text as the tag in 【】 brackets followed by the message.
 */
package app.httpcore;

import com.dordeno.mobile.platform.httpcore._QuHttpCoreSingleton;

// Messages are only assembled here; nothing is written out.
public class HttpCoreLogger {

    public static final String TAG = "QVHttpCore";
    /**
     * DEBUG is copied from the singleton's flag when this class initializes. It is not final, so
     * assigning it at runtime turns every method below on or off together.
     */
    public static boolean DEBUG = _QuHttpCoreSingleton.DEBUG;

    public static void logInfo(String tag, String msg) {
        if (!DEBUG) {
            return;
        }
        // For example, tag "c" and msg "x" build 【c】x.
        StringBuilder sb = new StringBuilder();
        sb.append("【");
        sb.append(tag);
        sb.append("】");
        sb.append(msg);
    }

    public static void logError(String tag, String msg, Throwable tr) {
        if (!DEBUG) {
            return;
        }
        // The throwable argument is not added to the built text.
        StringBuilder sb = new StringBuilder();
        sb.append("【");
        sb.append(tag);
        sb.append("】");
        sb.append(msg);
    }

    public static void logDebug(String tag, String msg) {
        if (!DEBUG) {
            return;
        }
        StringBuilder sb = new StringBuilder();
        sb.append("【");
        sb.append(tag);
        sb.append("】");
        sb.append(msg);
    }

    public static void logException(String tag, String msg, Throwable tr) {
        if (!DEBUG) {
            return;
        }
        StringBuilder sb = new StringBuilder();
        sb.append("【");
        sb.append(tag);
        sb.append("】");
        sb.append(msg);
    }

    public static void logVerbose(String tag, String msg) {
        if (!DEBUG) {
            return;
        }
        StringBuilder sb = new StringBuilder();
        sb.append("【");
        sb.append(tag);
        sb.append("】");
        sb.append(msg);
    }
}
