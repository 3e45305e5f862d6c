/*
 * Immutable carrier for one event: an int code, two int parameters, a status, an arbitrary payload
 * and an optional callback.
 */
package app.utils2;

import app.event.callback.EventCallback;

public class EventMessage {

    public final int what;
    public final int lParam;
    public final int wParam;
    public final int status;
    public final Object payload;
    public final EventCallback callback;

    public EventMessage(int what, int lParam, int wParam, int status, Object payload, EventCallback callback) {
        this.what = what;
        this.lParam = lParam;
        this.wParam = wParam;
        this.status = status;
        this.payload = payload;
        this.callback = callback;
    }

    /**
     * Short form for events that need no callback; the callback field is left null.
     */
    public EventMessage(int what, int lParam, int wParam, int status, Object payload) {
        this(what, lParam, wParam, status, payload, null);
    }

}
