/*
 * Lays out one child view per timeline item in a vertically scrolling area. An item's x comes from
 * its start time divided by scaleRuler plus a side padding, and its y comes from its row index, so
 * rows stack top to bottom with a gap between them. popBeans holds the items in insertion order
 * and viewMap pairs each item with its view; the lazily built StickerLineApi adds, updates and
 * removes entries in both. That API picks a view class by item type and forwards the view's click,
 * long-press, key-frame and drag callbacks to the listener, adding row-based drag bounds to drags.
 * Zoom, parent width and progress changes are passed on to every child view.
 */
package com.elnerex.gallery.widget.kit.supertimeline.view;

import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.os.Vibrator;
import android.view.MotionEvent;
import android.view.View;

import com.dordeno.jallarix.supertimeline.bean.PopPipBean;
import com.dordeno.jallarix.supertimeline.bean.SpecialStickerBean;
import com.dordeno.jallarix.supertimeline.bean.SubtitleBean;
import com.dordeno.jallarix.supertimeline.bean.MosaicBean;
import com.dordeno.jallarix.supertimeline.bean.PopBean;
import com.elnerex.gallery.widget.kit.supertimeline.plug.sticker.StickerMosaicView;
import com.elnerex.gallery.widget.kit.supertimeline.plug.sticker.StickerPipView;
import com.elnerex.gallery.widget.kit.supertimeline.plug.sticker.StickerSpecialView;
import com.elnerex.gallery.widget.kit.supertimeline.plug.sticker.StickerStickerView;
import com.elnerex.gallery.widget.kit.supertimeline.plug.sticker.StickerSubtitleView;
import com.elnerex.gallery.widget.kit.supertimeline.plug.sticker.StickerView;

import java.util.HashMap;
import java.util.LinkedList;
import java.util.List;

import api.StickerLineApi;

import app.timing.Tick;

import app.ui.DisplayUtils;
import util.TimelineChecks;

/**
 * 支持滚动的特效时间轴
 */

public class MultiStickerLineView extends StickerScrollView {

    public static final String TAG = "SuperTimeLine";
    public static final boolean DEBUG = false;

    /**
     * Blank space before time zero; getContentWidth adds it again on the right, and getOffsetX
     * returns its negative.
     */
    public int horizontalPadding = (int) (DisplayUtils
            .dpToPx(getContext(), 20));

    //竖直方向上的间距
    public int verticalGap = (int) DisplayUtils.dpToPx(getContext(), 8);
    //底部的空间
    public int bottomSpace = (int) DisplayUtils.dpToPx(getContext(), 60);
    //每行的高度
    public int rowHeight = (int) DisplayUtils.dpToPx(getContext(), 32);
    //当前视图高度
    public int lineHeight = (int) DisplayUtils.dpToPx(getContext(), 140);

    /**
     * Total timeline length in the same units as item start times. It sets the content width and
     * is the default right drag limit.
     */
    public long totalProgress;

    /**
     * Insertion order here is the order used by layout, progress updates and findBeanByEngineId.
     */
    public LinkedList<PopBean> popBeans = new LinkedList<>();
    /**
     * Holds one view per added item; every lookup treats a missing entry as "no view" and skips
     * it.
     */
    public HashMap<PopBean, StickerView> viewMap = new HashMap<>();
    public ValueAnimator animator;
    public Vibrator vibrator;
    public StickerLineApi api;
    public StickerLineListener listener;
    /**
     * Handed to each mosaic view when it is created, so changing it later does not touch existing
     * mosaic views.
     */
    public String mosaicText = "马赛克";

    public MultiStickerLineView(Context context, TimeLineHost timelineImpl) {
        super(context, timelineImpl);

        // Fetched once here; vibrate() checks for null, so a missing vibrator service only turns
        // vibration off.
        initVibrator();
    }

    /**
     * 根据y位置读取偏移的行索引
     *
     * @param y y
     * @return 行数
     */
    public int getLineAt(float y) {
        // Converts the touch y to content coordinates by adding the current vertical scroll.
        float absY = y + getScrollY();
        // Row 0 is treated as ending half a gap below its bottom edge, so each boundary falls in
        // the middle of the gap between two rows. With density 1 (gap 8, row 32) this is 8 + 32 +
        // 4 = 44.
        float line0Begin = verticalGap + rowHeight + verticalGap / 2.0f;
        if (absY > line0Begin) {
            // Each further row spans gap plus row height. With the example above, absY 50 gives
            // floor(6 / 40) + 1 = 1, and absY 84 gives floor(40 / 40) + 1 = 2. Any y at or above
            // 44, including negative values, gives 0.
            return (int) (Math
                    .floor((absY - line0Begin) / (verticalGap + rowHeight)) + 1);
        } else {
            return 0;
        }
    }

