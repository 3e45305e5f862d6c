package com.dordeno.mobile.engine.project.player;

import android.os.Handler;
import android.view.SurfaceHolder;

import com.dordeno.jallarix.base.bean.engine.VeRange;

import info.AsyncCallbackParams;

import jallarix.engine.base.QDisplayContext;
import jallarix.engine.clip.QClip;
import jallarix.engine.clip.QEffect;
import jallarix.utils.QBitmap;
import jallarix.utils.QSize;
import jallarix.utils.QRect;
import session.StreamSession;
import task.PlayerObserverCallback;

/**
 * Stand-in for the engine's media player (renderer: nothing is decoded or drawn). It keeps the
 * play state, the position and the duration of the storyboard it was given, so the project's
 * player code runs; seeks move the position at once and report done (4197, with the seek's
 * option) to the handler given at init, as the engine does.
 */
public class XYMediaPlayer {

    public interface BlockingProgressListener {
        void onBlockingProgress(int buffering);
    }

    /** Non-null once init has bound a stream. */
    public volatile Object streamPlayer;
    public volatile boolean playerReady;
    public volatile boolean playerActiveReady;

    private StreamSession session;
    private Handler handler;
    private int position;
    private boolean playing;
    private boolean paused;
    private VeRange playRange;
    private int volume = 100;
    private BlockingProgressListener blockingProgressListener;

    public void setBlockingProgressListener(BlockingProgressListener listener) {
        blockingProgressListener = listener;
    }

    public void init(StreamSession session, Handler handler, int progress, QDisplayContext context,
            SurfaceHolder holder, int option) {
        this.handler = handler;
        bind(session, progress);
    }

    public void fill(StreamSession session, Handler handler, int progress, QDisplayContext context,
            SurfaceHolder holder, int option) {
        this.handler = handler;
        bind(session, progress);
    }

    public boolean rebindStream(StreamSession session, int option, QDisplayContext context, SurfaceHolder holder,
            int seekTime) {
        bind(session, seekTime);
        return true;
    }

    private void bind(StreamSession session, int progress) {
        this.session = session;
        streamPlayer = session;
        playerReady = true;
        playerActiveReady = true;
        position = Math.max(0, Math.min(progress, getDuration()));
        playRange = new VeRange(0, getDuration());
    }

    public void uninit() {
        streamPlayer = null;
        session = null;
        playerReady = false;
        playerActiveReady = false;
        playing = false;
        paused = false;
    }

    public int getDuration() {
        if (session == null || session.getStoryboard() == null) {
            return 0;
        }
        return session.getStoryboard().getDuration();
    }

    public int getCurrentPosition() {
        return position;
    }

    public VeRange getPlayRange() {
        return playRange;
    }

    public boolean isPlaying() {
        return playing;
    }

    public boolean isPaused() {
        return paused;
    }

    public boolean isSeekPending() {
        return false;
    }

    public boolean play(PlayerObserverCallback callback, boolean onlyDisplay, int option) {
        if (streamPlayer == null) {
            return false;
        }
        playing = true;
        paused = false;
        return true;
    }

    public boolean pause(PlayerObserverCallback callback, boolean onlyDisplay, int option) {
        if (streamPlayer == null) {
            return false;
        }
        playing = false;
        paused = true;
        return true;
    }

    public boolean playOrPause(PlayerObserverCallback callback, boolean onlyDisplay, int option) {
        return playing ? pause(callback, onlyDisplay, option) : play(callback, onlyDisplay, option);
    }

    public int stop(PlayerObserverCallback callback, boolean onlyDisplay, int option) {
        playing = false;
        paused = false;
        position = 0;
        return 0;
    }

    public int playRange(int begin, int length, int option) {
        if (begin < 0 || length < 0) {
            return 2;
        }
        playRange = new VeRange(begin, length);
        return 0;
    }

    public boolean seek(PlayerObserverCallback callback, int option, int time, boolean onlyDisplay) {
        if (streamPlayer == null) {
            return false;
        }
        position = Math.max(0, Math.min(time, getDuration()));
        if (handler != null) {
            handler.obtainMessage(4197, new AsyncCallbackParams(option)).sendToTarget();
        }
        return true;
    }

    public int syncSeek(PlayerObserverCallback callback, int option, int time, boolean onlyDisplay) {
        return seek(callback, option, time, onlyDisplay) ? 0 : 2;
    }

    public void startSeek(int option) {
        if (blockingProgressListener != null) {
            blockingProgressListener.onBlockingProgress(position);
        }
    }

    public void setVolume(int volume) {
        this.volume = volume;
    }

    public void updateDisplayRect(QRect rect) {
    }

    public int refreshStream(QClip clip, int type, QEffect effect) {
        return streamPlayer == null ? 2 : 0;
    }

    public int refreshDisplay(int option) {
        return streamPlayer == null ? 2 : 0;
    }

    public int lockEffect(QEffect effect) {
        return 0;
    }

    public int unlockEffect(QEffect effect) {
        return 0;
    }

    public void deactiveStream(int option) {
        playerActiveReady = false;
    }

    /** Nothing is decoded, so no frame is written into the bitmap. */
    public int getClipFrame(QClip clip, QBitmap bitmap) {
        return 2;
    }

    public int getEffectFrame(QEffect effect, QBitmap bitmap) {
        return 2;
    }

    public QSize getClipFrameSize(QClip clip) {
        return new QSize();
    }

    public QSize getClipSize(QClip clip) {
        return new QSize();
    }
}
