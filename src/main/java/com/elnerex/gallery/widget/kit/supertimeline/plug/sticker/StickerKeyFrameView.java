package com.elnerex.gallery.widget.kit.supertimeline.plug.sticker;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;

import com.elnerex.gallery.R;
import com.elnerex.gallery.widget.kit.supertimeline.bean.PopBean;
import com.elnerex.gallery.widget.kit.supertimeline.listener.TimeLineClipListener;
import com.elnerex.gallery.widget.kit.supertimeline.plug.BasePlugView;
import com.elnerex.gallery.widget.kit.supertimeline.view.TimeLineHost;

import java.util.List;

import keyframe.KeyFrameBean;
import app.ui.DisplayUtils;

/**
 * Draws the key-frame markers of one pop item as bitmaps centred on each frame's time along the
 * item's width.
 */
public class StickerKeyFrameView extends BasePlugView {
    public static final String TAG = StickerKeyFrameView.class.getSimpleName();
    public PopBean popBean;
    public float viewHeight = DisplayUtils.dpToPx(getContext(), 36);
    public int hitRadius;
    public int bitmapWidth, bitmapHeight;
    public float selectAnimF;
    public Bitmap normalBitmap;
    public Bitmap selectedBitmap;

    public boolean alwaysShow = true;

    public TimeLineClipListener timeLinePopListener;

    public Paint paint = new Paint();

    public StickerKeyFrameView(Context context, PopBean popBean,
                               TimeLineHost timelineImpl) {
        super(context, timelineImpl);
        this.popBean = popBean;
        normalBitmap = getTimeline().getTimeApi().decodeBitmap(R.drawable.gallery_kit_super_timeline_keyframe_n);
        bitmapHeight = normalBitmap.getHeight();
        bitmapWidth = normalBitmap.getWidth();
        // Hit radius is half the marker width less 5 px, so a tap must land slightly inside the
        // marker's edge.
        hitRadius = normalBitmap.getWidth() / 2 - 5;
        selectedBitmap = getTimeline().getTimeApi().decodeBitmap(R.drawable.gallery_kit_super_timeline_keyframe_p);
        setWillNotDraw(false);
    }

    @Override
    public float getItemHeight() {
        return viewHeight;
    }

    @Override
    public float getItemWidth() {
        return (float) popBean.length / timeScale;
    }

    /**
     * Returns the key frame at the given progress, or else the nearest one within the hit range.
     */
    public KeyFrameBean findNearestFrame(long progress) {
        KeyFrameBean nearestFrame = null;
        float minDistance = 0;
        float distance;
        List<KeyFrameBean> frames = popBean.keyFrameList;
        // The hit radius is in pixels; multiplying by timeScale turns it into the same time units
        // as frame.time.
        float range = hitRadius * timeScale;
        for (KeyFrameBean frame : frames) {
            // An exact match wins at once and ends the scan, even if an earlier frame within range
            // was already picked.
            if (frame.time == progress) {
                nearestFrame = frame;
                break;
            }
            distance = Math.abs(frame.time - progress);
            // Frames at or beyond the range are ignored, so the result is null when no frame is
            // close enough or the list is empty.
            if (distance >= range) {
                continue;
            }
            if (nearestFrame == null) {
                nearestFrame = frame;
                minDistance = distance;
            } else if (distance < minDistance) {
                nearestFrame = frame;
                minDistance = distance;
            }
        }
        return nearestFrame;
    }

    public void refresh() {
        invalidate();
    }

    @Override
    public void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // When markers are not always shown they stay hidden until the item's selection animation
        // has started.
        if (!alwaysShow && selectAnimF == 0) {
            return;
        }
        List<KeyFrameBean> frames = popBean.keyFrameList;
        float drawX, drawY;
        for (KeyFrameBean frame : frames) {
            if (!frame.selected) {
                // Time is made relative to the item's start and divided by timeScale to get
                // pixels, then shifted half a bitmap left so the marker is centred on the frame.
                drawX = (frame.time - popBean.start) / timeScale - bitmapWidth / 2.0f;
                drawY = (viewHeight - bitmapHeight) / 2.0f;
                canvas.drawBitmap(normalBitmap, drawX, drawY, paint);
            }
        }
        // Selected markers are drawn in a second pass so they sit on top of any overlapping
        // unselected ones.
        for (KeyFrameBean frame : frames) {
            if (frame.selected) {
                drawX = (frame.time - popBean.start) / timeScale - bitmapWidth / 2.0f;
                drawY = (viewHeight - bitmapHeight) / 2.0f;
                canvas.drawBitmap(selectedBitmap, drawX, drawY, paint);
            }
        }
    }

    public void setSelectAnimF(float selectF) {
        selectAnimF = selectF;
        invalidate();
    }

    public void setTimeLinePopListener(TimeLineClipListener timeLineClipListener) {
        this.timeLinePopListener = timeLineClipListener;
    }
}
