/*
 * A static store that cannot be instantiated and is written only from this package.
 */
package app.mediasource;

import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

/**
 * The attribution event parameters and the channel name that MediaSource sets: later values of a
 * key replace earlier ones.
 */
final class MediaSourceParams {

    /**
     * synchronizedMap keeps each putParams call whole when several threads call it; putAll
     * overwrites keys already present.
     */
    private static final Map<String, Object> params = Collections.synchronizedMap(new HashMap<>());
    /**
     * volatile makes a newly set channel visible to other threads at once.
     */
    private static volatile String channel;

    private MediaSourceParams() {
    }

    static void putParams(Map<String, Object> map) {
        if (map != null) {
            params.putAll(map);
        }
    }

    static void setChannel(String name) {
        channel = name;
    }
}
