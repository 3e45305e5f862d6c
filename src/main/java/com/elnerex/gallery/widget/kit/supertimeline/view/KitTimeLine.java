/*
 * Keeps listBean and the child views in step by index: setListBean copies the list and rebuilds
 * one KitClipView per entry, so child i shows entry i. The drag overlay, when present, is added
 * after them, so loops over slots are bounded by listBean.size(). startDrag sets dragClip,
 * dragView and a Sort touch block. handleBlockTouch then moves the overlay and marks replaceClip
 * under the finger. endDrag clears all three and, for a release over another slot, calls
 * onClipExchange.
 */
package com.elnerex.gallery.widget.kit.supertimeline.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import com.elnerex.gallery.model.MediaModel;
import com.elnerex.gallery.widget.kit.supertimeline.kitlistener.KitTimeLineClipListener;
import com.elnerex.gallery.widget.kit.supertimeline.plug.clip.KitClipView;
import com.elnerex.gallery.widget.kit.supertimeline.plug.clip.KitDragView;

import java.util.ArrayList;
import java.util.List;

import app.ui.DisplayUtils;

/**
 * The template board's row of slots: a KitClipView per MediaModel, left to right, scrolled
 * sideways. A tap on a slot and its delete button go to the KitTimeLineClipListener; a long press
 * lifts the slot (a KitDragView with its picture follows the finger), and letting it go over
 * another slot reports the two for an exchange.
 */
public class KitTimeLine extends MyScrollView {
    /**
     * The row's own copy of the models, in slot order; a model's slot is found by identity, not by
     * equals.
     */
    public ArrayList<MediaModel> listBean = new ArrayList<>();
    public KitTimeLineClipListener clipListener;
    public int clipSpace = (int) DisplayUtils.dpToPx(getContext(), 8);
    public KitDragView dragView;
    /**
     * The slot being dragged and the slot now under the finger; both are null outside a drag.
     */
    public KitClipView dragClip, replaceClip;

    public KitTimeLine(Context context) {
        super(context);
    }

