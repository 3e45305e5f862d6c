/*
 * Drives an android.media.MediaPlayer through a state number kept in `state`. Commands (prepare,
 * start, seek, and pause) are posted as messages to a handler on the main looper. Prepare, start
 * and seek re-queue themselves every 50 ms until the state allows them, and a pause sent before
 * playback is dropped. MediaPlayer callbacks move the state forward and pass events on to the
 * PlayerListener and the PlayerState2 listener. PlayDurationTracker adds up played time from
 * start, pause, seek and completion positions. prepare(path) must come first, and release or reset
 * during preparation hand teardown to the prepared or error callback.
 */
package app.player2;

import android.media.MediaPlayer;
import android.os.Looper;
import android.os.Message;
import android.text.TextUtils;
import android.view.Surface;

import app.player3.PlayDurationTracker;
import app.player3.PlayerMessageHandler;
import app.player3.PlayerState2;

import com.dordeno.xyvideoplayer.library.ExoVideoSize;

/**
 * Wrapper for only using android.media.MediaPlayer
 */
public class MediaPlayerImpl implements VideoPlayer {

    public final static String TAG = "g";

    /**
     * Set along the path prepare() to INITIALIZED, MSG_PREPARE to PREPARING, onPrepared to
     * PREPARED, then MSG_START to STARTED and MSG_PAUSE to PAUSED, onCompletion to COMPLETED, and
     * stop() to STOPPED; release() and reset() return to IDLE.
     */
    public static final int STATE_IDLE = 1, STATE_INITIALIZED = 2, STATE_PREPARING = 3, STATE_PREPARED = 4, STATE_STARTED = 5, STATE_PAUSED = 6,
            STATE_STOPPED = 7, STATE_COMPLETED = 8;

    /**
     * Codes read by handlerCallback; MSG_SEEK carries its target position in milliseconds in arg1.
     */
    public static final int MSG_RESERVED = 101,
                            MSG_PREPARE = 102,
                            MSG_START = 103,
                            MSG_PAUSE = 104,
                            MSG_SEEK = 105,
                            MSG_PROGRESS = 107;
    /**
     * Wait before a command that the current state rejects is tried again.
     */
    public final static int RETRY_DELAY_MS = 50;

    /**
     * When true, onSeekComplete posts MSG_START; a start that runs clears it, and so does the
     * seek-complete path after posting.
     */
    public volatile boolean startAfterSeek = false;

    /**
     * Set by the MSG_PROGRESS poll or by the rendering-start info event; once set, the poll stops
     * reposting itself, and reset() clears it for the next source.
     */
    public boolean firstFrameRendered = false;

    /**
     * Set by release() while PREPARING; onPrepared or onError then tear the player down, and
     * onPrepared clears it for the current player.
     */
    public volatile boolean releasePending = false;

    public MediaPlayer mediaPlayer;
    public PlayerListener listener;
    public PlayerState2 stateListener;

    /**
     * Built on the main looper, so every queued command runs on the main thread, one at a time.
     */
    public PlayerMessageHandler handler;
    public PlayDurationTracker progressTimer;
    /**
     * Kept so that MSG_PREPARE can attach it before prepareAsync, even when it was set before any
     * source.
     */
    public Surface surface;

    /**
     * Filled from the MediaPlayer in onPrepared and set to null by release() and reset().
     */
    public ExoVideoSize videoSize;

    public int state = STATE_IDLE;

