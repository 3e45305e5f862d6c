/*
 * Takes engine callbacks and turns them into events through QEventReceiver, and keeps a crash
 * trail of the methods currently running. writeCrashLog dumps that trail to a new file in the
 * directory last passed to reportPreviousCrash. On a later device report, the first such file is
 * sent and all of them are deleted. Algorithm usage goes through a shared collector, and template
 * performance data is forwarded only while the reporter's flag is on.
 */
package com.dordeno.engine.event;

import com.dordeno.engine.perf.QAlgoUsage;
import com.dordeno.engine.perf.QLogInfo;
import com.dordeno.engine.perf.QXytPerfData;

import java.io.File;
import java.io.IOException;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.UUID;

final class QEngineEventReceiver {

    public static final String TAG = "QEngineEventReceiver";
    public static final String EMPTY_STRING = "";
    public static final String CRASH_EVENT = "Dev_Engine_Method_Crash";
    public static String crashDir;
    /**
     * Insertion-ordered map from the call key to "class####method", so a crash log lists methods
     * in entry order. A repeated key keeps its first position but takes the new value.
     */
    public static final Map<String, String> pendingMethods = new LinkedHashMap<>();
    public static final AlgoUsageCollector algoUsageCollector = new AlgoUsageCollector();

    public static boolean acceptCrashFile(File dir, String name) {
        return name.endsWith(EMPTY_STRING);
    }

    // The private callbacks below have no Java callers; they are reached from outside, e.g. through JNI.
    private static void algoUsageEvent(QAlgoUsage data) {
        if (data != null) {
            algoUsageCollector.recordUsage(data);
        }
    }

    private static void methodEnter(String param, String className, String method) {
        pendingMethods.put(param, className + "####" + method);
    }

    private static void methodExit(String param, String className, String method) {
        // Only the key matters here; the class and method arguments are ignored on exit.
        pendingMethods.remove(param);
    }

    private static void perfEvent(QLogInfo data) {
        if (data == null) {
            return;
        }
        QEventReceiver.reportEvent(data.event, data.toMap());
    }

    private static void urgentEvent(String data, String log) {
        // The anonymous HashMap subclass fills itself in an instance initializer, storing the log
        // text under "log".
        QEventReceiver.reportEvent(data, new HashMap<String, String>() {{
            put("log", log);
        }});
    }

    private static void xytPerfEvent(QXytPerfData data) {
        if (data == null) {
            return;
        }
        // The flag is read on every callback, so toggling it takes effect right away.
        if (DeviceEventReporter.getInstance().isReportXytPerf()) {
            QEventReceiver.reportEvent("Dev_ES_Template_Perf", data.toMap());
        }
    }

    public static void reportPreviousCrash(String dir) {
        crashDir = dir;
        final File[] logFiles = new File(dir).listFiles(
                (file, name) -> acceptCrashFile(file, name));
        if (logFiles == null || logFiles.length == 0) {
            return;
        }

        try {
            // Only the first listed file is sent, and only when it is non-empty. listFiles gives
            // no guaranteed order, so with several files, which one is reported is not fixed.
            if (logFiles[0].length() != 0) {
                QEventReceiver.reportEvent(CRASH_EVENT, sm.RecorderParamsHolder.readMap(logFiles[0]));
            }
        } catch (IOException e) {
        } finally {
            // Deletion runs in finally, so the listed files are removed whether the read succeeded
            // or threw; each crash file is reported at most once.
            for (final File file : logFiles) {
                if (!file.delete()) {
                    new StringBuilder().append("beforeDeviceReport() delete file failed: ").append(file.getName());
                }
            }
        }
    }

    public static void writeCrashLog() {
        File crashLog = null;
        try {
            // A random UUID name gives each crash its own file. If createNewFile returns false,
            // nothing is written.
            crashLog = new File(crashDir, UUID.randomUUID().toString() + EMPTY_STRING);
            if (crashLog.createNewFile()) {
                sm.RecorderParamsHolder.writeMap(crashLog, pendingMethods);
                new StringBuilder().append("onCrash() write to ").append(crashLog).append(", size: ").append(crashLog.length());
            }
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

}
