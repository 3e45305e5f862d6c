/*
 * Static wrappers that forward isAudienceBuyUser and getMediaSourceName to the attribution
 * returned by MediaSource.getAttribution() each time they are called.
 */
package app.template3;

import kotlin.jvm.JvmStatic;

import app.mediasource.MediaSource;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public final class MediaSourceInfo {
    @NotNull
    public static final MediaSourceInfo INSTANCE = new MediaSourceInfo();

    @JvmStatic
    public static final boolean isAudienceBuyUser() {
        return MediaSource.getAttribution().isAudienceBuyUser();
    }
    @JvmStatic
    public static final @Nullable String getMediaSourceName() {
        return MediaSource.getAttribution().getMediaSourceName();
    }
}
