package app.attribution;

/**
 * Stand-in: TikTok install attribution is not in the build; nothing is reported.
 */
public class TikTokMediaSource {
    public static final TikTokMediaSource INSTANCE = new TikTokMediaSource();

    public void resumeReport() {
    }
}
