package app.push;

/**
 * Set on PushManager by the app to look at push messages before they are shown.
 */
public interface IPushMessageInterceptor {
}
