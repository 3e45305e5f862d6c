/*
 * Vertical scrolling and shared timeline state for a sticker track. The timeline pushes its scale,
 * width, playhead and touch block in through the setters and onProgressChanged, and subclasses
 * read these fields when they lay out and draw. onTouchEvent turns each vertical drag into a
 * scroll through scrollToPosition, wrapped in the onScrollStart and onScrollEnd hooks. The other
 * hooks do nothing here and exist for subclasses to override.
 */
package com.elnerex.gallery.widget.kit.supertimeline.view;

import android.content.Context;
import android.view.MotionEvent;
import android.view.ViewGroup;

import com.dordeno.jallarix.supertimeline.bean.PopBean;

import app.ui.DisplayUtils;

/**
 * The sticker track: rows of pop items that scroll vertically inside the timeline, which itself
 * scrolls them horizontally. It keeps the timeline's scale (scaleRuler, milliseconds per pixel)
 * and width for its items, and hands its own vertical drags to scrollToPosition within
 * getScrollRange().
 */
public abstract class StickerScrollView extends ViewGroup {

    /**
     * The host passed at construction; this class only stores it.
     */
    public TimeLineHost timelineImpl;
    public float scaleRuler;
    public long levelTime;
    /**
     * Starts as the screen width until setParentWidth replaces it.
     */
    public float parentWidth;
    public float progressX;
    public long progressLength;
    public TouchEvent touchEvent = new TouchEvent(TouchEvent.TouchBlock.Null);
    /**
     * Y of the previous touch event; the scroll step is lastY minus the new y.
     */
    public float lastY;
    public PopBean selectedBean;

    public StickerScrollView(Context context, TimeLineHost timelineImpl) {
        super(context);
        this.timelineImpl = timelineImpl;
        setWillNotDraw(false);
        parentWidth = DisplayUtils.getScreenWidth(context);
    }

    public abstract int getChildTotalHeight();

    public abstract int getScrollRange();

    /**
     * Width of the track at the current scale, and the height it shows of its rows.
     */
    public abstract float getContentWidth();

    public abstract float getLineHeight();

    /**
     * Defaults to the content width; subclasses may override it.
     */
    public float getHopeWidth() {
        return getContentWidth();
    }

    public float getHopeHeight() {
        return getLineHeight();
    }

    /**
     * The selected item is drawn above the others on its row.
     */
    public void setSelectedBean(PopBean selectedBean) {
        this.selectedBean = selectedBean;
        invalidate();
    }

    public void refresh() {
        requestLayout();
        invalidate();
    }

    public void clearTimeline() {
    }

    public void onScrollStart() {
    }

    public void onScrollEnd() {
    }

    public void onTouchMove(MotionEvent event) {
    }

    public boolean onTouchIntercept(MotionEvent event) {
        return false;
    }

    public void onEdgeScroll(boolean isLeft) {
    }

    public void onSpaceChanged(double lastSpace, double space) {
    }

    public void onZoomStart() {
    }

    public void onZoomEnd() {
    }

    /**
     * Clears the horizontal as well as the vertical scroll.
     */
    public void onReset() {
        scrollTo(0, 0);
    }

    public void onRelease() {
    }

    public void setTouchBlock(TouchEvent.TouchBlock touchBlock) {
        touchEvent.setTouchBlock(touchBlock);
    }

    public void setParentWidth(float parentWidth) {
        this.parentWidth = parentWidth;
    }

    public void setScaleRuler(float scaleRuler, long levelTime) {
        this.scaleRuler = scaleRuler;
        this.levelTime = levelTime;
        // Only a new layout is asked for, since sizes follow the scale.
        requestLayout();
    }

    /**
     * progressX is the playhead relative to this view's left edge, progressLength the time under it.
     */
    public void onProgressChanged(float progressX, long progressLength) {
        this.progressX = progressX;
        this.progressLength = progressLength;
    }

    /**
     * Only y is held within 0 and getScrollRange(); x passes through unchanged. With range 300, y
     * 350 becomes 300.
     */
    public void scrollToPosition(int x, int y) {
        int range = getScrollRange();
        if (y > range) {
            y = range;
        }
        if (y < 0) {
            y = 0;
        }
        scrollTo(x, y);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                lastY = event.getY();
                onScrollStart();
                break;
            case MotionEvent.ACTION_MOVE:
                onTouchMove(event);
                // A drag upward from y 500 to 460 raises scrollY by 40.
                scrollToPosition(getScrollX(), (int) (getScrollY() + lastY - event.getY()));
                lastY = event.getY();
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                onScrollEnd();
                break;
        }
        // Consuming every event keeps the whole drag coming to this view.
        return true;
    }
}
