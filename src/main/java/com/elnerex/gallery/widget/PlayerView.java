/*
 * Wraps one MediaPlayer per data source. setDataSource prepares it asynchronously, and until the
 * prepared listener sets the prepared flag, play, pause, seek and position calls do nothing or
 * return 0. The output surface comes from the TextureView and is attached once both it and the
 * player exist, whichever appears first. Player events go to the optional PlaybackView, and reset
 * together with getDisplaySize turns and refits the texture view.
 */
package com.elnerex.gallery.widget;

import android.content.Context;
import android.graphics.SurfaceTexture;
import android.media.MediaPlayer;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.Surface;
import android.view.TextureView;
import android.widget.FrameLayout;

import app.playback.PlaybackView;

import com.elnerex.gallery.model.GSzie;

/**
 * Plays one video file of the gallery in a TextureView and reports what the player does to a PlaybackView. Each
 * reset() turns the picture a further 90 degrees.
 */
public class PlayerView extends FrameLayout implements TextureView.SurfaceTextureListener {

    public TextureView textureView;
    public MediaPlayer mediaPlayer;
    public PlaybackView playbackView;
    public Surface surface;
    public boolean prepared;
    public int videoWidth;
    public int videoHeight;
    public int viewRotation;

    public PlayerView(Context context) {
        this(context, null);
    }

    public PlayerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        textureView = new TextureView(context);
        textureView.setSurfaceTextureListener(this);
        addView(textureView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT, Gravity.CENTER));
    }

    public void setDataSource(String path, PlaybackView playbackView) {
        this.playbackView = playbackView;
        // Any previous player is released first; the new playbackView is already stored, so that
        // release is reported to it.
        release();
        mediaPlayer = new MediaPlayer();
        // prepared is set only here; looping is read once from the playbackView, at prepare time.
        mediaPlayer.setOnPreparedListener(mp -> {
            prepared = true;
            mp.setLooping(playbackView != null && playbackView.isLoopEnabled());
            if (playbackView != null) {
                playbackView.onDurationChanged(mp.getDuration());
            }
        });
        // Stores the video size that getDisplaySize fits into the view.
        mediaPlayer.setOnVideoSizeChangedListener((mp, width, height) -> {
            videoWidth = width;
            videoHeight = height;
            if (playbackView != null) {
                playbackView.onVideoSizeChanged(width, height);
            }
        });
        mediaPlayer.setOnSeekCompleteListener(mp -> {
            if (playbackView != null) {
                playbackView.onSeekCompleted();
            }
        });
        // When a non-looping run ends, the controls are shown again.
        mediaPlayer.setOnCompletionListener(mp -> {
            if (playbackView != null) {
                playbackView.showControls();
            }
        });
        try {
            mediaPlayer.setDataSource(path);
            // If the texture is already available, its surface is attached now; otherwise
            // onSurfaceTextureAvailable attaches it later.
            if (surface != null) {
                mediaPlayer.setSurface(surface);
            }
            mediaPlayer.prepareAsync();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void playFrom(int position) {
        if (mediaPlayer == null || !prepared) {
            return;
        }
        // Seeks and starts at once, without waiting for the seek to finish.
        mediaPlayer.seekTo(position);
        mediaPlayer.start();
        if (playbackView != null) {
            playbackView.play();
        }
    }

    public void pause() {
        if (mediaPlayer == null || !prepared) {
            return;
        }
        if (mediaPlayer.isPlaying()) {
            mediaPlayer.pause();
        }
        // The PlaybackView is told to pause even when the player was already paused.
        if (playbackView != null) {
            playbackView.pause();
        }
    }

    public void stop() {
        // A player that is still preparing is not stopped, only released below.
        if (mediaPlayer != null && prepared) {
            mediaPlayer.stop();
            prepared = false;
        }
        if (playbackView != null) {
            playbackView.stop();
        }
        // release drops the player, so setDataSource must be called again before playing.
        release();
    }

    public void seekTo(int position) {
        if (mediaPlayer != null && prepared) {
            mediaPlayer.seekTo(position);
        }
    }

    public boolean isPlaying() {
        return mediaPlayer != null && prepared && mediaPlayer.isPlaying();
    }

    public int getCurPosition() {
        return mediaPlayer != null && prepared ? mediaPlayer.getCurrentPosition() : 0;
    }

    /**
     * Turns the picture a further 90 degrees.
     */
    public void reset() {
        // The angle keeps growing (90, 180, 270, 360 and so on); getDisplaySize only checks
        // whether it is a multiple of 180.
        viewRotation += 90;
        textureView.setRotation(viewRotation);
        GSzie size = getDisplaySize();
        // While the video or the view has no size, the texture view keeps its old layout.
        if (size != null) {
            textureView.setLayoutParams(new LayoutParams(size.width, size.height, Gravity.CENTER));
        }
        if (playbackView != null) {
            playbackView.onPlayerReset();
        }
    }

    public int getViewRotation() {
        return viewRotation;
    }

    /**
     * The size the video is shown at: the video, turned by the view rotation, fitted into this view. Null while the
     * video or the view has no size yet.
     */
    public GSzie getDisplaySize() {
        // A quarter or three-quarter turn swaps width and height. For a 1920 by 1080 video turned
        // 90 degrees in a 1000 by 800 view: w is 1080, h is 1920, scale is min(0.926, 0.417) =
        // 0.417, giving 450 by 800.
        boolean turned = viewRotation % 180 != 0;
        int w = turned ? videoHeight : videoWidth;
        int h = turned ? videoWidth : videoHeight;
        if (w <= 0 || h <= 0 || getWidth() <= 0 || getHeight() <= 0) {
            return null;
        }
        // Taking the smaller ratio keeps the whole video inside the view.
        float scale = Math.min(getWidth() / (float) w, getHeight() / (float) h);
        return new GSzie(Math.round(w * scale), Math.round(h * scale));
    }

    public void release() {
        if (mediaPlayer != null) {
            // Only a held player leads to playbackView.release(), so calling release twice reports
            // only once.
            mediaPlayer.release();
            mediaPlayer = null;
            prepared = false;
            if (playbackView != null) {
                playbackView.release();
            }
        }
    }

    @Override
    public void onSurfaceTextureAvailable(SurfaceTexture texture, int width, int height) {
        // Each texture gets a new Surface, which is kept for later players and attached now if a
        // player exists.
        surface = new Surface(texture);
        if (mediaPlayer != null) {
            mediaPlayer.setSurface(surface);
        }
    }

    @Override
    public void onSurfaceTextureSizeChanged(SurfaceTexture texture, int width, int height) {
    }

    @Override
    public boolean onSurfaceTextureDestroyed(SurfaceTexture texture) {
        if (mediaPlayer != null) {
            mediaPlayer.setSurface(null);
        }
        surface.release();
        surface = null;
        // Returning true lets the TextureView release the SurfaceTexture itself once this callback
        // returns.
        return true;
    }

    @Override
    public void onSurfaceTextureUpdated(SurfaceTexture texture) {
    }
}
