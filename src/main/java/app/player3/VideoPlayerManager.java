/*
 * Wraps one process-wide video player that is created lazily and rebuilt after release.
 * getInstance builds the manager once under the class lock, then runs initPlayer on every call.
 * initPlayer creates a factory type 2 player when the device SDK meets the manifest-configured
 * minimum, and a type 1 player otherwise; it also wires a shared PlayerState2 in as the state
 * listener. A ProgressTicker reports the position to the stats listener while playing. Many
 * methods use player directly, so initPlayer must have run since the last release.
 */
package app.player3;

import android.content.Context;
import android.os.Build;
import android.text.TextUtils;
import android.view.Surface;

import app.player2.LoadControlConfig;
import app.player2.PlayerFactory;
import app.player2.PlayerListener;
import app.player2.ProgressTicker;
import app.player2.VideoPlayer;

import com.dordeno.jallarix.common.LogUtilsV2;
import com.dordeno.xyvideoplayer.library.ExoVideoSize;

public class VideoPlayerManager {

    /**
     * Manifest meta-data key read in the constructor; its numeric value becomes minSdkVersion.
     */
    public static final String MIN_VERSION_META_KEY = "exo_support_min_version";

    public static final int MIN_BUFFER_MS = 500;
    public static final int MAX_BUFFER_MS = 5000;

    /**
     * Volatile so the double-checked creation in getInstance publishes a fully built manager.
     */
    public static volatile VideoPlayerManager instance;

    public VideoPlayer player;

    public ProgressTicker ticker;
    public PlayerListener statsTracker;

    public PlayerState2 playerState;
    public String currentPath;
    public boolean customConfigSet;
    public LoadControlConfig bufferConfig;
    public int minSdkVersion = 19;

    public VideoPlayerManager(Context context) {
        // "21" sets 21, while a value containing non-digits, such as "v21", is ignored and 19
        // stays.
        String minVersion = MusicController.readMetaData(context, MIN_VERSION_META_KEY, "19");
        if (TextUtils.isDigitsOnly(minVersion)) {
            minSdkVersion = Integer.valueOf(minVersion);
        }
    }

    public static VideoPlayerManager getInstance(Context context) {
        if (instance == null) {
            synchronized (VideoPlayerManager.class) {
                if (instance == null) {
                    instance = new VideoPlayerManager(context);
                }
            }
        }
        // Runs on every call, so a player dropped by releaseAll or resetPlayer is rebuilt the next
        // time getInstance is used.
        instance.initPlayer(context);
        return instance;
    }

    /**
     * Replaces each non-positive field with its default (15000, 50000, 500 or 5000 ms) and keeps
     * positive ones, e.g. {0, 30000, -1, 2000} becomes {15000, 30000, 500, 2000}. Returns false
     * only when target is null.
     */
    public final boolean applyBufferDefaults(LoadControlConfig target) {
        if (target != null) {
            if (target.minBufferMs <= 0) {
                target.minBufferMs = 15000;
            }
            if (target.maxBufferMs <= 0) {
                target.maxBufferMs = 50000;
            }
            if (target.bufferForPlaybackMs <= 0) {
                target.bufferForPlaybackMs = 500;
            }
            if (target.bufferForPlaybackAfterRebufferMs <= 0) {
                target.bufferForPlaybackAfterRebufferMs = 5000;
            }
            return true;
        }
        return false;
    }

    public final void initPlayer(Context context) {
        if (player != null) {
            return;
        }

        // Cleared on each build and set by setBufferConfig, so after a config change the next
        // resetPlayer releases the player and the following initPlayer rebuilds it with that
        // config.
        customConfigSet = false;
        if (Build.VERSION.SDK_INT >= minSdkVersion) {
            if (bufferConfig != null) {
                LogUtilsV2.d("set Config : " + bufferConfig.toString());
                player = PlayerFactory.createPlayer(2, context,
                        bufferConfig.minBufferMs, bufferConfig.maxBufferMs,
                        bufferConfig.bufferForPlaybackMs, bufferConfig.bufferForPlaybackAfterRebufferMs);
            } else {
                LogUtilsV2.d("use default config.");
                player = PlayerFactory.create(2, context, MIN_BUFFER_MS, MAX_BUFFER_MS);
            }
        } else {
            // Below the minimum SDK the fixed 500/5000 ms values are used, and bufferConfig is
            // ignored.
            player = PlayerFactory.create(1, context, MIN_BUFFER_MS, MAX_BUFFER_MS);
        }

        // The state object outlives player rebuilds and is attached again to each new player
        // below.
        if (playerState == null) {
            playerState = new PlayerState2();
        }

        if (ticker == null) {
            ticker = new ProgressTicker(new ProgressTicker.TickListener() {
                @Override
                public void onTick() {
                    // Reads the manager's fields at each tick, so it follows whichever player is
                    // current.
                    if (getTrackerOf(VideoPlayerManager.this) != null && isPlaying()) {
                        getTrackerOf(VideoPlayerManager.this).onTimeChanged(getPlayerOf(VideoPlayerManager.this).getCurrentPosition2());
                    }
                }
            });
        }

        player.setStateListener(playerState);

    }

