/*
 * Each method ignores its arguments, so no listener is ever called from here. The methods that
 * actually invoke callbacks are in ListenerRegistry.
 */
package app.events;

// No-op defaults for the listener callbacks.
public final class ListenerDispatch {

    public static void notifyResult(ListenerCallback listener, int code, boolean result, String message, String status) {
    }

    public static void notifyStart(ListenerCallback listener) {
    }

    public static void notifyError(ListenerCallback listener, int code, boolean result, String message) {
    }

    public static void notifyStop(ListenerCallback listener) {
    }
}
