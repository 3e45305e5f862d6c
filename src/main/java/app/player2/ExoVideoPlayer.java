/*
 * Wraps an ExoPlayer instance behind the VideoPlayer interface so it can play one progressive
 * media URL at a time onto a Surface supplied by the caller. The constructor builds the player
 * from buffer durations passed in by the caller and an optional OkHttp network stack taken from
 * PlayerManager, then registers two listeners. Player state callbacks update the shared prepared
 * flag, the positionTracker, the PlayerState2 listener and the PlayerListener callbacks. The
 * analytics listener caches the video size and reports the first rendered frame. The expected call
 * order is: set the surface and listener, call prepare with a URL, then use start, pause, seekTo,
 * reset or stop, and call release at the end.
 */
package app.player2;

import android.content.Context;
import android.net.Uri;
import android.text.TextUtils;
import android.view.Surface;

import com.google.android.exoplayer2.ExoPlaybackException;
import com.google.android.exoplayer2.Format;
import com.google.android.exoplayer2.metadata.Metadata;
import com.google.android.exoplayer2.source.LoadEventInfo;
import com.google.android.exoplayer2.source.MediaLoadData;
import com.google.android.exoplayer2.source.TrackGroupArray;
import com.google.android.exoplayer2.source.ProgressiveMediaSource;
import com.google.android.exoplayer2.trackselection.AdaptiveTrackSelection;
import com.google.android.exoplayer2.trackselection.DefaultTrackSelector;
import com.google.android.exoplayer2.upstream.DataSource;
import com.google.android.exoplayer2.upstream.DefaultDataSourceFactory;
import com.dordeno.jallarix.common.LogUtilsV2;
import com.dordeno.xyvideoplayer.library.ExoVideoSize;

import com.google.android.exoplayer2.analytics.AnalyticsListener;

import androidx.annotation.Nullable;

import com.google.android.exoplayer2.upstream.DefaultBandwidthMeter;

import com.google.android.exoplayer2.DefaultRenderersFactory;
import com.google.android.exoplayer2.DefaultLoadControl;
import com.google.android.exoplayer2.SimpleExoPlayer;
import com.google.android.exoplayer2.PlaybackParameters;
import com.google.android.exoplayer2.Player;
import com.google.android.exoplayer2.Timeline;

import com.google.android.exoplayer2.upstream.DefaultHttpDataSource;
import com.google.android.exoplayer2.ext.okhttp.OkHttpDataSourceFactory;

import com.google.android.exoplayer2.decoder.DecoderCounters;

import okhttp3.OkHttpClient;

import java.io.IOException;

import app.player3.MusicController;
import app.player3.PlayDurationTracker;
import app.player3.PlayerState2;

import com.google.android.exoplayer2.trackselection.TrackSelectionArray;

import com.google.android.exoplayer2.util.Util;

/**
 * 基于 ExoPlayer 的 VideoPlayer 实现
 */
public class ExoVideoPlayer implements VideoPlayer {

    /**
     * The underlying ExoPlayer, built once in the constructor. It must not be used after
     * release().
     */
    public SimpleExoPlayer player;
    /**
     * Accumulates watched time. Recording starts on ready-and-playing transitions, and the old
     * position is fed in before each seek, reset and completion; getPosition reads the total.
     */
    public PlayDurationTracker positionTracker;
    /**
     * True from the first READY state after prepare() until the next prepare, reset, stop or
     * release. It selects the one-time first-ready branch in onPlayerStateChanged.
     */
    public boolean prepared;
    public Context context;
    /**
     * Last surface passed to setSurface2, kept so that prepare() can attach it again.
     */
    public Surface surface;
    public PlayerListener listener;
    public PlayerState2 stateListener;
    /**
     * Size cached from the analytics callback. It is null before the first size report and after
     * reset or release.
     */
    public ExoVideoSize videoSize;
    /**
     * Built once in the constructor and reused for every media source that prepare() creates.
     */
    public DataSource.Factory dataSourceFactory;
    /**
     * Requested mute flag. It is applied at once as volume 0 or 1, and applied again on the first
     * READY state.
     */
    public boolean muted;

