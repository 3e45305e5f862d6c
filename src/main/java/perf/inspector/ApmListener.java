/*
 * One callback per perf event, carrying an id and a string parameter map.
 */
package perf.inspector;

import java.util.HashMap;

/**
 * 业务方接收性能埋点事件的回调
 */
public interface ApmListener {
    void onEvent(String eventId, HashMap<String, String> params);
}
