/*
 * The Surface is created in the texture callback and kept in a field, so a listener set later
 * still receives it at once. When the texture is destroyed, the listener hears first, and the
 * Surface is then released and cleared. setVideoSize only stores a size. setTextureViewSize is the
 * only call that changes the texture's layout, and a caller must invoke it.
 */
package com.dordeno.mobile.engine.view;

import android.content.Context;
import android.graphics.SurfaceTexture;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.Surface;
import android.view.TextureView;
import android.widget.FrameLayout;

import com.welvilio.face.base.size.MSize;

/**
 * A video view for the app's media player (app.player3.VideoPlayerManager): a TextureView inside a
 * frame. It hands the player a Surface once the texture is available and takes it back when the
 * texture goes; the player's video size sets the texture's size, centred in the frame.
 */
public class XYSimpleVideoView extends FrameLayout {

    /** Told when the surface appears (onSurfaceAvailable) and goes (onSurfaceDestroyed). */
    public interface OnSurfaceListener {
        void onSurfaceDestroyed();

        void onSurfaceAvailable(Surface surface);
    }

    private final TextureView textureView;
    /**
     * Non-null only between texture available and texture destroyed.
     */
    private Surface surface;
    private OnSurfaceListener surfaceListener;
    private MSize videoSize;

    public XYSimpleVideoView(Context context) {
        // All constructors chain to the three-argument one, which creates the texture view.
        this(context, null);
    }

    public XYSimpleVideoView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public XYSimpleVideoView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        textureView = new TextureView(context);
        textureView.setSurfaceTextureListener(new TextureView.SurfaceTextureListener() {
            @Override
            public void onSurfaceTextureAvailable(SurfaceTexture texture, int width, int height) {
                // A new Surface is made each time the texture becomes available, and the destroy
                // callback releases the previous one.
                surface = new Surface(texture);
                if (surfaceListener != null) {
                    surfaceListener.onSurfaceAvailable(surface);
                }
            }

            @Override
            public void onSurfaceTextureSizeChanged(SurfaceTexture texture, int width, int height) {
            }

            @Override
            public boolean onSurfaceTextureDestroyed(SurfaceTexture texture) {
                if (surfaceListener != null) {
                    // The listener is told before the release, so it can detach the player while
                    // the Surface is still valid.
                    surfaceListener.onSurfaceDestroyed();
                }
                if (surface != null) {
                    surface.release();
                    surface = null;
                }
                // Returning true lets TextureView release the SurfaceTexture itself; only the
                // Surface is released here.
                return true;
            }

            @Override
            public void onSurfaceTextureUpdated(SurfaceTexture texture) {
            }
        });
        // The texture view is the only child and fills the frame until setTextureViewSize shrinks
        // it.
        addView(textureView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT, Gravity.CENTER));
    }

    /** A listener set after the surface is there is told of it at once. */
    public void setOnSurfaceListener(OnSurfaceListener listener) {
        surfaceListener = listener;
        // Notifies immediately when the surface already exists, so setting the listener before or
        // after the texture is ready gives the same result.
        if (listener != null && surface != null) {
            listener.onSurfaceAvailable(surface);
        }
    }

    public void setVideoSize(MSize size) {
        // Stored only; nothing here resizes the view from it.
        videoSize = size;
    }

    public MSize getVideoSize() {
        return videoSize;
    }

    /** Sizes the texture to the given size, centred; animate is accepted and the change is immediate. */
    public void setTextureViewSize(MSize size, boolean animate) {
        if (size == null) {
            return;
        }
        // The cast holds because the constructor added the texture view with FrameLayout
        // LayoutParams.
        LayoutParams params = (LayoutParams) textureView.getLayoutParams();
        // getM1 becomes the width and getM2 the height, in pixels.
        params.width = size.getM1();
        params.height = size.getM2();
        params.gravity = Gravity.CENTER;
        // setLayoutParams requests a new layout, so the size change shows on the next layout pass.
        textureView.setLayoutParams(params);
    }
}