    /**
     * The buffer values go straight to DefaultLoadControl. Its builder throws
     * IllegalArgumentException unless both playback buffers are non-negative and not above
     * minBufferMs, and maxBufferMs is at least minBufferMs. For example, 15000, 50000, 2500 and
     * 5000 pass.
     */
    public ExoVideoPlayer(Context context, int minBufferMs, int maxBufferMs, int bufferForPlaybackMs, int bufferForPlaybackAfterRebufferMs) {
        // Using the application context keeps the player from holding on to an Activity.
        this.context = context.getApplicationContext();
        String userAgent = Util.getUserAgent(this.context, "ExoPlayer");
        DefaultBandwidthMeter bandwidthMeter = new DefaultBandwidthMeter();
        AdaptiveTrackSelection.Factory videoTrackSelectionFactory = new AdaptiveTrackSelection.Factory();
        DefaultTrackSelector trackSelector = new DefaultTrackSelector(videoTrackSelectionFactory);
        // If PlayerManager has a provider, network reads go through an OkHttp client that shares
        // PlayerManager's connection pool. Otherwise the built-in HTTP source is used with the
        // same user agent.
        OkHttpClient.Builder clientBuilder = PlayerManager.getInstance().getConfig();
        if (clientBuilder != null) {
            // DefaultDataSourceFactory handles file, asset and content URIs itself and passes only
            // network URIs to the wrapped factory.
            dataSourceFactory = new DefaultDataSourceFactory(context, new OkHttpDataSourceFactory(clientBuilder.build(), userAgent));
        } else {
            dataSourceFactory = new DefaultDataSourceFactory(context, userAgent);
        }
        DefaultLoadControl.Builder builder = new DefaultLoadControl.Builder();
        DefaultLoadControl loadControl = builder.setBufferDurationsMs(minBufferMs, maxBufferMs, bufferForPlaybackMs,
                bufferForPlaybackAfterRebufferMs).build();
        DefaultRenderersFactory renderersFactory = new DefaultRenderersFactory(this.context);
        player = new SimpleExoPlayer.Builder(this.context, renderersFactory).setTrackSelector(trackSelector)
                .setLoadControl(loadControl).setBandwidthMeter(bandwidthMeter).build();
        // Field initializers run before the constructor body, so playerListener and
        // analyticsListener are already set when they are registered here.
        player.addListener(playerListener);
        player.addAnalyticsListener(analyticsListener);
        positionTracker = new PlayDurationTracker();
    }

