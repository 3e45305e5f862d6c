/*
 * A shared INSTANCE with an empty resumeReport. The static handleLinkProperties accepts any JSON
 * object and does nothing with it.
 */
package app.attribution;

/**
 * Stand-in: TikTok install attribution is not in the build; nothing is reported.
 */
public class TikTokMediaSource {
    public static final TikTokMediaSource INSTANCE = new TikTokMediaSource();

    public void resumeReport() {
    }

    /** The link's properties would go to TikTok; nothing is reported. */
    public static void handleLinkProperties(org.json.JSONObject linkProperties) {
    }
}
