/*
 * One callback per event, with the event name and its string parameters.
 */
package app.push;

import java.util.HashMap;

/**
 * Receives the push module's own events (token fetch and report results) for analytics.
 */
public interface IPushEventListener {
    void onEventReport(String event, HashMap<String, String> params);
}
