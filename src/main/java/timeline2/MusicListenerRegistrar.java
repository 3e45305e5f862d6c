package timeline2;

import annotation.Nullable2;

/**
 * Accepts null as the listener value.
 */
public interface MusicListenerRegistrar {
    void setMusicListener(@Nullable2 MusicListener listener);
}