    /**
     * 获取气泡的左上角坐标
     *
     * @param bean 气泡
     * @return X
     */
    public int getBeanLeft(PopBean bean) {
        // Expects the item to already have a view in viewMap, since its x offset is read without a
        // null check.
        StickerView view = viewMap.get(bean);
        // Time is turned into pixels by dividing by scaleRuler, and the view's own x offset is
        // added after that.
        return (int) (horizontalPadding + bean.startTime / this.scaleRuler + view.getXOffset());
    }

    /**
     * 获取气泡的左上角坐标
     *
     * @param bean 气泡
     * @return Y
     */
    public int getBeanTop(PopBean bean) {
        // Like getBeanLeft, this needs a mapped view for its y offset.
        StickerView view = viewMap.get(bean);
        // Rows start one gap below the top. At density 1, lineIndex 2 gives 8 + 40 * 2 = 88 before
        // the offset.
        return verticalGap + (rowHeight + verticalGap)
                * bean.lineIndex + view.getYOffset();
    }


    /**
     * 根据气泡获取对应的视图
     *
     * @param popBean 气泡
     * @return StickerView
     */
    public StickerView getStickerView(PopBean popBean) {
        return viewMap.get(popBean);
    }

    /**
     * 滚动到某个特效附近
     */
    public void scrollToBean(PopBean popBean) {

        StickerView view = viewMap.get(popBean);
        if (view != null) {
            // Only scrolls when the item is partly outside the viewport; an item already fully
            // visible leaves the scroll unchanged.
            int top = getBeanTop(popBean);
            int bottom = (int) (top + view.getHopeHeight());
            if (top < this.getScrollY()) {
                // Item above the viewport: its top is placed one gap below the viewport's top
                // edge.
                this.scrollTo(this.getScrollX(), top - verticalGap);
            } else if (bottom > this.getScrollY() + this.getHeight()) {
                // Item below the viewport: its bottom plus bottomSpace is aligned with the
                // viewport's bottom edge.
                this.scrollTo(this.getScrollX(), bottom + bottomSpace - this.getHeight());
            }
        }
    }

    /**
     * 震动一次
     */
    public void vibrate() {
        if (vibrator != null) {
            // Vibrates for 20 milliseconds.
            vibrator.vibrate(20);
        }
    }

    @Override
    public float getLineHeight() {
        return lineHeight;
    }

    @Override
    public float getContentWidth() {
        // Example at density 1: padding 20, totalProgress 10000 and scaleRuler 100 give 40 + 100 =
        // 140 pixels.
        return horizontalPadding * 2 + totalProgress * 1.0f / scaleRuler;
    }

    @Override
    public void onProgressChanged(float progressX, long progressLength) {
        super.onProgressChanged(progressX, progressLength);

        //处理每一个气泡的变化
        for (PopBean popBean : popBeans) {
            StickerView view = viewMap.get(popBean);
            if (view != null) {
                // Each child receives the shared progress x plus its own x position, along with
                // the unchanged length.
                view.onProgressChanged(view.getX() + progressX, progressLength);
            }
        }
    }


    @Override
    public void dispatchDraw(Canvas canvas) {
        super.dispatchDraw(canvas);
    }