    /**
     * Turns player state changes into PlayerListener and PlayerState2 callbacks and tracker
     * updates. Every other event is only logged.
     */
    public Player.EventListener playerListener = new Player.EventListener() {
        @Override
        public void onRepeatModeChanged(int repeatMode) {
            LogUtilsV2.i("onRepeatModeChanged repeatMode : " + repeatMode);
        }

        @Override
        public void onShuffleModeEnabledChanged(boolean shuffleModeEnabled) {
            LogUtilsV2.i("onShuffleModeEnabledChanged shuffleModeEnabled : " + shuffleModeEnabled);
        }

        @Override
        public void onTracksChanged(TrackGroupArray trackGroups, TrackSelectionArray trackSelections) {
            LogUtilsV2.i("onTracksChanged trackGroupArray : " + trackGroups);
        }

        @Override
        public void onTimelineChanged(Timeline timeline, @Nullable Object manifest, int reason) {
            LogUtilsV2.i("onTimelineChanged timeline : " + timeline);
        }

        @Override
        public void onPositionDiscontinuity(int reason) {
            LogUtilsV2.i("onPositionDiscontinuity reason : " + reason);
        }

        @Override
        public void onPlaybackParametersChanged(PlaybackParameters playbackParameters) {
            LogUtilsV2.i("onPlaybackParametersChanged playbackParameters : " + playbackParameters);
        }

        @Override
        public void onPlayerStateChanged(boolean playWhenReady, int playbackState) {
            // This fires on playback state changes and on playWhenReady changes, so start() and
            // pause() also end up here. Example: prepare() followed by start() first delivers
            // (false, 3), which takes the first-ready branch without recording. It then delivers
            // (true, 3), which takes the later READY branch and starts recording from the current
            // position. Buffering while paused, and the idle state, match no branch.
            LogUtilsV2.i("onPlayerStateChanged playWhenReady : " + playWhenReady);
            LogUtilsV2.i("onPlayerStateChanged playbackState : " + playbackState);
            LogUtilsV2.i("onPlayerStateChanged buffer : " + player.getBufferedPercentage());

            // playbackState: 2 缓冲中, 3 就绪, 4 播放结束
            if (3 == playbackState && !prepared) {
                // The flag is set before the callbacks so that setMuted and other calls made from
                // onPrepared see prepared media. Later READY events go to the last branch.
                prepared = true;
                // Applies the mute choice made before the media was ready.
                player.setVolume(muted ? 0f : 1f);
                // Clears time counted for earlier media. Recording starts at 0 only if playback is
                // already requested.
                positionTracker.reset();
                if(playWhenReady){
                    positionTracker.startRecording(0);
                }

                if(listener != null){
                    listener.onPrepared(ExoVideoPlayer.this);
                }
                // pauseOtherMusic is called only when this player is about to be audible.
                if(!muted && playWhenReady){
                    MusicController.pauseOtherMusic(context);
                }
            } else if (4 == playbackState) {
                // Completion is reported only while playback was requested. The duration is
                // recorded first so that the tracker covers the stretch up to the end.
                if(listener != null && playWhenReady){
                    LogUtilsV2.i("onCompletion");
                    positionTracker.recordPlayPosition(getDuration());
                    listener.onCompletion();
                }

                // The ended state maps to paused whether or not completion was reported.
                if(stateListener != null){
                    stateListener.setState(PlayerState2.STATE_PAUSED);
                }
            } else if (playWhenReady && 2 == playbackState) {
                // Buffering while playback is requested counts as playing for the state listener.
                if(listener != null){
                    listener.onBuffering(true);
                }
                if(stateListener != null){
                    stateListener.setState(PlayerState2.STATE_PLAYING);
                }
            } else if (3 == playbackState) {
                // Each later READY with playback requested restarts recording from the current
                // playhead. For example, after a seek to 12 s it records from 12000 ms once
                // buffering ends.
                if(playWhenReady){
                    positionTracker.startRecording(getCurrentPosition2());
                }
                if(listener != null){
                    listener.onBuffering(false);
                }

                if(stateListener != null && prepared){
                    stateListener.setState(PlayerState2.STATE_PAUSED);
                }

                if(!muted && playWhenReady){
                    MusicController.pauseOtherMusic(context);
                }
            }
        }

        @Override
        public void onLoadingChanged(boolean isLoading) {
            LogUtilsV2.i("onLoadingChanged isLoading : " + isLoading);
        }

        @Override
        public void onSeekProcessed() {
            LogUtilsV2.i("onSeekProcessed : ");
        }

        @Override
        public void onPlayerError(ExoPlaybackException error) {
            // Errors go to the listener only; the prepared flag and the state listener are left as
            // they were.
            error.printStackTrace();
            if(listener != null){
                listener.onError(error);
            }
        }
    };