    /**
     * Each case first removes pending copies of its own code, so repeated calls collapse into the
     * latest one.
     */
    public PlayerMessageHandler.MessageListener handlerCallback = new PlayerMessageHandler.MessageListener() {
        @Override
        public void handleMessage(Message msg) {

            switch (msg.what) {

                // Polls the playhead after a start until it passes 1 ms, then reports the first
                // frame. Example: position 0 reposts with no delay, and a later position of 40
                // fires onFirstFrameRendered and stops. Without a listener it keeps reposting
                // while playing.
                case MSG_PROGRESS: {
                    handler.removeMessages(MSG_PROGRESS);
                    if (!isPlaying()) {
                        return;
                    }

                    int currentPosition = mediaPlayer.getCurrentPosition();

                    if (!firstFrameRendered && currentPosition > 1 && listener != null) {
                        listener.onFirstFrameRendered();
                        firstFrameRendered = true;
                    } else if (!firstFrameRendered) {
                        handler.sendEmptyMessageDelayed(MSG_PROGRESS, 0);
                    }

                    break;
                }

                case MSG_PREPARE: {

                    handler.removeMessages(MSG_PREPARE);
                    if (canPrepare()) {

                        // An invalid surface ends the attempt with onError and no retry; with no
                        // surface yet, setSurface2 applies it once it comes.
                        if (surface != null && !surface.isValid()) {
                            listener.onError(new IllegalStateException("surface is invalid"));
                            return;
                        }

                        // prepareAsync in the wrong state is swallowed, yet state still moves to
                        // PREPARING, so release() and reset() then leave the player to onPrepared.
                        try {
                            mediaPlayer.setSurface(surface);
                            mediaPlayer.prepareAsync();
                        } catch (IllegalStateException e) {

                        }

                        state = STATE_PREPARING;

                    } else {
                        // Retries every 50 ms while state is not INITIALIZED.
                        handler.sendEmptyMessageDelayed(MSG_PREPARE, RETRY_DELAY_MS);
                    }

                    break;
                }

                // Runs only from PREPARED, PAUSED or COMPLETED. A start sent while still PREPARING
                // waits in 50 ms steps until onPrepared sets PREPARED. A start while already
                // STARTED is dropped.
                case MSG_START: {
                    handler.removeMessages(MSG_START);

                    if (canStart()) {

                        mediaPlayer.start();
                        state = STATE_STARTED;

                        if (stateListener != null) {
                            stateListener.setState(PlayerState2.STATE_PAUSED);
                        }
                        // if seek triggers this, turn off
                        startAfterSeek = false;

                        // Starts the first-frame poll for this run.
                        handler.sendEmptyMessage(MSG_PROGRESS);
                        if (listener != null) {
                            listener.onStart();
                        }

                        // resume counting play time from the start position
                        progressTimer.startRecording(getCurrentPosition2());

                    } else if (!isPlaying()) {

                        handler.sendEmptyMessageDelayed(MSG_START, RETRY_DELAY_MS);
                    }

                    break;
                }

                case MSG_PAUSE: {

                    handler.removeMessages(MSG_PAUSE);

                    // Acts only while STARTED and is not retried, so a pause sent before playback
                    // has begun has no effect.
                    if (isPlaying()) {
                        mediaPlayer.pause();

                        state = STATE_PAUSED;

                        if (stateListener != null) {
                            stateListener.setState(PlayerState2.STATE_PAUSED);
                        }

                        if (listener != null) {
                            listener.onPause();
                        }

                        // Gives the tracker the position where play stopped, so paused time is not
                        // counted.
                        progressTimer.recordPlayPosition(getCurrentPosition2());

                    }
                    break;
                }

                case MSG_SEEK: {
                    handler.removeMessages(MSG_SEEK);

                    // Outside PREPARED, STARTED, PAUSED or COMPLETED the seek is queued again with
                    // the same target after 50 ms.
                    if (canSeek()) {

                        new StringBuilder().append("player seekto : ").append(msg.arg1);
                        mediaPlayer.seekTo(msg.arg1);

                    } else {

                        seekWithDelay(msg.arg1, RETRY_DELAY_MS);
                    }
                    break;
                }
            }
        }
    };

