/*
 * Callback that receives each dispatched event as an id plus a string-to-string detail map.
 */
package com.dordeno.engine.event;

import java.util.HashMap;

public interface IQEventListener {
    void onEvent(String key, HashMap<String, String> eventInfo);
}