    /**
     * Caches the video size and reports the first rendered frame; every other callback only logs.
     */
    public AnalyticsListener analyticsListener = new AnalyticsListener() {
        @Override
        public void onLoadStarted(EventTime eventTime, LoadEventInfo loadEventInfo, MediaLoadData mediaLoadData) {
            LogUtilsV2.i("onLoadStarted eventTime : " + eventTime);
        }

        @Override
        public void onVideoSizeChanged(EventTime eventTime, int width, int height, int unappliedRotationDegrees, float pixelWidthHeightRatio) {
            LogUtilsV2.i("onVideoSizeChanged width : " + width);
            LogUtilsV2.i("onVideoSizeChanged height : " + height);
            LogUtilsV2.i("onVideoSizeChanged unappliedRotationDegrees : " + unappliedRotationDegrees);
            LogUtilsV2.i("onVideoSizeChanged pixelWidthHeightRatio : " + pixelWidthHeightRatio);
            // Cached before the callback so that a listener calling getVideoSize inside it sees
            // the new size.
            videoSize = new ExoVideoSize(width, height);
            if(listener != null){
                listener.onVideoSizeChanged(width, height, unappliedRotationDegrees, pixelWidthHeightRatio);
            }
        }

        @Override
        public void onLoadCanceled(EventTime eventTime, LoadEventInfo loadEventInfo, MediaLoadData mediaLoadData) {
            LogUtilsV2.i("onLoadCanceled eventTime : " + eventTime);
        }

        @Override
        public void onRenderedFirstFrame(EventTime eventTime, Object surface, long renderTimeMs) {
            LogUtilsV2.i("onRenderedFirstFrame : " + surface);
            // The first drawn frame also sets the state listener to paused, even while playback is
            // requested.
            if(listener != null){
                listener.onFirstFrameRendered();
            }
            if(stateListener != null){
                stateListener.setState(PlayerState2.STATE_PAUSED);
            }
        }

        @Override
        public void onSeekStarted(EventTime eventTime) {
            LogUtilsV2.i("onSeekStarted eventTime : " + eventTime);

        }

        @Override
        public void onTimelineChanged(EventTime eventTime, int reason) {
            LogUtilsV2.i("onTimelineChanged eventTime : " + eventTime);
        }

        @Override
        public void onPlayerStateChanged(EventTime eventTime, boolean playWhenReady, int playbackState) {
            LogUtilsV2.i("onPlayerStateChanged playWhenReady : " + playWhenReady);
        }

        @Override
        public void onMetadata(EventTime eventTime, Metadata metadata) {
            LogUtilsV2.i("onMetadata eventTime : " + eventTime);
        }

        @Override
        public void onDrmKeysLoaded(EventTime eventTime) {
            LogUtilsV2.i("onDrmKeysLoaded eventTime : " + eventTime);

        }

        @Override
        public void onPositionDiscontinuity(EventTime eventTime, int reason) {
            LogUtilsV2.i("onPositionDiscontinuity eventTime : " + eventTime);
        }

        @Override
        public void onUpstreamDiscarded(EventTime eventTime, MediaLoadData mediaLoadData) {
            LogUtilsV2.i("onUpstreamDiscarded eventTime : " + eventTime);

        }

        @Override
        public void onShuffleModeChanged(EventTime eventTime, boolean shuffleModeEnabled) {
            LogUtilsV2.i("onShuffleModeChanged eventTime : " + eventTime);
        }

        @Override
        public void onSeekProcessed(EventTime eventTime) {
            LogUtilsV2.i("onSeekProcessed eventTime : " + eventTime);
        }

        @Override
        public void onDrmKeysRestored(EventTime eventTime) {
            LogUtilsV2.i("onDrmKeysRestored eventTime : " + eventTime);
        }

        public void onReadingStarted(EventTime eventTime) {
            LogUtilsV2.i("onReadingStarted eventTime : " + eventTime);
        }

        @Override
        public void onDownstreamFormatChanged(EventTime eventTime, MediaLoadData mediaLoadData) {
            LogUtilsV2.i("onDownstreamFormatChanged eventTime : " + eventTime);

        }

        @Override
        public void onLoadingChanged(EventTime eventTime, boolean isLoading) {
            LogUtilsV2.i("onLoadingChanged eventTime : " + eventTime);
        }

        @Override
        public void onDrmKeysRemoved(EventTime eventTime) {
            LogUtilsV2.i("onDrmKeysRemoved eventTime : " + eventTime);
        }

        @Override
        public void onPlayerError(EventTime eventTime, ExoPlaybackException error) {
            LogUtilsV2.i("onPlayerError eventTime : " + eventTime);
        }

        @Override
        public void onTracksChanged(EventTime eventTime, TrackGroupArray trackGroups, TrackSelectionArray trackSelections) {
            LogUtilsV2.i("onTracksChanged eventTime : " + eventTime);
        }

        @Override
        public void onRepeatModeChanged(EventTime eventTime, int repeatMode) {
            LogUtilsV2.i("onRepeatModeChanged eventTime : " + eventTime);
        }

        @Override
        public void onDrmSessionManagerError(EventTime eventTime, Exception error) {
            LogUtilsV2.i("onDrmSessionManagerError eventTime : " + eventTime);

        }

        @Override
        public void onLoadCompleted(EventTime eventTime, LoadEventInfo loadEventInfo, MediaLoadData mediaLoadData) {
            LogUtilsV2.i("onLoadCompleted eventTime : " + eventTime);
        }

        @Override
        public void onDecoderInitialized(EventTime eventTime, int trackType, String decoderName, long initializationDurationMs) {
            LogUtilsV2.i("onDecoderInitialized eventTime : " + eventTime);
        }

        @Override
        public void onDroppedVideoFrames(EventTime eventTime, int droppedFrames, long elapsedMs) {
            LogUtilsV2.i("onDroppedVideoFrames eventTime : " + eventTime);
        }

        @Override
        public void onPlaybackParametersChanged(EventTime eventTime, PlaybackParameters playbackParameters) {
            LogUtilsV2.i("onPlaybackParametersChanged eventTime : " + eventTime);
        }

        @Override
        public void onBandwidthEstimate(EventTime eventTime, int totalLoadTimeMs, long totalBytesLoaded, long bitrateEstimate) {
            LogUtilsV2.i("onBandwidthEstimate eventTime : " + eventTime);
        }

        @Override
        public void onDecoderInputFormatChanged(EventTime eventTime, int trackType, Format format) {
            LogUtilsV2.i("onDecoderInputFormatChanged eventTime : " + eventTime);

        }

        public void onMediaPeriodCreated(EventTime eventTime) {
            LogUtilsV2.i("onMediaPeriodCreated eventTime : " + eventTime);
        }

        @Override
        public void onAudioUnderrun(EventTime eventTime, int bufferSize, long bufferSizeMs, long elapsedSinceLastFeedMs) {
            LogUtilsV2.i("onAudioUnderrun eventTime : " + eventTime);

        }

        @Override
        public void onDecoderEnabled(EventTime eventTime, int trackType, DecoderCounters decoderCounters) {
            LogUtilsV2.i("onDecoderEnabled eventTime : " + eventTime);
        }

        @Override
        public void onLoadError(EventTime eventTime, LoadEventInfo loadEventInfo, MediaLoadData mediaLoadData, IOException error, boolean wasCanceled) {
            LogUtilsV2.i("onLoadError eventTime : " + eventTime);

        }

        @Override
        public void onAudioSessionIdChanged(EventTime eventTime, int audioSessionId) {
            LogUtilsV2.i("onAudioSessionId eventTime : " + eventTime);

        }

        public void onMediaPeriodReleased(EventTime eventTime) {
            LogUtilsV2.i("onMediaPeriodReleased eventTime : " + eventTime);
        }

        @Override
        public void onDecoderDisabled(EventTime eventTime, int trackType, DecoderCounters decoderCounters) {
            LogUtilsV2.i("onDecoderDisabled eventTime : " + eventTime);

        }
    };

