/*
 * Lays out one timed item as a box whose width is its duration divided by scaleRuler, with a
 * sidePadding strip outside each end and a StickerKeyFrameView child placed over the box. Scale
 * and selection changes are forwarded to that child so the two stay in step. Touches become
 * listener calls: a down on a strip of a selected item reports a left or right drag. Other
 * gestures become a click or a long press, decided by a delayed runnable and the moved and
 * longPressed flags.
 */
package com.elnerex.gallery.widget.kit.supertimeline.plug.sticker;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.view.MotionEvent;
import android.view.ViewConfiguration;

import com.dordeno.jallarix.supertimeline.bean.PopBean;
import com.elnerex.gallery.widget.kit.supertimeline.plug.BasePlugViewGroup;
import com.elnerex.gallery.widget.kit.supertimeline.view.TimeLineHost;

import app.timing.Tick;
import scale.ScalableItem;
import app.ui.DisplayUtils;

/**
 * One pop item (sticker, subtitle, pip, mosaic ...) on the sticker track: a rounded box as wide as
 * the item's time span, with a handle of sidePadding on each side. A touch on a handle is reported
 * as a left or right drag, a tap as a click, a long press as a long press; the subclasses draw the
 * content.
 */
public class StickerView extends BasePlugViewGroup implements ScalableItem {

    /**
     * What the sticker track learns from one item view.
     */
    public interface Listener {
        void onKeyFrameChanged(PopBean bean, Tick frameBean);

        void onItemClick(PopBean bean);

        void onItemLongPress(PopBean bean);

        void onLeftDrag(PopBean bean, MotionEvent motionEvent);

        void onRightDrag(PopBean bean, MotionEvent motionEvent);
    }

    public PopBean bean;
    public Listener listener;
    public int sidePadding = (int) DisplayUtils.dpToPx(getContext(), 12);
    public int textPadding = (int) DisplayUtils.dpToPx(getContext(), 6);
    public int thumbnailPadding = (int) DisplayUtils.dpToPx(getContext(), 2);
    public float itemHeight = DisplayUtils.dpToPx(getContext(), 32);
    public float corner = DisplayUtils.dpToPx(getContext(), 4);
    public float totalWidth;
    public float totalHeight;
    public boolean disable;
    public boolean dragging;
    public StickerKeyFrameView keyFrameView;
    public Paint disablePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    public long progressLength;
    public float progressX;
    public Paint boxPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    public Paint handlePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    public RectF boxRect = new RectF();
    public float downX, downY;
    public boolean moved, longPressed;
    /**
     * The system distance a finger may wander before a gesture counts as a move rather than a tap.
     */
    public final int touchSlop;
    /**
     * Posted on every down outside the handle strips; setting longPressed keeps the release that
     * follows from also reporting a click.
     */
    public final Runnable longPressRunnable = new Runnable() {
        @Override
        public void run() {
            longPressed = true;
            if (listener != null) {
                listener.onItemLongPress(bean);
            }
        }
    };

    public StickerView(Context context, PopBean bean, TimeLineHost timeline) {
        super(context, timeline);
        this.bean = bean;
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
        boxPaint.setColor(0xFF2E2E2E);
        handlePaint.setColor(0xFFFFFFFF);
        disablePaint.setColor(0x66FF3B30);
        // The key-frame child shares the bean and the timeline; onLayout places it over the box.
        keyFrameView = new StickerKeyFrameView(context, bean, timeline);
        addView(keyFrameView);
    }

    @Override
    public float getDefaultWidth() {
        // Also refreshes totalWidth. An item from 1000 to 4000 ms at 10 ms per pixel gives
        // totalWidth 300, and with a sidePadding of 24 px the view is 348 px wide.
        totalWidth = scaleRuler == 0 ? 0 : (bean.endTime - bean.startTime) / scaleRuler;
        return totalWidth + sidePadding * 2;
    }

    @Override
    public float getDefaultHeight() {
        totalHeight = itemHeight;
        return totalHeight;
    }

    @Override
    public void setScaleRuler(float scaleRuler, long levelTime) {
        super.setScaleRuler(scaleRuler, levelTime);
        // The child keeps its own scale and must get every change, or its width would drift from
        // the box's; the same holds for the selection below.
        keyFrameView.setScaleRuler(scaleRuler, levelTime);
    }

    @Override
    public void setSelectAnimF(float selectAnimF) {
        super.setSelectAnimF(selectAnimF);
        keyFrameView.setSelectAnimF(selectAnimF);
    }

    /**
     * Marks the item red while a drag makes it overlap another on its row.
     */
    public void setDisable(boolean disable) {
        this.disable = disable;
        invalidate();
    }

