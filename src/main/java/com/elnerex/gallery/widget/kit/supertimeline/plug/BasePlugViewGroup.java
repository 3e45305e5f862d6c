/*
 * Gives a ViewGroup, so that a piece can hold child views, the same layout state and methods as
 * BasePlugView. A class has only one superclass, so the code exists twice, and a change to one
 * copy must be repeated in the other. setScaleRuler derives levelWidth and calls updateLayout,
 * which stores the subclass's getDefaultWidth and getDefaultHeight in hopeWidth and hopeHeight for
 * its onMeasure.
 */
package com.elnerex.gallery.widget.kit.supertimeline.plug;

import android.content.Context;
import android.view.ViewGroup;

import com.elnerex.gallery.widget.kit.supertimeline.view.TimeLineHost;

import app.ui.DisplayUtils;

/**
 * BasePlugView for views that hold child views: the views the super timeline lays out on its
 * tracks. A view is as wide as its time span
 * at the timeline's scale: scaleRuler is milliseconds per pixel, so a span of t ms is t /
 * scaleRuler pixels. The timeline sets the scale, the screen position (updateOffset) and the
 * selection animation; subclasses say how big they want to be.
 */
public abstract class BasePlugViewGroup extends ViewGroup {

    public TimeLineHost timeline;
    public float hopeWidth;
    public float hopeHeight;
    /**
     * Milliseconds per pixel.
     */
    public float scaleRuler;
    /**
     * Time one thumbnail level spans, and its width in pixels at the current scale.
     */
    public long levelTime;
    public float levelWidth;
    public float screenWidth;
    public float parentWidth;
    /**
     * Left edge of this view relative to the timeline's visible area, and the time at the centre
     * line, as last given to updateOffset.
     */
    public float xOnScreen;
    public long progress;
    public float selectAnimF;

    public BasePlugViewGroup(Context context, TimeLineHost timeline) {
        super(context);
        this.timeline = timeline;
        // A ViewGroup skips onDraw unless this flag is cleared, and subclasses such as StickerView
        // draw in onDraw.
        setWillNotDraw(false);
        screenWidth = DisplayUtils.getScreenWidth(context);
        parentWidth = screenWidth;
    }

    public abstract float getDefaultWidth();

    public abstract float getDefaultHeight();

    /**
     * Stores the sizes only; StickerView.updateSize follows it with requestLayout so the new size
     * gets measured.
     */
    public void updateLayout() {
        hopeWidth = getDefaultWidth();
        hopeHeight = getDefaultHeight();
    }

    public void setScaleRuler(float scaleRuler, long levelTime) {
        this.scaleRuler = scaleRuler;
        this.levelTime = levelTime;
        // levelTime 2000 ms at 20 ms per pixel gives levelWidth 100; with a zero scaleRuler the
        // float division yields Infinity or NaN rather than an exception.
        levelWidth = levelTime / scaleRuler;
        updateLayout();
    }

    public void updateOffset(float xOnScreen, long progress) {
        this.xOnScreen = xOnScreen;
        this.progress = progress;
    }

    public void setParentWidth(float parentWidth) {
        this.parentWidth = parentWidth;
    }

    public void setSelectAnimF(float selectAnimF) {
        this.selectAnimF = selectAnimF;
        // Redraws because subclasses read selectAnimF in onDraw, as StickerView does for its
        // handle alpha.
        invalidate();
    }

    public int getXOffset() {
        // Zero here; StickerView returns -sidePadding, the width of its left handle strip.
        return 0;
    }

    public int getYOffset() {
        return 0;
    }

    public float getHopeWidth() {
        return hopeWidth;
    }

    public float getHopeHeight() {
        return hopeHeight;
    }

    public TimeLineHost getTimeline() {
        return timeline;
    }

    public void onReset() {
    }

    public void refresh() {
        invalidate();
    }
}
