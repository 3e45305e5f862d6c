/*
 * Playback contract that callers drive: prepare a URL, then start, pause, seek, reset or stop, and
 * finally release. In ExoVideoPlayer, getPosition returns tracked play time while
 * getCurrentPosition2 returns the playhead.
 */
package app.player2;

import android.view.Surface;

import com.dordeno.xyvideoplayer.library.ExoVideoSize;

import app.player3.PlayerState2;

public interface VideoPlayer {
    void init();
    void attach();
    void detach();
    long getDuration();
    long getPosition();
    long getCurrentPosition2();
    long getBufferedPosition();
    boolean isPlaying();
    void prepare(String url);// 请求预取
    void reset();// 视频重置
    void start();
    void pause();
    void stop();
    void setMuted(boolean isMuted);
    void setSurface2(Surface surface);
    void resetTracking();
    void release();
    void seekTo(long time);
    void setStateListener(PlayerState2 stateListener);
    ExoVideoSize getVideoSize();
    void setListener(PlayerListener listener);
}
