/*
 * Supplies timeline thumbnails for the presenter. Pictures load straight from their file. Video
 * frames are looked up in the presenter's thumbBinder at the requested time. Drawables are drawn
 * into fresh bitmaps for the default image. The class keeps no state of its own and reads
 * thumbBinder on every call, since the cache may not exist yet.
 */
package com.velmetix.egm_editor;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.drawable.Drawable;

import androidx.core.content.ContextCompat;

import com.elnerex.gallery.widget.kit.supertimeline.thumbnail.model.BitMapPoolMode;

import app.thumbnail.BitmapSource;
import clip.TimeLineBeanData;
import timeline2.ThumbnailCache;
import timeline2.ThumbnailLoader;

/**
 * The editor's thumbnail provider for the timeline (ThumbnailManager.addRequest in MeEditPresenter):
 * video frames come from the presenter's thumbnail cache, which decodes them through the engine,
 * pictures from the file itself; the placeholder art comes from the app's drawables.
 */
public class ThumbTaskListener implements BitmapSource {
    public final MeEditPresenter presenter;

    public ThumbTaskListener(MeEditPresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public Bitmap getBitmapByIndex(int index) {
        // index here is a drawable resource id, not a position.
        Drawable drawable = ContextCompat.getDrawable(presenter.activity, index);
        if (drawable == null) {
            return null;
        }
        // Drawables with no intrinsic size report -1; clamping to 1 keeps the bitmap at least 1x1,
        // since createBitmap refuses sizes of 0 or less.
        int width = Math.max(1, drawable.getIntrinsicWidth());
        int height = Math.max(1, drawable.getIntrinsicHeight());
        Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        drawable.setBounds(0, 0, width, height);
        drawable.draw(new Canvas(bitmap));
        return bitmap;
    }

    @Override
    public Bitmap getBitmapAtTime(TimeLineBeanData timeLineData, long timeStamp) {
        if (timeLineData.poolMode == BitMapPoolMode.Pic) {
            // Pictures bypass the cache and load from the file at PADDING_PX in both dimensions.
            return ThumbnailLoader.loadFrameBitmap(timeLineData.sourcePath, MeEditPresenter.PADDING_PX,
                    MeEditPresenter.PADDING_PX, 0);
        }
        ThumbnailCache cache = presenter.thumbBinder;
        // Before the cache exists, video frames yield null rather than a placeholder.
        if (cache == null) {
            return null;
        }
        // The timestamp is narrowed to int for the cache lookup.
        return cache.getThumbnailByTime(timeLineData.sourcePath, (int) timeStamp);
    }

    @Override
    public long findFrameTime(TimeLineBeanData timeLineData, long targetTime) {
        // The asked time is used as the frame time unchanged; no snapping to frame boundaries
        // happens here.
        return targetTime;
    }

    @Override
    public Bitmap getDefaultBitmap() {
        return getBitmapByIndex(R.drawable.gallery_kit_super_timeline_pic_default_crack);
    }

    @Override
    public void removeByKey(String key) {
        ThumbnailCache cache = presenter.thumbBinder;
        if (cache != null) {
            cache.removeClip(key);
        }
    }
}