    /**
     * Returning true marks the error as handled, so MediaPlayer does not also call the completion
     * listener.
     */
    public MediaPlayer.OnErrorListener errorListener = new MediaPlayer.OnErrorListener() {
        @Override
        public boolean onError(MediaPlayer mp, int what, int extra) {

            new StringBuilder().append("onError : ").append(what);

            // A player released, or replaced by reset(), while preparing gets no onPrepared, so it
            // is released here and its error is not reported.
            if (releasePending || mp != mediaPlayer) {
                mp.release();
                return true;
            }

            if (listener != null) {
                listener.onError(new RuntimeException("MediaPlayer error : " + what));
            }

            return true;
        }
    };

    /**
     * Also runs for a player that reset() has already swapped out, which is told apart by
     * comparing mp with the current mediaPlayer.
     */
    public MediaPlayer.OnPreparedListener preparedListener = new MediaPlayer.OnPreparedListener() {
        @Override
        public void onPrepared(final MediaPlayer mp) {

            // release requested while preparing, or a player that reset() replaced while preparing
            if (releasePending || mp != mediaPlayer) {
                // stop, reset and release run on a separate thread, off the thread that delivered
                // this callback.
                Thread releaseThread = new Thread(new Runnable() {
                    @Override
                    public void run() {
                        mp.stop();
                        mp.reset();
                        mp.release();
                    }
                });
                releaseThread.start();
                // A stale player from reset() leaves the flag alone, since the flag belongs to the
                // current player.
                if (mp == mediaPlayer) {
                    releasePending = false;
                }
                return;
            }

            // Play-time counting begins again from zero for each newly prepared source.
            progressTimer.reset(); // the beginning of playback
            progressTimer.startRecording(0);

            videoSize = new ExoVideoSize(mp.getVideoWidth(), mp.getVideoHeight());
            if (listener != null) {
                listener.onPrepared(MediaPlayerImpl.this);
                listener.onVideoSizeChanged(mp.getVideoWidth(), mp.getVideoHeight(), -1, -1.0F);
            }

            // Set after the listener callbacks. start() only posts MSG_START, and that message
            // retries until it sees PREPARED, so a listener that calls start() from onPrepared
            // still works.
            state = STATE_PREPARED;

            if (stateListener != null) {
                stateListener.setState(PlayerState2.STATE_PAUSED);
            }
        }
    };

    public MediaPlayer.OnCompletionListener completionListener = new MediaPlayer.OnCompletionListener() {
        @Override
        public void onCompletion(MediaPlayer mp) {

            // The duration is passed as the final position, so the last stretch of play is
            // counted.
            progressTimer.recordPlayPosition(mp.getDuration());

            // COMPLETED is accepted by canStart and canSeek, so playback can restart or seek
            // without a new prepare.
            state = STATE_COMPLETED;

            if (stateListener != null) {
                stateListener.setState(PlayerState2.STATE_COMPLETED);
            }

            if (listener != null) {
                listener.onCompletion();
            }
        }
    };

    public MediaPlayer.OnSeekCompleteListener seekCompleteListener = new MediaPlayer.OnSeekCompleteListener() {
        @Override
        public void onSeekComplete(MediaPlayer mp) {

            if (listener != null) {
                listener.onSeekCompleted();
            }

            if (stateListener != null) {
                stateListener.setState(PlayerState2.STATE_PAUSED);
            }

            // Resumes counting from where the seek landed; seekWithDelay stored the position
            // before the seek.
            if (isPlaying()) {
                // jazz up the amount of time played with what we get as current pos.
                progressTimer.startRecording(mp.getCurrentPosition());
            }

            // Posted rather than run directly, so it goes through canStart like any other start.
            if (startAfterSeek) {
                handler.sendEmptyMessage(MSG_START);
                startAfterSeek = false;
            }
        }
    };

    public MediaPlayer.OnBufferingUpdateListener bufferingListener = new MediaPlayer.OnBufferingUpdateListener() {
        @Override
        public void onBufferingUpdate(MediaPlayer mp, int percent) {
        }
    };

