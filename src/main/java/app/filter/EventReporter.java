package app.filter;

import java.util.HashMap;

/**
 * Receives each monitor event by name with its string parameters.
 */
public interface EventReporter {
    /**
     * 上报监测事件
     *
     * @param eventName   事件ID
     * @param eventParams 事件的详细信息
     */
    void reportEvent(String eventName, HashMap<String, String> eventParams);
}
