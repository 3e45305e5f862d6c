/*
 * Keeps five in-memory logs (events, engine errors, extra info, durations, main-thread stacks),
 * each a concurrent queue capped by its own limit and reached through a lazily created singleton.
 * Each add method rejects empty input, drops the oldest entries until there is room, then appends
 * a timestamped line. The dump methods join a queue's entries with newlines, and the getters
 * expose the live queues. Limits and an OSS scene directory type can be set one by one or all at
 * once through configure.
 */
package app.logging;

import android.text.TextUtils;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;
import java.util.Map;
import java.util.Queue;
import java.util.concurrent.ConcurrentLinkedQueue;

public class LogCollector {
    public static final String LOG_TAG = "EventLogMgr";
    public static final int DEFAULT_EVENT_LOG_LIMIT = 30;
    public static final int DEFAULT_ENGINE_ERROR_LOG_LIMIT = 30;
    public static final int DEFAULT_EXTRA_INFO_LOG_LIMIT = 50;
    public static final int DEFAULT_USE_TIME_LOG_LIMIT = 50;
    public static final int DEFAULT_MAIN_STACK_INFO_LOG_LIMIT = 50;
    /**
     * Volatile so the double-checked creation in getInstance publishes a fully built object to
     * other threads.
     */
    public static volatile LogCollector instance = null;
    /**
     * 事件日志的最大数量
     */
    public int eventLogLimit = DEFAULT_EVENT_LOG_LIMIT;
    /**
     * logBehavior数据
     */
    public Queue<String> eventLogs = new ConcurrentLinkedQueue<String>();
    /**
     * logEngine数据
     */
    public int engineErrorLogLimit = DEFAULT_ENGINE_ERROR_LOG_LIMIT;
    public Queue<String> engineErrorLogs = new ConcurrentLinkedQueue<String>();
    /**
     * extraInfoLog数据
     */
    public int extraInfoLogLimit = DEFAULT_EXTRA_INFO_LOG_LIMIT;
    public Queue<String> extraInfoLogs = new ConcurrentLinkedQueue<String>();

    public int useTimeLogLimit = DEFAULT_USE_TIME_LOG_LIMIT;
    public Queue<String> useTimeLogs = new ConcurrentLinkedQueue<String>();
    public int mainStackInfoLogLimit = DEFAULT_MAIN_STACK_INFO_LOG_LIMIT;
    public Queue<String> mainStackInfoLogs = new ConcurrentLinkedQueue<String>();

    /**
     * -1 until set through configure or setOssSceneDirType; it is only stored and returned here.
     */
    public int ossSceneDirType = -1;

    /**
     * SimpleDateFormat is not thread-safe, so the add methods, which may be called from several
     * threads, use this shared instance only while holding its lock.
     */
    public SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss.SSS", Locale.CHINA);

    private String formatNow() {
        // Reads the field once so the same object is both locked and used, even if dateFormat is
        // reassigned meanwhile.
        SimpleDateFormat format = dateFormat;
        synchronized (format) {
            return format.format(new Date());
        }
    }

    public static LogCollector getInstance() {
        // Double-checked locking: the unsynchronized check keeps later calls lock-free, and the
        // second check under the class lock stops two threads that both saw null from creating two
        // instances.
        if (instance == null) {
            synchronized (LogCollector.class) {
                if (instance == null) {
                    instance = new LogCollector();
                }
            }
        }
        return instance;
    }

    public String dumpEngineErrorLogs() {
        StringBuilder sb = new StringBuilder();
        new StringBuilder().append("[logEngine] ").append("size: ").append(engineErrorLogs.size());
        // Each entry is followed by a newline, so an empty queue gives an empty string and n
        // entries give n lines.
        for (String error : engineErrorLogs) {
            sb.append(error).append("\n");
        }
        return sb.toString();
    }

    public Queue<String> getEngineErrorLogs() {
        // Returns the live queue, not a snapshot; iterating it while adds run sees a weakly
        // consistent view.
        return engineErrorLogs;
    }

    public String dumpEventLogs() {
        StringBuilder sb = new StringBuilder();
        new StringBuilder().append("[logBehavior] ").append("size: ").append(eventLogs.size());
        for (String error : eventLogs) {
            sb.append(error).append("\n");
        }
        return sb.toString();
    }

    public Queue<String> getEventLogs() {
        return eventLogs;
    }

    public String dumpExtraInfoLogs() {
        StringBuilder sb = new StringBuilder();
        new StringBuilder().append("[extraInfoLog] ").append("size: ").append(extraInfoLogs.size());
        for (String error : extraInfoLogs) {
            sb.append(error).append("\n");
        }
        return sb.toString();
    }

    public Queue<String> getExtraInfoLogs() {
        return extraInfoLogs;
    }

    public String dumpMainStackInfoLogs() {
        StringBuilder sb = new StringBuilder();
        new StringBuilder().append("[mainStackInfoLo] ").append("size: ").append(mainStackInfoLogs.size());
        for (String error : mainStackInfoLogs) {
            sb.append(error).append("\n");
        }
        return sb.toString();
    }

    public int getOssSceneDirType() {
        return ossSceneDirType;
    }