    /**
     * Position and duration getters return 0 instead of failing when no player exists.
     */
    public long getBufferedPosition() {
        return player == null ? 0 : player.getBufferedPosition();
    }

    public long getPlayPosition() {
        return player == null ? 0 : player.getCurrentPosition2();
    }

    public long getDuration() {
        return player == null ? 0 : player.getDuration();
    }

    public long getCurrentPosition() {
        return player == null ? 0 : player.getPosition();
    }

    public ExoVideoSize getVideoSize() {
        return player.getVideoSize();
    }


    public boolean isPlaying() {
        return player != null && player.isPlaying();
    }

    public void pausePlayback() {
        player.pause();
        ticker.cancelSubscription();
    }


    public void prepare() {
        if (player != null) {
            player.attach();
        }
    }


    /**
     * Change video source
     *
     * @param sourcePath path or url of the video
     */
    public void setSource(String sourcePath) {
        //1. prevent set repeatedly.
        if (sourcePath.equals(currentPath) && playerState.isActive()) {
            // Reached only for the same path while the state is paused, playing or completed. In
            // that case preparing is skipped, and onPrepared is sent again so the listener still
            // gets its callback.
            if (statsTracker != null) {
                statsTracker.onPrepared(player);
            }
            return;
        }

        //2. prepare.
        this.currentPath = sourcePath;
        // Every other case prepares again, including the same path while idle or ready. sourcePath
        // must be non-null because equals is called on it.
        player.prepare(sourcePath);
    }

    /**
     * Always releases the player and drops the ticker; getInstance or initPlayer must run before
     * any player call afterwards.
     */
    public void releaseAll() {
        if (ticker != null) {
            ticker.cancelSubscription();
            ticker = null;
        }
        if (player != null) {
            player.release();
            player = null;
        }
    }

    /**
     * Resets the player and stops ticking. The player is released and dropped only when a custom
     * config was set after it was built, or when the state is idle (-1); otherwise it is kept for
     * reuse.
     */
    public void resetPlayer() {
        player.reset();
        if (ticker != null) {
            ticker.cancelSubscription();
        }

        if (customConfigSet || playerState.isIdle()) {
            player.release();
            player = null;
            ticker = null;
        }
    }


    public void run() {
        // The player is copied to a local first, so the null check and the call use the same
        // reference.
        VideoPlayer p = player;
        if (p != null) {
            p.resetTracking();
        }
    }

    public void resume() {
        VideoPlayer p = player;
        if (p != null) {
            p.detach();
        }
    }

    public void seekTo(long timeInMills) {
        player.seekTo(timeInMills);
    }

    public void setMuted(boolean muted) {
        player.setMuted(muted);
    }

    /**
     * A null config is ignored. Otherwise defaults fill its fields in place, and it takes effect
     * when the next player is built.
     */
    public void setBufferConfig(LoadControlConfig config) {
        if (applyBufferDefaults(config)) {
            this.bufferConfig = config;
            customConfigSet = true;
        }
    }


    /**
     * Needs an existing player, since the listener is also passed to it directly.
     */
    public void setStatsTracker(PlayerListener statsListener) {
        this.statsTracker = statsListener;
        player.setListener(statsListener);
    }

    public static PlayerListener getTrackerOf(VideoPlayerManager videoPlayer) {
        return videoPlayer.statsTracker;
    }

    public static VideoPlayer getPlayerOf(VideoPlayerManager videoPlayer) {
        return videoPlayer.player;
    }


    public void setSurface(Surface surface) {
        player.setSurface2(surface);
    }

    /**
     * Both player and ticker are used directly, so initPlayer must have run since the last
     * release.
     */
    public void start() {
        player.start();
        ticker.startTicking();
    }
}
