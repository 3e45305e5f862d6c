/*
 * Joins a fixed prefix and the channel number, so each channel type gets exactly one tag.
 */
package app.push;

/**
 * Tags that the push channels subscribe to for themselves.
 */
public class PushTagUtils {

    /**
     * The tag that names a channel type, e.g. "push_channel_6" for FCM; it keeps to the characters
     * an FCM topic allows.
     */
    public static String getChannelTag(int channelType) {
        return "push_channel_" + channelType;
    }
}