    public StickerLineApi getApi() {
        // Built on first use and then reused, so every caller shares one API bound to this view's
        // list and map.
        if (api == null) {
            api = new StickerLineApi() {
                @Override
                public Tick getKeyFrame(PopBean popBean, long timeInMicrosecond) {
                    TimelineChecks.assertOnMainThread();
                    StickerView view = viewMap.get(popBean);
                    if (view != null) {
                        // Returns null when the item has no view here, as well as whatever the
                        // view returns for that time.
                        return view.getKeyFrame(timeInMicrosecond);
                    }
                    return null;
                }

                @Override
                public void updateKeyFrames(PopBean popBean, List<Tick> keyFrames) {
                    TimelineChecks.assertOnMainThread();
                    TimelineChecks.checkBean(popBean);
                    TimelineChecks.checkBean(keyFrames);

                    // The list is stored on the item before the view is refreshed, so the view
                    // reads the new frames from its item.
                    popBean.keyFrames = keyFrames;

                    StickerView view = viewMap.get(popBean);
                    if (view != null) {
                        view.updateKeyFrames();
                    }
                }

                @Override
                public LinkedList<PopBean> getPopBeans() {
                    return popBeans;
                }

                @Override
                public void clearAll() {

                    // The loop only detaches views and empties the map; the list itself is cleared
                    // after the loop, so it is not changed while being iterated.
                    for (PopBean popBean : popBeans) {

                        if (!popBeans.contains(popBean)) {
                            continue;
                        }

                        StickerView view = viewMap.remove(popBean);
                        if (view != null) {
                            removeView(view);
                        }
                    }
                    popBeans.clear();
                }

                @Override
                public void setMosaicText(String mosaicText) {
                    // Only mosaic views created by later addBean calls pick up this text.
                    MultiStickerLineView.this.mosaicText = mosaicText;
                }

                @Override
                public void refreshBean(PopBean bean) {
                    TimelineChecks.assertOnMainThread();
                    TimelineChecks.checkBean(bean);

                    StickerView stickerView = viewMap.get(bean);
                    if (stickerView != null) {
                        // Items without a view are ignored.
                        stickerView.refreshView();
                    }
                }

                @Override
                public void removeBean(PopBean bean) {
                    TimelineChecks.assertOnMainThread();
                    TimelineChecks.checkBean(bean);

                    // Does nothing for an item that was never added, so calling it twice is
                    // harmless.
                    if (popBeans.contains(bean)) {
                        popBeans.remove(bean);
                        StickerView view = viewMap.remove(bean);
                        if (view != null) {
                            removeView(view);
                        }
                    }
                }

                @Override
                public int[] getBeanLocation(PopBean bean) {
                    StickerView stickerView = viewMap.get(bean);
                    if (stickerView != null) {
                        int[] location = new int[2];
                        // Gives the on-screen position of the view's left-top corner; {-1, -1}
                        // means the item has no view.
                        stickerView.getLocationOnScreen(location);
                        return location;
                    }
                    return new int[]{-1, -1};
                }

                @Override
                public int[] getBeanRightLocation(PopBean bean) {
                    StickerView stickerView = viewMap.get(bean);
                    if (stickerView != null) {
                        int[] location = new int[2];
                        stickerView.getLocationOnScreen(location);
                        // Moves x to the right edge and keeps the top y.
                        location[0] += stickerView.getWidth();
                        return location;
                    }
                    return new int[]{-1, -1};
                }

                @Override
                public void releaseBean(PopBean bean) {
                    TimelineChecks.assertOnMainThread();
                    TimelineChecks.checkBean(bean);

                    StickerView stickerView = viewMap.get(bean);
                    if (stickerView != null) {
                        stickerView.release();
                    }
                }

                @Override
                public PopBean findBeanByEngineId(String engineId) {
                    TimelineChecks.assertOnMainThread();
                    TimelineChecks.checkEngineId(engineId);

                    // Returns the first match in insertion order, or null when no item has this
                    // id.
                    for (PopBean popBean : popBeans) {
                        if (popBean.engineId.equals(engineId)) {
                            return popBean;
                        }
                    }

                    return null;
                }


                @Override
                public void updateBean(PopBean bean, long startTime, long duration, int line) {

                    TimelineChecks.assertOnMainThread();
                    TimelineChecks.checkBean(bean);

                    // Does nothing when start, length and row all equal the current values.
                    if (bean.startTime != startTime || bean.length != duration || bean.lineIndex != line) {
                        bean.startTime = startTime;
                        bean.length = duration;
                        // Vibrates only on a row change, not on a time or length change.
                        if (bean.lineIndex != line) {
                            bean.lineIndex = line;
                            vibrate();
                        }

                        StickerView view = viewMap.get(bean);
                        if (view != null) {
                            // The view refreshes its own size, and requestLayout makes onLayout
                            // place it again at its new start and row.
                            view.updateLayout();
                            requestLayout();
                        }
                    }
                }

                @Override
                public void addBean(final PopBean bean) {
                    // The item is in popBeans before its view is built. If one of the type checks
                    // below throws, it stays in the list with no entry in viewMap.
                    popBeans.add(bean);

                    StickerView view;

                    // Subtitle, special-sticker, mosaic and pip types also require the matching
                    // item subclass and throw IllegalArgumentException otherwise; the three
                    // sticker-like types and any other type need no subclass.
                    switch (bean.popType) {
                        case Subtitle:
                            if (bean instanceof SubtitleBean) {
                                view = new StickerSubtitleView(getContext(), (SubtitleBean) bean, timelineImpl);
                            } else {
                                throw new IllegalArgumentException("Subtitle not PopSubtitleBean");
                            }
                            break;
                        case Gif:
                        case Sticker:
                        case Giltch:
                            view = new StickerStickerView(getContext(), bean, timelineImpl);
                            break;
                        case SpecialSticker:
                            if (bean instanceof SpecialStickerBean) {
                                view = new StickerSpecialView(getContext(), (SpecialStickerBean) bean, timelineImpl);
                            } else {
                                throw new IllegalArgumentException("SpecialSticker not PopSpecialStickerBean");
                            }
                            break;
                        case Mosaic:
                            if (bean instanceof MosaicBean) {
                                view = new StickerMosaicView(getContext(), (MosaicBean) bean, timelineImpl, mosaicText);
                            } else {
                                throw new IllegalArgumentException("SpecialSticker not PopSpecialStickerBean");
                            }
                            break;
                        case Video_pip:
                        case Gif_pip:
                        case Pic_pip:
                            if (bean instanceof PopPipBean) {
                                view = new StickerPipView(getContext(), (PopPipBean) bean, timelineImpl);
                            } else {
                                throw new IllegalArgumentException("pip not PopPipBean");
                            }
                            break;
                        default:
                            // Any type not listed above falls back to the base view.
                            view = new StickerView(getContext(), bean, timelineImpl);
                            break;
                    }

                    // A new view copies the current zoom and parent width; later changes reach it
                    // through setScaleRuler and setParentWidth.
                    view.setScaleRuler(scaleRuler, levelTime);
                    view.setParentWidth(parentWidth);
                    view.setListener(new StickerView.Listener() {
                        @Override
                        public void onKeyFrameChanged(PopBean bean, Tick frameBean) {
                            if (listener != null) {
                                listener.onKeyFrameChanged(bean, frameBean);
                            }
                        }

                        @Override
                        public void onItemClick(PopBean bean) {
                            if (listener != null) {
                                listener.onItemClick(bean);
                            }
                        }


                        @Override
                        public void onItemLongPress(PopBean bean) {
                            if (listener != null) {
                                listener.onItemLongPress(bean);
                            }
                        }

                        @Override
                        public void onLeftDrag(PopBean bean, MotionEvent motionEvent) {

                            // Shifts the event by this view's left and top, less the vertical
                            // scroll, before handing it on. This runs even when no listener is
                            // set.
                            motionEvent.offsetLocation(getLeft(), getTop() - getScrollY());

                            if (listener != null) {

                                // The left limit is the latest end among items on the same row
                                // that end at or before this item's start, or 0 if there are none.
                                // Example: same-row items at 0–100 and 150–300, with the dragged
                                // item starting at 400, give 300.
                                long leftDragMin = 0;
                                for(PopBean otherBean : popBeans) {
                                    if(otherBean.lineIndex == bean.lineIndex) {
                                        long otherActEnd = otherBean.startTime + otherBean.length;
                                        if(otherActEnd <= bean.startTime && otherActEnd > leftDragMin) {
                                            leftDragMin = otherActEnd;
                                        }
                                    }
                                }

                                // The item's current end is passed along with the limit.
                                long curActEnd =  bean.startTime + bean.length;

                                listener.onLeftDrag(bean, motionEvent, leftDragMin, curActEnd);
                            }
                        }

                        @Override
                        public void onRightDrag(PopBean bean, MotionEvent motionEvent) {

                            // Same shift as in onLeftDrag.
                            motionEvent.offsetLocation(getLeft(), getTop() - getScrollY());

                            if (listener != null) {
                                // The right limit is the earliest start among same-row items that
                                // start at or after this item's end, capped at totalProgress.
                                // Example: dragged item 100–200, others starting at 250 and 400,
                                // total 1000, give 250.
                                long rightDragMax = totalProgress;
                                for(PopBean otherBean : popBeans) {
                                    if(otherBean.lineIndex == bean.lineIndex) {
                                        long otherActStart = otherBean.startTime;
                                        if(otherActStart >= bean.startTime + bean.length && otherActStart < rightDragMax) {
                                            rightDragMax = otherActStart;
                                        }
                                    }
                                }
                                long curActStart =  bean.startTime;
                                listener.onRightDrag(bean, motionEvent, curActStart, rightDragMax);
                            }
                        }
                    });

                    // The map entry is made before addView, so the layout started by adding the
                    // view can already find it.
                    viewMap.put(bean, view);
                    addView(view);
                }
            };
        }
        return api;
    }


