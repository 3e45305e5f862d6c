/*
 * Carrier for a tracked event: its id, string params and creation timestamp, later converted by
 * EventHelper.toAnalysisData into stored data.
 */
package analytics;

import java.util.HashMap;

/**
 * 先构造好PendingEvent, 再转换成AnalysisData,统一初始化参数
 */
public class PendingEvent {

    /**
     * 埋点事件ID
     */
    public String eventId;

    /**
     * 自定义参数
     */
    public HashMap<String, String> params = new HashMap<>();

    /**
     * 事件发生时间, 记录本地时间戳
     */
    public long timestamp;

    public PendingEvent() {
        timestamp = System.currentTimeMillis();
    }

}