    public String dumpUseTimeLogs() {
        StringBuilder sb = new StringBuilder();
        new StringBuilder().append("[useTimeLog] ").append("size: ").append(useTimeLogs.size());
        for (String error : useTimeLogs) {
            sb.append(error).append("\n");
        }
        return sb.toString();
    }

    public Queue<String> getUseTimeLogs() {
        return useTimeLogs;
    }

    /**
     * 添加引擎异常的日志
     */
    public void addEngineErrorLog(final String error) {
        if (TextUtils.isEmpty(error)) {
            return;
        }

        // Polls the oldest entries until the size is below the limit, and the add then brings it
        // back to at most the limit; for example, limit 30 with 30 entries drops one, and after
        // lowering the limit from 50 to 30 the next add drops 21.
        while (engineErrorLogs.size() >= engineErrorLogLimit) {
            engineErrorLogs.poll();
        }
        // The timestamp is taken at add time in the shared dateFormat pattern, giving "<time>
        // <error>".
        engineErrorLogs.add(formatNow() + " " + error);
    }

    /**
     * 添加事件日志
     */
    public void addEventLog(String id, Map<String, String> event) {
        if (TextUtils.isEmpty(id)) {
            return;
        }
        while (eventLogs.size() >= eventLogLimit) {
            eventLogs.poll();
        }
        try {
            // Builds "<time> EventId: <id> Params: <map>"; a null map prints as "null", and other
            // maps print in their toString form such as {k=v}.
            eventLogs.add(formatNow() + " EventId: " + id + " Params: " + event);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 添加ExtraInfo日志
     */
    public void addExtraInfoLog(String log) {
        // Exceptions raised while formatting or adding are printed and swallowed, so this log
        // never propagates an error to its caller.
        try {
            if (TextUtils.isEmpty(log)) {
                return;
            }

            // 队列长度控制
            while (extraInfoLogs.size() >= extraInfoLogLimit) {
                extraInfoLogs.poll();
            }

            extraInfoLogs.add(formatNow() + ": " + log);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void addMainStackInfoLog(String mainStackInfo) {
        try {
            if (TextUtils.isEmpty(mainStackInfo)) {
                return;
            }
            while (mainStackInfoLogs.size() >= mainStackInfoLogLimit) {
                mainStackInfoLogs.poll();
            }
            mainStackInfoLogs.add(formatNow() + ": " + mainStackInfo);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 添加耗时日志
     */
    public void addUseTimeLog(String info, long value) {
        try {
            // Negative durations are dropped along with empty labels; a value of 0 is kept.
            if (TextUtils.isEmpty(info) || value < 0) {
                return;
            }

            // 队列长度控制
            while (useTimeLogs.size() >= useTimeLogLimit) {
                useTimeLogs.poll();
            }

            // There is no space before the brace: label load with value 120 becomes "<time>{load:
            // 120}".
            useTimeLogs.add(formatNow() + "{" + info + ": " + value + "}");
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 设置engineError日志数量限制
     */
    public void setEngineErrorLogLimit(int logLimit) {
        // Takes effect on the next addEngineErrorLog, which trims the queue to the new limit.
        engineErrorLogLimit = logLimit;
    }

    /**
     * 设置eventLog日志数量限制
     */
    public void setEventLogLimit(int logLimit) {
        eventLogLimit = logLimit;
    }

    /**
     * 设置extraInfoLog数量限制
     */
    public void setExtraInfoLogLimit(int logLimit) {
        extraInfoLogLimit = logLimit;
    }

    /**
     * 配置内部日志器的规格
     *
     * @param behaviorLimit      EventLog 的数量限制
     * @param engineErrorLimit   EngineErrorLog 的数量限制
     * @param extraInfoLimit     ExtraInfoLog 的数量限制
     * @param useTimeLimit       UseTimeLog 的数量限制
     * @param mainStackInfoLimit MainStackInfoLogs 的数量限制
     * @param ossSceneDirType    OSS 场景目录类型
     */
    public void configure(
            int behaviorLimit,
            int engineErrorLimit,
            int extraInfoLimit,
            int useTimeLimit,
            int mainStackInfoLimit,
            int ossSceneDirType
    ) {
        // Sets all five limits and the OSS type in one call; a lowered limit only takes effect on
        // the next add to that queue, which then trims the backlog.
        this.eventLogLimit = behaviorLimit;
        this.engineErrorLogLimit = engineErrorLimit;
        this.extraInfoLogLimit = extraInfoLimit;
        this.useTimeLogLimit = useTimeLimit;
        this.mainStackInfoLogLimit = mainStackInfoLimit;
        this.ossSceneDirType = ossSceneDirType;
    }

    /**
     * 设置 OSS 场景目录类型
     */
    public void setOssSceneDirType(int ossSceneDir) {
        this.ossSceneDirType = ossSceneDir;
    }


    /**
     * 设置useTime日志数量限制
     */
    public void setUseTimeLogLimit(int useTimeLogLimit) {
        this.useTimeLogLimit = useTimeLogLimit;
    }

    public void setMainStackInfoLogLimit(int mainStackInfoLogLimit) {
        this.mainStackInfoLogLimit = mainStackInfoLogLimit;
    }
}