    @Override
    public int getChildTotalHeight() {
        // Starts at 0, so an empty list still reserves one row; negative row indexes never lower
        // it.
        int maxLine = 0;
        for (PopBean bean : popBeans) {
            maxLine = bean.lineIndex > maxLine ? bean.lineIndex : maxLine;
        }

        // Example at density 1: highest row 2 gives 3 * 40 + 60 = 180. An empty list gives 40 + 60
        // = 100.
        return (maxLine + 1) * (verticalGap + rowHeight) + bottomSpace;

    }

    public int getOffsetX() {
        return -horizontalPadding;
    }

    public LinkedList<PopBean> getPopBeans() {
        return popBeans;
    }

    @Override
    public int getScrollRange() {
        // Example: content 180 and view height 140 allow 40 pixels of scroll. Content shorter than
        // the view gives 0.
        return Math.max(0, getChildTotalHeight() - getHeight());
    }

    public void initVibrator() {
        // getSystemService may return null, which vibrate() allows for.
        vibrator = (Vibrator) getContext().getSystemService(Context.VIBRATOR_SERVICE);
    }

    @Override
    public void onScrollStart() {

    }

    @Override
    public void onScrollEnd() {

    }

    @Override
    public void onTouchMove(MotionEvent event) {

    }

    @Override
    public boolean onTouchIntercept(MotionEvent event) {
        // Returns true for every event, whatever its kind.
        return true;
    }