    public MediaPlayer.OnInfoListener infoListener = new MediaPlayer.OnInfoListener() {
        @Override
        public boolean onInfo(MediaPlayer mp, int what, int extra) {

            // Reports the first frame from the player itself; this may also come after the
            // progress poll has already reported it.
            if (what == MediaPlayer.MEDIA_INFO_VIDEO_RENDERING_START) {

                if (listener != null) {
                    listener.onFirstFrameRendered();
                }
                firstFrameRendered = true;

            } else if (what == 701) {

                if (listener != null) {
                    listener.onBuffering(true);
                }

                if (stateListener != null) {
                    stateListener.setState(PlayerState2.STATE_PLAYING);
                }

            } else if (what == 702) {

                if (listener != null) {
                    listener.onBuffering(false);
                }

                if (stateListener != null) {
                    stateListener.setState(PlayerState2.STATE_PAUSED);
                }
            }

            return true;
        }
    };

    /**
     * The MediaPlayer gets its listeners only in prepare(), so no callback arrives before then.
     */
    public MediaPlayerImpl() {
        mediaPlayer = new MediaPlayer();

        handler = new PlayerMessageHandler(Looper.getMainLooper());
        handler.setListener(handlerCallback);

        progressTimer = new PlayDurationTracker();
    }

    // utility methods
    public final boolean canStart() {
        return state == STATE_PREPARED || state == STATE_PAUSED || state == STATE_COMPLETED;
    }

    /**
     * Only a player whose data source is set may call prepareAsync.
     */
    public final boolean canPrepare() {
        return state == STATE_INITIALIZED;
    }

    /**
     * Also guards getCurrentPosition2, which returns 0 outside these states.
     */
    public final boolean canSeek() {
        return state == STATE_PREPARED || state == STATE_STARTED || state == STATE_PAUSED || state == STATE_COMPLETED;
    }

    /**
     * Removes any earlier pending seek, so only the latest target survives. The cast keeps only
     * the low 32 bits of seekTime, so a target above Integer.MAX_VALUE ms wraps.
     */
    public final void seekWithDelay(long seekTime, int delay) {
        if (isPlaying()) {
            progressTimer.recordPlayPosition(getCurrentPosition2());
        }

        handler.removeMessages(MSG_SEEK);
        Message msg = new Message();
        msg.what = MSG_SEEK;
        msg.arg1 = (int) seekTime;

        handler.sendMessageDelayed(msg, delay);
    }

    // mediaplayer methods
    @Override
    public long getPosition() {
        return progressTimer.getTotalPlayDuration();
    }

    @Override
    public long getCurrentPosition2() {
        // MediaPlayer may throw when queried in some states, so guard the call
        try {
            if (canSeek()) {
                return mediaPlayer.getCurrentPosition();
            }
        } catch (Exception ignore) {
            ignore.printStackTrace();
        }

        return 0;
    }

    @Override
    public long getDuration() {
        // Queries MediaPlayer with no state check, unlike getCurrentPosition2.
        return mediaPlayer.getDuration();
    }

    @Override
    public ExoVideoSize getVideoSize() {
        return videoSize;
    }

    @Override
    public boolean isPlaying() {
        return state == STATE_STARTED;
    }

    @Override
    public void setMuted(boolean mute) {
        if (mute) {
            mediaPlayer.setVolume(0, 0);
        } else {
            mediaPlayer.setVolume(1, 1);
        }
    }

    @Override
    public void setSurface2(Surface surface) {
        new StringBuilder().append("setSurface : ").append(surface);

        this.surface = surface;

        if (mediaPlayer != null && state != STATE_IDLE) {
            if (surface != null && surface.isValid()) {
                mediaPlayer.setSurface(this.surface);
            }
        }
    }

    @Override
    public void setListener(PlayerListener listener) {
        this.listener = listener;
    }

