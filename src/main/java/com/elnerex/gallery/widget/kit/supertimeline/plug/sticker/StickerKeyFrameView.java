/*
 * Draws the key-frame markers of one timeline item and finds which key frame a time position hits.
 * Times come from popBean (startTime, length, keyFrames) and are divided by scaleRuler to get
 * pixels, so drawing and hit-testing share one scale. The two marker bitmaps are fetched once from
 * the host's time API in the constructor and reused on every draw. setSelectAnimF stores the
 * selection progress that onDraw checks when alwaysShow is off.
 */
package com.elnerex.gallery.widget.kit.supertimeline.plug.sticker;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;

import com.elnerex.gallery.R;
import com.dordeno.jallarix.supertimeline.bean.PopBean;
import com.dordeno.jallarix.supertimeline.listener.TimeLineClipListener;
import com.elnerex.gallery.widget.kit.supertimeline.plug.BasePlugView;
import com.elnerex.gallery.widget.kit.supertimeline.view.TimeLineHost;

import java.util.List;

import app.timing.Tick;
import app.ui.DisplayUtils;

public class StickerKeyFrameView extends BasePlugView {
    public static final String TAG = StickerKeyFrameView.class.getSimpleName();
    public PopBean popBean;
    public float viewHeight = DisplayUtils.dpToPx(getContext(), 36);
    /**
     * Hit-test radius in pixels, set to half the marker width less 5, so a 40 px marker gives 15.
     */
    public int hitRadius;
    public int bitmapWidth, bitmapHeight;
    public float selectAnimF;
    public Bitmap normalBitmap;
    public Bitmap selectedBitmap;

    /**
     * When false, markers are hidden while selectAnimF is exactly 0.
     */
    public boolean alwaysShow = true;

    public TimeLineClipListener timeLinePopListener;

    public Paint paint = new Paint();

    public StickerKeyFrameView(Context context, PopBean popBean,
                               TimeLineHost timelineImpl) {
        super(context, timelineImpl);
        this.popBean = popBean;
        normalBitmap = getTimeline().getTimeApi().getBitmap(R.drawable.gallery_kit_super_timeline_keyframe_n);
        bitmapHeight = normalBitmap.getHeight();
        bitmapWidth = normalBitmap.getWidth();
        hitRadius = normalBitmap.getWidth() / 2 - 5;
        selectedBitmap = getTimeline().getTimeApi().getBitmap(R.drawable.gallery_kit_super_timeline_keyframe_p);
        // Clears the will-not-draw flag so that onDraw is called for this view.
        setWillNotDraw(false);
    }

    @Override
    public float getDefaultHeight() {
        return viewHeight;
    }

    /**
     * Item duration converted to pixels; a length of 5000 with scaleRuler 10 gives 500 px.
     */
    @Override
    public float getDefaultWidth() {
        return (float) popBean.length / scaleRuler;
    }

    /**
     * Returns the key frame at the given progress, or else the nearest one within the hit range.
     */
    public Tick findNearestFrame(long progress) {
        Tick nearestFrame = null;
        float minDistance = 0;
        float distance;
        List<Tick> frames = popBean.keyFrames;
        // The hit radius is in pixels; multiplying by scaleRuler turns it into the same time units
        // as frame.timestamp.
        float range = hitRadius * scaleRuler;
        // An exact match returns at once. Otherwise the strict less-than keeps the earlier of two
        // equally near frames, and null is returned when no frame is closer than range. Example:
        // range 200, progress 1000, frames at 900 and 1150 give distances 100 and 150, so 900 is
        // returned.
        for (Tick frame : frames) {
            if (frame.timestamp == progress) {
                nearestFrame = frame;
                break;
            }
            distance = Math.abs(frame.timestamp - progress);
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
        // Both conditions are needed: with alwaysShow set, markers are drawn even when the item is
        // unselected.
        if (!alwaysShow && selectAnimF == 0) {
            return;
        }
        List<Tick> frames = popBean.keyFrames;
        float drawX, drawY;
        // Disabled frames are drawn first so that enabled markers from the second loop paint over
        // any they overlap.
        for (Tick frame : frames) {
            if (!frame.enabled) {
                // Time is made relative to the item's start and divided by scaleRuler to get
                // pixels, then shifted half a bitmap left so the marker is centred on the frame.
                drawX = (frame.timestamp - popBean.startTime) / scaleRuler - bitmapWidth / 2.0f;
                // Centres the marker vertically in the view height.
                drawY = (viewHeight - bitmapHeight) / 2.0f;
                canvas.drawBitmap(normalBitmap, drawX, drawY, paint);
            }
        }
        for (Tick frame : frames) {
            if (frame.enabled) {
                // Same position rule as above: timestamp 5000, startTime 3000, scaleRuler 10 and a
                // 30 px bitmap give 200 - 15 = 185.
                drawX = (frame.timestamp - popBean.startTime) / scaleRuler - bitmapWidth / 2.0f;
                drawY = (viewHeight - bitmapHeight) / 2.0f;
                canvas.drawBitmap(selectedBitmap, drawX, drawY, paint);
            }
        }
    }

    /**
     * Invalidates so the alwaysShow check and the markers are redrawn with the new value.
     */
    public void setSelectAnimF(float selectF) {
        selectAnimF = selectF;
        invalidate();
    }

    public void setTimeLinePopListener(TimeLineClipListener timeLineClipListener) {
        this.timeLinePopListener = timeLineClipListener;
    }
}