    @Override
    public void onEdgeScroll(boolean isLeft) {

    }

    @Override
    public void onSpaceChanged(double lastSpace, double space) {

    }

    @Override
    public void onZoomStart() {

    }

    @Override
    public void onZoomEnd() {

    }


    @Override
    public void onDraw(Canvas canvas) {
        super.onDraw(canvas);
    }

    @Override
    public void onLayout(boolean changed, int l, int t, int r, int b) {
        // Positions come from each item's start time and row rather than from the l, t, r, b
        // arguments, so they are relative to this view. Items without a view are skipped.
        for (int i = 0; i < popBeans.size(); i++) {
            PopBean bean = popBeans.get(i);
            final StickerView view = viewMap.get(bean);

            if (view != null) {
                int left = getBeanLeft(bean);
                int top = getBeanTop(bean);
                float width = view.getHopeWidth();
                float height = view.getHopeHeight();

                // Width and height come from the view's wanted size, truncated to int.
                view.layout(left, top, (int) (left + width), (int) (top + height));
            }
        }
    }

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);

        final int count = getChildCount();

        for (int i = 0; i < count; i++) {
            final View child = getChildAt(i);
            // Every child is measured with this view's own specs; the final size of each child is
            // set in onLayout.
            child.measure(widthMeasureSpec, heightMeasureSpec);
        }
    }

    @Override
    public void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
    }

    @Override
    public void clearTimeline() {
        // Goes through the API, creating it if needed, so the list and map are emptied together.
        getApi().clearAll();
    }

    @Override
    public void onReset() {
        super.onReset();
    }

    @Override
    public void setParentWidth(float parentWidth) {
        super.setParentWidth(parentWidth);

        // Passes the width to every mapped child; no new layout is requested here.
        for (PopBean bean : popBeans) {
            StickerView view = viewMap.get(bean);
            if (view != null) {
                view.setParentWidth(parentWidth);
            }
        }
    }

    @Override
    public void setScaleRuler(float scale, long levelTime) {
        super.setScaleRuler(scale, levelTime);

        // Keeps every existing child on the same zoom as this view. New children get it in
        // addBean.
        for (PopBean bean : popBeans) {
            StickerView view = viewMap.get(bean);
            if (view != null) {
                view.setScaleRuler(scale, levelTime);
            }
        }
    }

    @Override
    public void setTouchBlock(TouchEvent.TouchBlock touchBlock) {
        super.setTouchBlock(touchBlock);
    }

    @Override
    public void onRelease() {
        super.onRelease();
    }


    public void setListener(StickerLineListener listener) {
        this.listener = listener;
    }

    public void setTotalProgress(long totalProgress) {
        // Read by getContentWidth and as the right drag limit. No layout is requested here.
        this.totalProgress = totalProgress;
    }

    /**
     * Receives the child views' events. The drag callbacks also get the row-based limits worked
     * out in addBean: the left limit with the current end, and the current start with the right
     * limit.
     */
    public interface StickerLineListener {
        public void onKeyFrameChanged(PopBean bean, Tick frameBean);

        public void onItemClick(PopBean bean);

        public void onItemLongPress(PopBean bean);

        public void onLeftDrag(PopBean curBean, MotionEvent event, long leftDragMin, long curActEnd);

        public void onRightDrag(PopBean curBean, MotionEvent event, long curActStart, long rightDragMax);
    }
}
