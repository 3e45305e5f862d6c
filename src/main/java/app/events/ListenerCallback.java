/*
 * Receives start and stop events, plus results and errors that carry a code, a success flag and a
 * message.
 */
package app.events;

public interface ListenerCallback {
    void onError(int code, boolean success, String message);

    void onResult(int code, boolean success, String message, String extra);

    void onStart();

    void onStop();
}
