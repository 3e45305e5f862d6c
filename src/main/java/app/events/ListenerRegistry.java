/*
 * Keeps a static list of ListenerCallback objects and sends events to each of them. register skips
 * null and any callback already in the list by equals. Every dispatch method walks a copy from
 * getListeners, so a callback may register or unregister during dispatch without breaking the
 * loop.
 */
package app.events;

import java.util.ArrayList;
import java.util.List;

import paging.Result2;

public class ListenerRegistry {
    public static final List<ListenerCallback> LISTENERS = new ArrayList<>();

    public static void register(ListenerCallback callback) {
        if (callback == null) {
            return;
        }
        List<ListenerCallback> list = LISTENERS;
        if (!list.contains(callback)) {
            list.add(callback);
        }
    }

    public static void dispatchResult(final int finalCode, final boolean finalSuccess, final String finalMessage, final String finalMessage2) {
        for (ListenerCallback listener : getListeners()) {
            if (listener != null) {
                listener.onResult(finalCode, finalSuccess, finalMessage, finalMessage2);
            }
        }
    }

    public static void dispatchStart() {
        for (ListenerCallback listener : getListeners()) {
            if (listener != null) {
                listener.onStart();
            }
        }
    }

    /**
     * Maps the Result2 code, success flag and message onto onError. result is read only when at
     * least one listener is present.
     */
    public static void dispatchInfo(Result2 result) {
        for (ListenerCallback listener : getListeners()) {
            if (listener != null) {
                listener.onError(result.getCode(), result.isSuccess(), result.getMessage());
            }
        }
    }

    public static void dispatchStop() {
        for (ListenerCallback listener : getListeners()) {
            if (listener != null) {
                listener.onStop();
            }
        }
    }

    /**
     * Returns a new list on each call, so changing it leaves LISTENERS untouched.
     */
    public static List<ListenerCallback> getListeners() {
        return new ArrayList<>(LISTENERS);
    }

    /**
     * Removes the first equal entry. An unknown or null callback leaves the list as it was.
     */
    public static void unregister(ListenerCallback callback) {
        LISTENERS.remove(callback);
    }
}
