/*
 * Declares one notification, which runInBackground sends once its background splash tasks finish.
 */
package splash;

public interface SplashCallback {
    void onFinished();
}