    @Override
    public void init() {
    }

    @Override
    public void attach() {

    }

    @Override
    public void detach() {

    }

    @Override
    public long getDuration() {
        // Returns the library's unset time constant while the duration is still unknown, for
        // example before the first READY.
        return player.getDuration();
    }

    @Override
    public long getPosition() {
        // Returns the tracker's accumulated play time, not the playhead; getCurrentPosition2 gives
        // the playhead.
        return positionTracker.getTotalPlayDuration();
    }

    @Override
    public void setMuted(boolean muted) {
        this.muted = muted;
        player.setVolume(muted ? 0f : 1f);
        // Other music is paused only when unmuting during active playback of prepared media.
        // Muting leaves other audio alone.
        if(prepared && !muted && isPlaying()){
            MusicController.pauseOtherMusic(context);
        }
    }

    @Override
    public void setSurface2(Surface surface) {
        LogUtilsV2.i("setSurface : " + surface);
        this.surface = surface;
        // A null surface only clears the stored field; the player keeps drawing to the surface it
        // already has.
        if(surface != null){
            player.setVideoSurface(surface);
        }
    }

    @Override
    public long getBufferedPosition() {
        return player.getBufferedPosition();
    }

    @Override
    public void resetTracking() {
        // Clears accumulated play time without touching playback.
        positionTracker.reset();
    }

