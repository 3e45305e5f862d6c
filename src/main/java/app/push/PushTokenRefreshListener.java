/*
 * Callback run by PushManager.notifyTokenRefreshed after the re-report listener, unless push is
 * rejected.
 */
package app.push;

public interface PushTokenRefreshListener {
    void onTokenRefreshed(int pushType);
}
