/*
 * A single sink for analytics: each event arrives as a non-null id plus a string-to-string
 * parameter map.
 */
package medialink;

import androidx.annotation.NonNull;

import java.util.HashMap;

/**
 * Receives the analytics events of the media-source link module (link shown/clicked, app link
 * data, install referrer).
 */
public interface LinkEventListener {

    void onEvent(@NonNull String eventId, @NonNull HashMap<String, String> params);
}