    @Override
    public void prepare(String path) {

        if (TextUtils.isEmpty(path)) {
            if (listener != null) {
                listener.onError(new RuntimeException("video url is empty. "));
            }
            return;
        }

        try {
            mediaPlayer.setOnErrorListener(errorListener);
            mediaPlayer.setOnPreparedListener(preparedListener);
            mediaPlayer.setOnCompletionListener(completionListener);
            mediaPlayer.setOnSeekCompleteListener(seekCompleteListener);
            mediaPlayer.setOnBufferingUpdateListener(bufferingListener);
            mediaPlayer.setOnInfoListener(infoListener);

            mediaPlayer.setDataSource(path);

            state = STATE_INITIALIZED;

        } catch (Exception e) {
            e.printStackTrace();
            // A source that can't be set is reported, and no prepare is queued for it.
            if (listener != null) {
                listener.onError(e);
            }
            return;
        }

        handler.sendEmptyMessage(MSG_PREPARE);
    }

    /**
     * start, pause and seekTo only post messages, so their effect comes later on the main thread.
     */
    @Override
    public void start() {
        handler.sendEmptyMessage(MSG_START);
    }

    @Override
    public void pause() {
        handler.sendEmptyMessage(MSG_PAUSE);
    }

    @Override
    public void seekTo(long l) {
        seekWithDelay(l, 0);
    }

    /**
     * Runs at once without the handler. STOPPED passes no gate, so a start or seek queued
     * afterwards keeps retrying until release() or reset() clears the queue.
     */
    @Override
    public void stop() {
        mediaPlayer.stop();
        state = STATE_STOPPED;

        if (stateListener != null) {
            stateListener.setState(PlayerState2.STATE_READY);
        }
    }

    @Override
    public void release() {
        // Releasing during prepareAsync is deferred to onPrepared, or onError, which tears the
        // player down when it fires.
        if (state == STATE_PREPARING) {
            releasePending = true;

            if (stateListener != null) {
                stateListener.setState(PlayerState2.STATE_IDLE);
            }
        } else {
            try {
                mediaPlayer.stop();
                mediaPlayer.reset();
                mediaPlayer.release();
            } catch (Exception e) {
                e.printStackTrace();
            }

            if (stateListener != null) {
                stateListener.setState(PlayerState2.STATE_READY);
            }
        }

        // Clears queued commands so a retrying start or seek cannot keep running after release.
        handler.removeCallbacksAndMessages(null);
        videoSize = null;
        state = STATE_IDLE;
    }

    @Override
    public void reset() {

        progressTimer.recordPlayPosition(getCurrentPosition2());

        if (listener != null) {
            listener.onResetting();
        }

        handler.removeCallbacks(null);
        firstFrameRendered = false;

        // As in release(), a preparing player is torn down in onPrepared or onError instead; a new
        // one takes its place so the next prepare() can set its source at once.
        if (state == STATE_PREPARING) {
            // The new player has no listeners until prepare() attaches them. The old player keeps
            // its listeners, which run the teardown when it finishes preparing.
            mediaPlayer = new MediaPlayer();
            if (stateListener != null) {
                stateListener.setState(PlayerState2.STATE_IDLE);
            }
        } else {
            try {
                mediaPlayer.stop();
                mediaPlayer.reset();
            } catch (Exception e) {
                e.printStackTrace();
            }
            if (stateListener != null) {
                stateListener.setState(PlayerState2.STATE_READY);
            }
        }

        handler.removeCallbacksAndMessages(null);
        state = STATE_IDLE;
        videoSize = null;

        if (listener != null) {
            listener.onReset();
        }
    }

    /**
     * Starts the play-time total again from zero without touching playback.
     */
    @Override
    public void resetTracking() {
        progressTimer.reset();
    }

    /**
     * attach() pauses the tracker's statistics and detach() resumes them.
     */
    @Override
    public void attach() {
        progressTimer.pauseStats();
    }

    @Override
    public void detach() {
        progressTimer.resumeStats();
    }

    @Override
    public void setStateListener(PlayerState2 stateListener) {
        this.stateListener = stateListener;
    }


    /**
     * Always returns 0; bufferingListener ignores buffering percentages and stores nothing.
     */
    @Override
    public long getBufferedPosition() {
        return 0;
    }

    @Override
    public void init() {

    }
}
