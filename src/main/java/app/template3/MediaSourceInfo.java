package app.template3;

import kotlin.jvm.JvmStatic;

import app.mediasource.MediaSourceManager;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

/**
 * Static access to attribution details from MediaSource (read through MediaSourceManager, the
 * same call MediaSource.getAttribution makes, while MediaSource is not in the build).
 */
public final class MediaSourceInfo {
    @NotNull
    public static final MediaSourceInfo INSTANCE = new MediaSourceInfo();

    /**
     * Both getters read the current attribution on every call; nothing is cached here.
     */
    @JvmStatic
    public static final boolean isAudienceBuyUser() {
        return MediaSourceManager.getInstance().fetchAttribution().isAudienceBuyUser();
    }
    @JvmStatic
    public static final @Nullable String getMediaSourceName() {
        return MediaSourceManager.getInstance().fetchAttribution().getMediaSourceName();
    }
}