    public void setDragging(boolean dragging) {
        this.dragging = dragging;
        invalidate();
    }

    /**
     * The key frame at the given time, or the nearest one within a marker's reach; null if none.
     */
    public Tick getKeyFrame(long time) {
        return keyFrameView.findNearestFrame(time);
    }

    public void updateKeyFrames() {
        keyFrameView.refresh();
    }

    public void refreshView() {
        updateContent();
        updateSize();
    }

    public void release() {
    }

    public int getXOffset() {
        // Moves the view left by the width of its left strip, so the box starts where the view
        // would otherwise begin.
        return -sidePadding;
    }

    /**
     * Re-reads the bean; subclasses show its content.
     */
    public void updateContent() {
        invalidate();
    }

    public void updateSize() {
        // updateLayout recomputes hopeWidth and hopeHeight, and requestLayout makes onMeasure pick
        // them up.
        updateLayout();
        requestLayout();
    }

    public void updateFrameCount() {
    }

    /**
     * progressX is the playhead relative to this view's left edge.
     */
    public void onProgressChanged(float progressX, long progressLength) {
        // Stored only; nothing is redrawn here.
        this.progressX = progressX;
        this.progressLength = progressLength;
    }

    public void setListener(Listener listener) {
        this.listener = listener;
    }

    public PopBean getBean() {
        return bean;
    }

    @Override
    public void onLayout(boolean changed, int l, int t, int r, int b) {
        // Placed at sidePadding, so the child lines up with the box and not with the handles; its
        // width is its own hope width and its height is this view's.
        keyFrameView.layout(sidePadding, 0, (int) (sidePadding + keyFrameView.getHopeWidth()),
                (int) getHopeHeight());
    }

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // The child gets this view's specs unchanged, while this view ignores them and reports its
        // hope size.
        keyFrameView.measure(widthMeasureSpec, heightMeasureSpec);
        setMeasuredDimension((int) hopeWidth, (int) hopeHeight);
    }

    @Override
    public void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // The box runs from sidePadding to the width minus sidePadding, leaving the two handle
        // strips outside it.
        boxRect.set(sidePadding, 0, getHopeWidth() - sidePadding, getHopeHeight());
        canvas.drawRoundRect(boxRect, corner, corner, boxPaint);
        if (disable) {
            // Drawn over the box as a translucent red layer, so the box colour still shows
            // through.
            canvas.drawRoundRect(boxRect, corner, corner, disablePaint);
        }
        if (selectAnimF > 0) {
            // The handles fade in with the selection.
            handlePaint.setAlpha((int) (255 * selectAnimF));
            canvas.drawRect(0, 0, sidePadding, getHopeHeight(), handlePaint);
            canvas.drawRect(getHopeWidth() - sidePadding, 0, getHopeWidth(), getHopeHeight(), handlePaint);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downX = event.getX();
                downY = event.getY();
                moved = false;
                longPressed = false;
                // The handle strips react only while the item is selected; the left strip is
                // tested first, and neither strip schedules a long press.
                if (selectAnimF > 0 && downX < sidePadding) {
                    if (listener != null) {
                        // Only this down event is passed on. The rest of the gesture still runs
                        // through the cases below, so a release without movement past touchSlop
                        // also reports onItemClick.
                        listener.onLeftDrag(bean, event);
                    }
                    return true;
                }
                if (selectAnimF > 0 && downX > getHopeWidth() - sidePadding) {
                    if (listener != null) {
                        listener.onRightDrag(bean, event);
                    }
                    return true;
                }
                // Returning true on down keeps the remaining events of the gesture coming to this
                // view.
                postDelayed(longPressRunnable, ViewConfiguration.getLongPressTimeout());
                return true;
            case MotionEvent.ACTION_MOVE:
                // Either axis past touchSlop counts: with a slop of 16 px, a move of 17 px right
                // and 0 px down marks the gesture as moved and cancels the pending long press.
                if (Math.abs(event.getX() - downX) > touchSlop || Math.abs(event.getY() - downY) > touchSlop) {
                    moved = true;
                    removeCallbacks(longPressRunnable);
                }
                break;
            case MotionEvent.ACTION_UP:
                // Removing the runnable first keeps a long press from firing after the finger is
                // lifted.
                removeCallbacks(longPressRunnable);
                // A click needs no move past the slop and no long press already reported.
                if (!moved && !longPressed && listener != null) {
                    listener.onItemClick(bean);
                }
                break;
            case MotionEvent.ACTION_CANCEL:
                // A cancelled gesture reports nothing.
                removeCallbacks(longPressRunnable);
                break;
        }
        // Every action is consumed, including those not handled above.
        return true;
    }
}
