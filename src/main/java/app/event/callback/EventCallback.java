/*
 * Callback contract that receives an event name with its string key-value data.
 */
package app.event.callback;

import java.util.HashMap;

public interface EventCallback {
    void onEvent(String event, HashMap<String, String> data);
}
