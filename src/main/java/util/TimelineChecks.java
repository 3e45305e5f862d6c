package util;

import android.os.Looper;
import android.text.TextUtils;

/**
 * Preconditions of the super timeline's APIs: they run on the main thread and take a bean (with an
 * engine id where the timeline looks beans up by it).
 */
public class TimelineChecks {

    public static void assertOnMainThread() {
        if (Looper.myLooper() != Looper.getMainLooper()) {
            throw new IllegalStateException("super timeline must be called on the main thread");
        }
    }

    public static void checkBean(Object bean) {
        if (bean == null) {
            throw new NullPointerException("bean is null");
        }
    }

    public static void checkEngineId(String engineId) {
        if (TextUtils.isEmpty(engineId)) {
            throw new IllegalArgumentException("engineId is empty");
        }
    }
}