    @Override
    public void setStateListener(PlayerState2 stateListener) {
        this.stateListener = stateListener;
    }

    @Override
    public long getCurrentPosition2() {
        // Playhead in milliseconds, taken straight from ExoPlayer.
        return player.getCurrentPosition();
    }

    @Override
    public void prepare(String url) {
        LogUtilsV2.i("prepare : " + url);
        // An empty or null URL is reported through onError, and the player, the prepared flag and
        // the surface are left untouched.
        if(TextUtils.isEmpty(url)){
            if(listener != null){
                listener.onError(new RuntimeException("video url is empty. "));
            }
            return;
        }
        // Cleared so that the next READY takes the one-time first-ready branch again.
        prepared = false;
        // Attaches the stored surface again before loading.
        if(surface != null){
            player.setVideoSurface(surface);
        }
        // The URL is read as a single progressive file, not as a DASH or HLS manifest.
        ProgressiveMediaSource mediaSource = new ProgressiveMediaSource
                .Factory(dataSourceFactory)
                .createMediaSource(Uri.parse(url));
        // Loading is asynchronous; readiness arrives later through onPlayerStateChanged.
        player.prepare(mediaSource);
    }

    @Override
    public void pause() {
        LogUtilsV2.i("pause ");
        // Clearing playWhenReady triggers a READY callback with playWhenReady false, which starts
        // no recording.
        player.setPlayWhenReady(false);
        if(listener != null){
            listener.onPause();
        }
    }

    @Override
    public void release() {
        // A released ExoPlayer cannot be prepared again, so a new ExoVideoPlayer is needed
        // afterwards.
        player.release();
        videoSize = null;
        prepared = false;
    }

    @Override
    public void reset() {
        // Recorded before stop and seekTo(0) so that the tracker gets the last played position
        // before the playhead moves to 0.
        positionTracker.recordPlayPosition(getCurrentPosition2());
        if(listener != null){
            // onResetting fires before the player is stopped, and onReset fires only after all
            // state has been cleared.
            listener.onResetting();
        }
        LogUtilsV2.i("reset ");
        player.setPlayWhenReady(false);
        player.stop();
        player.seekTo(0);
        videoSize = null;
        if(stateListener != null){
            stateListener.setState(PlayerState2.STATE_READY);
        }
        prepared = false;
        if(listener != null){
            listener.onReset();
        }
    }

    @Override
    public void seekTo(long time) {
        LogUtilsV2.i("seekTo : " + time);
        // The old position is recorded before the jump, so a seek from 30000 to 5000 gives the
        // tracker 30000.
        positionTracker.recordPlayPosition(getCurrentPosition2());
        player.seekTo(time);
        if(listener != null){
            // Called right after the seek is requested. ExoPlayer seeks asynchronously, so the new
            // position may not have been reached yet.
            listener.onSeekCompleted();
        }
    }

    @Override
    public boolean isPlaying() {
        // 3 is READY, so buffering or ended playback counts as not playing even while playback is
        // requested.
        return player.getPlaybackState() == 3 && player.getPlayWhenReady();
    }

    @Override
    public void start() {
        LogUtilsV2.i("start ");
        // Once the media is ready, playWhenReady true makes the READY branch start recording and,
        // if unmuted, pause other music.
        player.setPlayWhenReady(true);
        if(listener != null){
            listener.onStart();
        }
    }

    @Override
    public void stop() {
        LogUtilsV2.i("stop ");
        // Unlike reset, stop records no play time and sends no PlayerListener callback.
        player.setPlayWhenReady(false);
        player.stop();
        if(stateListener != null){
            stateListener.setState(PlayerState2.STATE_READY);
        }
        prepared = false;
    }

    @Override
    public ExoVideoSize getVideoSize() {
        return videoSize;
    }

    @Override
    public void setListener(PlayerListener listener) {
        this.listener = listener;
    }
}