    public KitTimeLine(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public KitTimeLine(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public ArrayList<MediaModel> getListBean() {
        return listBean;
    }

    public void setListBean(List<MediaModel> list) {
        // Copied, so later changes to the caller's list do not reach the row until the next call.
        listBean = new ArrayList<>(list);
        removeAllViews();
        // Each slot is made with its index, and its callbacks keep reporting that index until the
        // row is rebuilt.
        for (int i = 0; i < listBean.size(); i++) {
            addView(createClip(listBean.get(i), i));
        }
        requestLayout();
    }

    public void setClipListener(KitTimeLineClipListener clipListener) {
        this.clipListener = clipListener;
    }

    /**
     * The model in the slot at position, or null outside the list.
     */
    public MediaModel getClip(int position) {
        if (position < 0 || position >= listBean.size()) {
            return null;
        }
        return listBean.get(position);
    }

    /**
     * Shows each slot's model again, after the board changed the models or their view types.
     */
    public void notifyDataChanged() {
        // During a drag the overlay is an extra child after the slots, and this bound keeps it out
        // of the cast.
        for (int i = 0; i < getChildCount() && i < listBean.size(); i++) {
            ((KitClipView) getChildAt(i)).setMediaModel(listBean.get(i));
        }
    }

    /**
     * Marks the slot holding this very model as selected and brings it into view.
     */
    public void selectClip(MediaModel model) {
        // Compares with ==, so only that very instance is selected; if the model is absent, every
        // slot is deselected and scrollToClip does nothing.
        for (int i = 0; i < listBean.size(); i++) {
            ((KitClipView) getChildAt(i)).setSelectAnimF(listBean.get(i) == model ? 1f : 0f);
        }
        scrollToClip(model);
    }

    /**
     * Scrolls the slot holding this very model to the middle, as far as the row allows.
     */
    public void scrollToClip(MediaModel model) {
        for (int i = 0; i < listBean.size(); i++) {
            if (listBean.get(i) == model) {
                View clip = getChildAt(i);
                // Puts the slot's centre at the view's centre: a slot at left 400 and 200 wide, in
                // a 1000 px view, gives scroll 0.
                scrollToPosition(clip.getLeft() + clip.getWidth() / 2 - getWidth() / 2, 0);
                return;
            }
        }
    }

    public KitClipView createClip(MediaModel model, final int position) {
        final KitClipView clip = new KitClipView(getContext(), model, position, null);
        // Runs before the first measure, because onMeasure sizes the slot from its hope width and
        // height.
        clip.updateLayout();
        // The clip's onClipClick callback is the one that starts a drag; its onClipLongPress
        // callback reports the tap to clipListener.
        clip.setListener(new KitClipView.ClipListener() {
            // The long-press timeout passed with the finger still down.
            @Override
            public void onClipClick(MediaModel mediaModel) {
                startDrag(clip);
            }

            // Every release that reaches the clip is a tap: a scroll or a drag takes the release
            // away from it.
            @Override
            public void onClipLongPress(MediaModel mediaModel) {
                if (clipListener != null) {
                    // clip.mediaModel is read when the tap happens, not when the slot was made.
                    clipListener.onClipClick(clip.mediaModel, position);
                }
            }
        });
        clip.getDeleteBtn().setOnClickListener(v -> {
            if (clipListener != null) {
                clipListener.onClipDelete(clip.mediaModel, position);
            }
        });
        return clip;
    }

    public void startDrag(KitClipView clip) {
        // Refuses a second drag, a row with nothing to exchange with, and a slot not yet laid out,
        // whose zero size would be divided by below.
        if (dragClip != null || listBean.size() < 2 || clip.getWidth() == 0 || clip.getHeight() == 0) {
            return;
        }
        dragClip = clip;
        dragView = new KitDragView(getContext(), null);
        dragView.updateLayout();
        // The picture is drawn at the overlay's size: a 200 by 200 px slot on a 100 by 100 px
        // overlay is scaled by 0.5 on each axis.
        Bitmap screenshot = Bitmap.createBitmap((int) dragView.getHopeWidth(), (int) dragView.getHopeHeight(),
                Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(screenshot);
        canvas.scale(dragView.getHopeWidth() / clip.getWidth(), dragView.getHopeHeight() / clip.getHeight());
        clip.draw(canvas);
        dragView.setSreenShotBmp(screenshot);
        addView(dragView);
        // Tells every slot that a drag is running and which slot is being dragged.
        for (int i = 0; i < listBean.size(); i++) {
            ((KitClipView) getChildAt(i)).setBeDragged(getChildAt(i) == clip, true);
        }
        clip.setIsDragging(true);
        setTouchBlock(TouchEvent.TouchBlock.Sort);
    }

    public void endDrag(boolean exchange) {
        // The two slots are kept before the fields are cleared, so the row is back at rest when
        // the listener runs and may rebuild it.
        KitClipView from = dragClip;
        KitClipView to = replaceClip;
        removeView(dragView);
        dragView = null;
        dragClip = replaceClip = null;
        setTouchBlock(TouchEvent.TouchBlock.Null);
        for (int i = 0; i < listBean.size(); i++) {
            KitClipView clip = (KitClipView) getChildAt(i);
            clip.setBeDragged(clip == from, false);
            clip.setIsDragging(false);
            clip.setWillReplace(false);
        }
        // setBeDragged showed every delete button; each slot's view type decides again.
        notifyDataChanged();
        // A cancel, or a release over no slot, exchanges nothing.
        if (exchange && to != null && clipListener != null) {
            clipListener.onClipExchange(from.mediaModel, to.mediaModel);
        }
    }

    /**
     * The slot under x (in content coordinates), other than the one being dragged.
     */
    public KitClipView clipAt(float x) {
        for (int i = 0; i < listBean.size(); i++) {
            View clip = getChildAt(i);
            // Gaps between slots belong to no slot: with 200 px slots and an 8 px space starting
            // at 0, x 204 returns null and x 210 returns the second slot.
            if (clip != dragClip && x >= clip.getLeft() && x < clip.getRight()) {
                return (KitClipView) clip;
            }
        }
        return null;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        boolean intercept = super.onInterceptTouchEvent(ev);
        // A slot let go without moving: the release is taken from the clip and not passed on, so
        // the drag ends here.
        if (intercept && dragClip != null && ev.getActionMasked() == MotionEvent.ACTION_UP) {
            touching = false;
            endDrag(false);
        }
        return intercept;
    }

    @Override
    public boolean handleBlockTouch(MotionEvent event) {
        if (dragClip == null) {
            return false;
        }
        // The event's x is in view coordinates; adding the scroll puts it in the content
        // coordinates that the slots' left and right use.
        float x = event.getX() + getScrollX();
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_MOVE:
                // The overlay is laid out centred on the dragged slot, so the translation is the
                // finger's distance from that centre: a slot at 208 and 200 wide has its centre at
                // 308, and x 500 gives 192.
                dragView.setTranslationX(x - (dragClip.getLeft() + dragClip.getWidth() / 2f));
                KitClipView target = clipAt(x);
                // The slots are touched only when the target changes, so at most one slot shows
                // the replace mark.
                if (target != replaceClip) {
                    if (replaceClip != null) {
                        replaceClip.setWillReplace(false);
                    }
                    replaceClip = target;
                    if (target != null) {
                        target.setWillReplace(true);
                    }
                }
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                // A release exchanges with the marked slot; a cancel only ends the drag.
                endDrag(event.getActionMasked() == MotionEvent.ACTION_UP);
                break;
            default:
                break;
        }
        return true;
    }

    @Override
    public void autoScroll(boolean left) {
        // Each call moves the row by one clipSpace in the given direction.
        scrollToPosition(getScrollX() + (left ? -clipSpace : clipSpace), 0);
    }

    /**
     * Left empty: the slot row has no zoom.
     */
    @Override
    public void onZoom(double lastSpace, double newSpace) {
    }

    @Override
    public int getChildTotalWidth() {
        // Matches the placement in onLayout: three slots 200 px wide with an 8 px space give 616
        // px, plus the padding.
        int width = getPaddingLeft() + getPaddingRight();
        for (int i = 0; i < listBean.size() && i < getChildCount(); i++) {
            width += getChildAt(i).getMeasuredWidth() + (i > 0 ? clipSpace : 0);
        }
        return width;
    }

    @Override
    public int getScrollRange() {
        // Zero when all slots fit in the view, so the row cannot scroll then.
        return Math.max(0, getChildTotalWidth() - getWidth());
    }

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int height = 0;
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (child instanceof KitClipView) {
                KitClipView clip = (KitClipView) child;
                // A clip sizes its content to the specs it gets, so it gets its own size.
                clip.measure(MeasureSpec.makeMeasureSpec((int) clip.getHopeWidth(), MeasureSpec.EXACTLY),
                        MeasureSpec.makeMeasureSpec((int) clip.getHopeHeight(), MeasureSpec.EXACTLY));
                height = Math.max(height, clip.getMeasuredHeight());
            } else {
                // The drag overlay, the only other kind of child added, is measured at its own
                // size.
                child.measure(MeasureSpec.UNSPECIFIED, MeasureSpec.UNSPECIFIED);
            }
        }
        // The width follows the parent's spec; the height is the tallest slot plus the vertical
        // padding.
        setMeasuredDimension(getDefaultSize(getSuggestedMinimumWidth(), widthMeasureSpec),
                resolveSize(height + getPaddingTop() + getPaddingBottom(), heightMeasureSpec));
    }

    @Override
    public void onLayout(boolean changed, int l, int t, int r, int b) {
        int left = getPaddingLeft();
        int top = getPaddingTop();
        for (int i = 0; i < listBean.size() && i < getChildCount(); i++) {
            View clip = getChildAt(i);
            clip.layout(left, top, left + clip.getMeasuredWidth(), top + clip.getMeasuredHeight());
            left += clip.getMeasuredWidth() + clipSpace;
        }
        if (dragView != null) {
            // Centres the overlay on the dragged slot, and handleBlockTouch's translation then
            // moves it with the finger. dragClip is always set when dragView is, since startDrag
            // and endDrag change the two together.
            int dragLeft = dragClip.getLeft() + (dragClip.getWidth() - dragView.getMeasuredWidth()) / 2;
            int dragTop = dragClip.getTop() + (dragClip.getHeight() - dragView.getMeasuredHeight()) / 2;
            dragView.layout(dragLeft, dragTop, dragLeft + dragView.getMeasuredWidth(),
                    dragTop + dragView.getMeasuredHeight());
        }
    }
}
