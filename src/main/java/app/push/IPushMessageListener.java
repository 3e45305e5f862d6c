package app.push;

/**
 * Set on PushManager by the app to be told of push messages.
 */
public interface IPushMessageListener {
}
