/*
 * Registers the music-track listener; the annotation allows null.
 */
package timeline2;

import androidx.annotation.Nullable;

public interface MusicListenerRegistrar {
    void setMusicListener(@Nullable MusicListener listener);
}
