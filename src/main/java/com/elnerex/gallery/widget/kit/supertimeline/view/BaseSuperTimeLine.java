package com.elnerex.gallery.widget.kit.supertimeline.view;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.Typeface;
import android.os.SystemClock;
import android.os.Vibrator;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.ImageView;

import com.elnerex.gallery.R;
import com.dordeno.jallarix.supertimeline.TimeLineAction;
import com.dordeno.jallarix.supertimeline.api.TimeLineOtherApi;
import com.dordeno.jallarix.supertimeline.bean.ClipBean;
import com.dordeno.jallarix.supertimeline.bean.GenericPopBean;
import com.dordeno.jallarix.supertimeline.bean.ClipInfoBean;
import com.dordeno.jallarix.supertimeline.bean.MusicBean;
import com.dordeno.jallarix.supertimeline.bean.PopPipBean;
import com.dordeno.jallarix.supertimeline.bean.PopBean;
import com.dordeno.jallarix.supertimeline.bean.SelectBean;
import com.dordeno.jallarix.supertimeline.bean.StickerBean;
import com.dordeno.jallarix.supertimeline.bean.SubtitleBean;
import com.dordeno.jallarix.supertimeline.listener.TimeLineClipListener;
import com.dordeno.jallarix.supertimeline.listener.TimeLineMusicListener;
import com.dordeno.jallarix.supertimeline.listener.TimeLinePopListener;
import com.elnerex.gallery.widget.kit.supertimeline.plug.BasePlugViewGroup;
import com.elnerex.gallery.widget.kit.supertimeline.plug.TimeRulerView;
import com.elnerex.gallery.widget.kit.supertimeline.plug.clip.ClipEndView;
import com.elnerex.gallery.widget.kit.supertimeline.plug.clip.ClipView;
import com.elnerex.gallery.widget.kit.supertimeline.plug.clip.CrossView;
import com.elnerex.gallery.widget.kit.supertimeline.plug.music.MusicChangeThemeMusicView;
import com.elnerex.gallery.widget.kit.supertimeline.plug.music.MusicDefaultView;
import com.elnerex.gallery.widget.kit.supertimeline.plug.music.MusicMuteView;
import com.elnerex.gallery.widget.kit.supertimeline.plug.music.MusicRecordDefaultView;
import com.elnerex.gallery.widget.kit.supertimeline.plug.music.MusicViewGroup;
import com.elnerex.gallery.widget.kit.supertimeline.plug.sticker.StickerView;

import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedList;
import java.util.List;

import api.ClipCallbacks;
import api.MusicCallbacks;
import api.StickerLineApi;
import timeline.listener.ClipEventListener;
import timeline.listener.SelectionListener;
import timeline.listener.TimelineCallback;
import app.timing.Tick;
import scale.ScalableItem;
import scale.TimeScale;
import app.thumbnail.ThumbnailManager;
import app.timeline3.MagicKissController;
import app.timeline3.ResourceBitmapCache;
import app.ui.DisplayUtils;
import util.TimelineChecks;

/**
 * Scrollable timeline container; the handlers are inner classes so they can read and change the
 * outer scroll position, scale, state, listeners and sort fields directly.
 */
public class BaseSuperTimeLine extends MyScrollView {

    public static final String TAG = "SuperTimeLine";

    /**
     * Snapping helper shared by the music and sticker drags; setZoom and initViews keep it on the
     * current scaleRuler, updateScrollProgress feeds it the playhead time, and each handler's
     * updateSnapPoints gives it candidate times before a drag starts.
     */
    public MagicKissController snapHelper;
    public Typeface typeface = Typeface.DEFAULT;
    /**
     * Holds the scale value alongside scaleRuler; its getTime() is passed with scaleRuler to every
     * child view, and the ruler handler reads it to find the time at the current scroll.
     */
    public TimeScale timeScale;

    /**
     * Exposed to child views through host.isEditable() and switched by the music callback
     * setSpectrumSwitch; nothing else in this class reads it.
     */
    public boolean spectrumEnabled = false;

    /**
     * Height used when the dragged clip is pinned above the delete target; applyDragOffset adds
     * half of it to sortBaseY to get the pinned centre.
     */
    public int sortMinHeight = (int) DisplayUtils.dpToPx(getContext(), 88);
    public static final int ANIM_DURATION = 200;

    /**
     * Touch Y limits for the sort drag: below the lower one the delete target has scale 1, between
     * the two it grows linearly to 1.3, and at or beyond the upper one the dragged clip is pulled
     * into the delete zone and a release deletes it.
     */
    public int sortUpperThreshold = (int) DisplayUtils.dpToPx(getContext(), 196);
    public int sortLowerThreshold = (int) DisplayUtils.dpToPx(getContext(), 100);
    public static final int FLING_MARGIN = 50;

    /**
     * sortShakeOffset is the largest sideways or vertical drift of the pinned clip as the finger
     * moves, and sortBaseY is the vertical anchor of that pinned position; both are used only in
     * applyDragOffset.
     */
    public int sortShakeOffset = (int) DisplayUtils.dpToPx(getContext(), 20);
    public int sortBaseY = (int) DisplayUtils.dpToPx(getContext(), 196);

    /**
     * Fetched once in initViews; vibrate() checks it for null before use.
     */
    public Vibrator vibrator;

    /**
     * Picks which track gets real bounds in onLayout: Clip shows transition markers and the end
     * view, Sticker shows the sticker line, Music shows all three audio rows and their buttons,
     * and Music_Record shows only RECORD beans in the first audio row.
     */
    public enum State {
        Clip, Sticker, Music, Music_Record
    }

    //最大进度，最大时间
    public long totalTime;
    //现在滑动到的时间，界面和参数使用
    public long scrollTime;
    /**
     * Both this and totalTime are set to the summed clip duration by setClipMaxTime; contentLength
     * sizes the scroll range and places the end view, while totalTime limits drags and sets the
     * zoom ceiling.
     */
    public long contentLength;

    /**
     * Read-only bridge handed to every child view so they read the font, state, editable flag and
     * shared bitmap and thumbnail helpers from this view; it has to exist before any handler is
     * built because their constructors pass it on.
     */
    public TimeLineHost host;
    public ThumbnailManager lineUtils;
    public ResourceBitmapCache timeUtils;
    /**
     * The bean whose view is drawn as selected; animateSelect and selectImmediately change it and
     * keep the previous value in lastSelectedBean for the listener.
     */
    public SelectBean selectedBean;//当前被选中的Bean
    public ValueAnimator selectAnimator;
    public SelectBean lastSelectedBean;
    public TimeLineOtherApi otherApi;
    /**
     * Receives sort events and text for rejected input; the ClipHandler and music callbacks call
     * it without a null check on bad input, so it has to be assigned before such input arrives.
     */
    public ClipEventListener logger;

    public TimeLineClipListener clipListener;
    public SelectionListener selectListener;//选中事件
    public TimelineCallback timelineListener;
    public TimeLineMusicListener musicListener;
    public TimeLinePopListener popListener;
    /**
     * Floating overlay told about sort progress, state and time; it is used without null checks
     * during scrolling, sorting and setState, so it must be assigned before any of these happen.
     */
    public SuperTimeLineFloat floatView;

    /**
     * touchX and touchY are the finger position used to place the dragged clip while sorting;
     * lastTouchX is the X of the previous blocked touch, and its difference from the current X
     * tells the snap helper which way the finger is moving.
     */
    public float touchX, touchY, lastTouchX;

    public State state = State.Clip;
    /**
     * Both stay 0 until updateZoomLimits runs; setZoom clamps to them, so a zoom applied before
     * the limits exist would clamp the scale to 0.
     */
    public float minScale = 0;
    public float maxScale = 0;

    // 在Clip模式下，一个缩略图的宽度，定死。
    public float clipWidth = DisplayUtils.dpToPx(getContext(), 58);

    /**
     * One instance of each helper, created in initViews; they share all of the outer view's fields
     * rather than holding their own copies.
     */
    public LineDrawer lineDrawer;
    public DeleteDrawer deleteDrawer;
    public ClipHandler clipHandler;
    public RulerHandler rulerHandler;
    public MusicHandler musicHandler;
    public StickerHandler stickerHandler;

    /**
     * Scroll positions in pixels at the start and end of the sort entry animation; the restore
     * animation runs back from sortEndX to sortStartX.
     */
    public long sortStartX;
    public long sortEndX;
    public long sortStartTime;
    /**
     * 0 when no sort is shown, 1 when the clips are fully collapsed into thumbnail order, with
     * values in between while animating; any non-zero value hides the music and sticker tracks and
     * the playhead line and makes layoutClips interpolate positions.
     */
    public float sortProgress = 0;

    // timeline 缩放系数 scale。 毫秒/px
    public float scaleRuler = 1500f / DisplayUtils.dpToPx(getContext(), 58);

    /**
     * Called from every constructor after the field initialisers have run, so getContext() and
     * scaleRuler are ready. The order matters: the snap helper, time scale and bitmap caches come
     * first, then the host, then the drawers and handlers that read them. The handlers add their
     * views in creation order, so clip end view, music buttons, ruler and sticker line are stacked
     * in that order until something is brought to front.
     */
    public void initViews() {

        vibrator = (Vibrator) getContext().getSystemService(Context.VIBRATOR_SERVICE);

        snapHelper = new MagicKissController(getContext());
        // scaleRuler starts at 1500 ms per clip thumbnail width: with clipWidth at 174 px that is
        // about 8.6 ms per pixel.
        snapHelper.setScale(scaleRuler);
        timeScale = new TimeScale(getContext(), scaleRuler);

        lineUtils = new ThumbnailManager();
        timeUtils = new ResourceBitmapCache(getContext());

        host = new TimeLineHost() {

            @Override
            public Typeface getTypeface() {
                return typeface;
            }

            @Override
            public State getState() {
                return state;
            }

            @Override
            public boolean isEditable() {
                return spectrumEnabled;
            }

            @Override
            public ResourceBitmapCache getTimeApi() {
                return timeUtils;
            }

            @Override
            public ThumbnailManager getLineApi() {
                return lineUtils;
            }
        };

        // DeleteDrawer has to be created after timeUtils because its constructor loads the delete
        // icon from it; ClipHandler, MusicHandler, RulerHandler and StickerHandler add their child
        // views here.
        lineDrawer = new LineDrawer();
        deleteDrawer = new DeleteDrawer();
        clipHandler = new ClipHandler();
        musicHandler = new MusicHandler();
        rulerHandler = new RulerHandler();
        stickerHandler = new StickerHandler();

    }

    /**
     * All three constructors end in initViews, so each one produces a fully built timeline.
     */
    public BaseSuperTimeLine(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initViews();
    }

    public BaseSuperTimeLine(Context context, AttributeSet attrs) {
        super(context, attrs);
        initViews();
    }

    public BaseSuperTimeLine(Context context) {
        super(context);
        initViews();
    }

    /**
     * 计算当前的最小倍尺和最大倍尺。
     */
    public void updateZoomLimits() {
        // Up to 20 s the zoom-out limit still fits 20 s across the screen; longer projects fit the
        // whole length. With a 1080 px screen, 10000 ms gives 20000/1080 ≈ 18.5 ms/px and 60000 ms
        // gives ≈ 55.6 ms/px.
        if (totalTime <= 20000) {
            maxScale = 20000f / DisplayUtils.getScreenWidth(getContext());
        } else {
            maxScale = totalTime * 1f / DisplayUtils.getScreenWidth(getContext());
        }
        // The zoom-in limit puts 50 ms in one thumbnail width; with clipWidth 174 px this is about
        // 0.29 ms/px.
        minScale = 50 * 1f / clipWidth;
    }

    /**
     * Finds the child that draws a bean by its runtime type: clips and music through the handlers'
     * hash maps, pops through the sticker line; null input or any other type returns null. The map
     * lookups depend on the beans' equals and hashCode.
     */
    public final ScalableItem findViewForBean(SelectBean bean) {
        if (bean == null) return null;
        if (bean instanceof ClipBean) return clipHandler.clipViews.get(bean);
        if (bean instanceof MusicBean) return musicHandler.musicViews.get(bean);
        if (bean instanceof PopBean) return stickerHandler.lineView.getStickerView((PopBean) bean);
        return null;
    }

    /**
     * Recomputes the limits for the current totalTime and re-applies the current scale so it is
     * clamped into the new range; setZoom does nothing further if clamping leaves the value
     * unchanged.
     */
    public final void refreshZoom() {
        updateZoomLimits();
        setZoom(scaleRuler);
    }

    /**
     * Short 50 ms buzz used as feedback on long press and drag start.
     */
    public void vibrate() {
        if (vibrator != null) {
            vibrator.vibrate(50);
        }
    }

    public void resetState() {
    }

    /**
     * Draws the red half-ellipse delete target at the bottom centre while a clip is being sorted;
     * its size follows deleteScale and its opacity follows sortProgress.
     */
    public class DeleteDrawer {

        public int deleteCircleWidth = (int) DisplayUtils.dpToPx(getContext(), 179);
        public int deleteCircleHeight = (int) DisplayUtils.dpToPx(getContext(), 44);

        public Paint circlePaint;
        //相对的坐标系
        public Matrix deleteMatrix = new Matrix();
        public RectF deleteRect = new RectF();
        public Bitmap deleteBitmap;

        /**
         * Starts at 0, so the target has no size until the first sort move event sets it to a
         * value from 1 to 1.3.
         */
        public float deleteScale;

        public DeleteDrawer() {
            circlePaint = new Paint();
            circlePaint.setAntiAlias(true);
            circlePaint.setColor(0xfff05353);

            deleteBitmap = timeUtils.getBitmap(R.drawable.gallery_kit_super_timeline_delete_icon);
        }

        /**
         * Skips the redraw when the value is unchanged, which is common because dragSort keeps
         * setting exactly 1 or 1.3 while the finger stays outside the ramp.
         */
        public void setDeleteScale(float scale) {
            if (scale == this.deleteScale) return;
            this.deleteScale = scale;
            invalidate();
        }

        /**
         * Only draws while sortProgress is non-zero. The canvas is in content coordinates, so
         * getScrollX() is added to keep the target centred in the visible window.
         */
        public void drawDelete(Canvas canvas) {
            if (sortProgress != 0) {
                circlePaint.setAlpha((int) (sortProgress * 255));
                deleteRect.left = (getWidth() - deleteCircleWidth * deleteScale) / 2 + getScrollX();
                // Top sits above the bottom edge by the scaled height and bottom sits below it by
                // the same amount, so only the upper half of the ellipse is visible. With a 537 px
                // wide target, scale 1.3 and a 1080 px view, left = 191 + scrollX and right = 889
                // + scrollX.
                deleteRect.top = getHeight() - deleteCircleHeight * deleteScale;
                deleteRect.right = (getWidth() + deleteCircleWidth * deleteScale) / 2 + getScrollX();
                deleteRect.bottom = getHeight() + deleteCircleHeight * deleteScale;
                canvas.drawOval(deleteRect, circlePaint);
                deleteMatrix.reset();
                // The icon is moved to the centre of the visible strip between the ellipse top and
                // the view bottom, then scaled about that same point so it grows with the ellipse;
                // circlePaint's alpha also fades the icon.
                deleteMatrix.postTranslate((getWidth() - deleteBitmap.getWidth()) / 2 + getScrollX(), (getHeight() + deleteRect.top) / 2 - deleteBitmap.getHeight() / 2);
                deleteMatrix.postScale(deleteScale, deleteScale, getWidth() / 2 + getScrollX(), (getHeight() + deleteRect.top) / 2);
                canvas.drawBitmap(deleteBitmap, deleteMatrix, circlePaint);
            }
        }

    }

    /**
     * Draws the fixed centre playhead line in content coordinates after the children, so it
     * appears above them.
     */
    public class LineDrawer {
        public float strokeWidth = DisplayUtils.dpToPx(getContext(), 2);
        public float lineTop = DisplayUtils.dpToPx(getContext(), 32);
        public float lineHeight122 = DisplayUtils.dpToPx(getContext(), 122);
        public float lineHeight198 = DisplayUtils.dpToPx(getContext(), 198);
        public float lineHeight150 = DisplayUtils.dpToPx(getContext(), 150);
        public RectF lineRect = new RectF();
        public Paint linePaint;
        public float shadowOffset = DisplayUtils.dpToPx(getContext(), 2.5f);
        public Paint shadowPaint;
        public float shadowTop = DisplayUtils.dpToPx(getContext(), 32);
        public float shadowHeight = DisplayUtils.dpToPx(getContext(), 138);

        public LineDrawer() {
            linePaint = new Paint();
            linePaint.setAntiAlias(true);
            linePaint.setColor(0xffe6e6e6);
            linePaint.setStrokeWidth(strokeWidth);
            shadowPaint = new Paint();
            shadowPaint.setAntiAlias(true);
            shadowPaint.setColor(0x80000000);
            shadowPaint.setStrokeWidth(strokeWidth);
        }

        /**
         * Public setting choosing one of three fixed line heights; a value outside the three
         * switch cases leaves the bottom from the previous draw.
         */
        public TimeLineOtherApi.LineLong lineLength = TimeLineOtherApi.LineLong.L122;

        public void drawLine(Canvas canvas) {
            lineRect.left = getWidth() / 2 + getScrollX() - strokeWidth / 2;
            lineRect.top = lineTop;
            lineRect.right = getWidth() / 2 + getScrollX() + strokeWidth / 2;
            switch (lineLength) {
                case L122:
                    lineRect.bottom = lineTop + lineHeight122;
                    break;
                case L150:
                    lineRect.bottom = lineTop + lineHeight150;
                    break;
                case L198:
                    lineRect.bottom = lineTop + lineHeight198;
                    break;
            }
            // The line is hidden while sorting, so the dragged clip is not crossed by it.
            if (sortProgress == 0) {
                canvas.drawRoundRect(lineRect, strokeWidth / 2, strokeWidth / 2, linePaint);
            }
        }
    }

    /**
     * Owns the clip thumbnail views, their transition marker views and the end view. clipOrder
     * holds user clips, visibleClips adds the optional theme start and end clips around them, and
     * newOrder holds the order proposed during a long-press sort. Long press on a clip runs
     * startSort, moves go to dragSort, and the release goes to finishSort.
     */
    public class ClipHandler {
        /**
         * Set by startSort and cleared when the restore animation ends, so applyDragOffset keeps
         * moving it during the exit animation.
         */
        public ClipBean draggedClip;
        public ValueAnimator sortAnimator;
        public ValueAnimator restoreAnimator;
        public int clipTop = (int) DisplayUtils.dpToPx(getContext(), 44);
        public int crossTop = (int) DisplayUtils.dpToPx(getContext(), 55);
        public int crossSize = (int) DisplayUtils.dpToPx(getContext(), 36);
        /**
         * Index in newOrder where the dragged clip currently sits.
         */
        public int dragIndex;
        /**
         * Rebuilt in place by rebuildClipOrderAll; measure, layout, scroll, transition updates and
         * engine-id lookups all iterate this list rather than clipOrder.
         */
        public LinkedList<ClipBean> visibleClips = new LinkedList<>();
        /**
         * openAnimator raises sortFactor to 1 as the finger enters the delete zone, closeAnimator
         * lowers it to 0 as it leaves, and moveAnimator raises dragFactor to 1 each time the
         * proposed order changes.
         */
        public ValueAnimator openAnimator;
        public ValueAnimator closeAnimator;
        public ValueAnimator moveAnimator;
        /**
         * Blend between the dragged clip following the finger (0) and being pinned over the delete
         * target (1); a non-zero value at release means delete.
         */
        public float sortFactor = 0;
        /**
         * Progress of the neighbouring clips sliding toward their new slots, used by
         * applyReorderOffset.
         */
        public float dragFactor = 0;
        public LinkedList<ClipBean> newOrder;
        public LinkedList<ClipBean> clipOrder = new LinkedList<>();
        /**
         * Both maps are keyed by bean, so the add, remove, theme and sort code has to keep them in
         * step with clipOrder and the theme fields.
         */
        public HashMap<ClipBean, ClipView> clipViews = new HashMap<>();
        public HashMap<ClipBean, CrossView> crossViews = new HashMap<>();

        public ClipBean themeStartClip;
        public ClipBean themeEndClip;
        public ClipEndView endView;

        public ClipHandler() {
            openAnimator = ValueAnimator.ofFloat(0, 1);
            openAnimator.addUpdateListener(animation -> {
                sortFactor = (float) animation.getAnimatedValue();
                applyDragOffset();
            });
            openAnimator.setDuration(ANIM_DURATION);
            closeAnimator = ValueAnimator.ofFloat(1, 0);
            closeAnimator.addUpdateListener(animation -> {
                sortFactor = (float) animation.getAnimatedValue();
                applyDragOffset();
            });
            closeAnimator.setDuration(ANIM_DURATION);
            moveAnimator = ValueAnimator.ofFloat(0, 1);
            moveAnimator.addUpdateListener(animation -> {
                dragFactor = (float) animation.getAnimatedValue();
                applyReorderOffset();
            });
            closeAnimator.setDuration(100);
            newOrder = new LinkedList<>();
            // The end view sits after the last clip in Clip state; a click on it is reported to
            // clipListener.onTouchEnd.
            endView = new ClipEndView(getContext(), host);
            endView.setScaleRuler(scaleRuler, timeScale.getTime());
            endView.setOnClickListener(v -> {
                if (clipListener != null)
                    clipListener.onTouchEnd();
            });
            addView(endView);
        }

        /**
         * Ends a sort: commits newOrder, clears the sort transforms, cancels running sort
         * animations, picks the scroll target, reports the move and animates sortProgress from 1
         * back to 0 while scrolling from sortEndX back to sortStartX.
         */
        public void finishSort(final boolean isDelete) {
            // Clearing the touch block first stops further move events from reaching dragSort
            // during the exit animation.
            setTouchBlock(TouchEvent.TouchBlock.Null);

            moveAnimator.cancel();

            //在排序记录內在旧的index和新的index
            int oldIndexInSortView = clipOrder.indexOf(draggedClip);
            int newIndexInSortView = newOrder.indexOf(draggedClip);
            // Both indexes have to be read before clipOrder is overwritten, because after the copy
            // the old position of the dragged clip is gone.
            clipOrder.clear();
            clipOrder.addAll(newOrder);
            // rebuildClipOrderAll recomputes start times and the total length for the new order;
            // rebuildClipOrder then restacks the views so the z-order follows it.
            rebuildClipOrderAll();
            rebuildClipOrder();


            //撤銷ClipView上的偏移
            for (ClipBean colorClip : clipOrder) {
                ClipView clipView = clipViews.get(colorClip);
                if (clipView != null) {
                    // Removes the finger-following translation and the 1.2 scale from startSort so
                    // the layout positions apply again.
                    clipView.setTranslationX(0);
                    clipView.setTranslationY(0);
                    clipView.setScaleX(1);
                    clipView.setScaleY(1);
                }
            }

            // Cancelling any earlier sort animation keeps two update listeners from writing
            // sortProgress and the scroll position at once.
            if (restoreAnimator != null && restoreAnimator.isRunning()) {
                restoreAnimator.cancel();
            }
            if (sortAnimator != null && sortAnimator.isRunning()) {
                sortAnimator.cancel();
            }

            //如果删除的是最后一个片段，需要重新计算排序结束后的滚动位置
            if (isDelete && clipOrder.size() > 1 && draggedClip == clipOrder.getLast() && themeEndClip == null) {
                // When the dragged clip ends up last and there is no theme end clip, the restore
                // target becomes the end of the remaining clips, summed over every visible entry
                // except the last. With durations 3000 and 2000 before it and scaleRuler 10,
                // sortStartX becomes 500 px. This loop also rewrites index and startTime on those
                // beans.
                long time = 0;
                //刪除片段後需要自己計算後面的clip的位置index
                for (int i = 0; i < visibleClips.size() - 1; i++) {
                    ClipBean clipBean = visibleClips.get(i);
                    clipBean.index = i;
                    clipBean.startTime = time;
                    time += clipBean.getEffectiveDuration();
                }
                sortStartX = (long) (time / scaleRuler);
            }

            // Each frame sets sortProgress to 1 minus the fraction, pushes it to the float view,
            // the clip views and the ruler, scrolls linearly between the two targets, and requests
            // layout because layoutClips interpolates with sortProgress.
            restoreAnimator = ValueAnimator.ofFloat(0, 1);
            restoreAnimator.addUpdateListener(animation -> {
                float fraction = (float) animation.getAnimatedValue();
                sortProgress = 1 - fraction;
                floatView.setSortingValue(sortProgress);
                for (ClipBean colorClip : clipOrder) {
                    ClipView clipView = clipViews.get(colorClip);
                    if (clipView != null) {
                        clipView.setSortAnimF(sortProgress);
                    }
                }
                rulerHandler.setSortProgress(sortProgress);
                scrollToPosition((int) (sortEndX + fraction * (sortStartX - sortEndX)), 0);
                requestLayout();
            });

            restoreAnimator.setDuration(ANIM_DURATION);
            restoreAnimator.addListener(new Animator.AnimatorListener() {
                @Override
                public void onAnimationStart(Animator animation) {
                }

                @Override
                public void onAnimationEnd(Animator animation) {
                    // Clearing the dragged clip only at the end keeps it available to the logger
                    // call below and to applyDragOffset while the animation runs.
                    draggedClip = null;
                }

                @Override
                public void onAnimationCancel(Animator animation) {
                }

                @Override
                public void onAnimationRepeat(Animator animation) {
                }
            });
            // The new index goes to clipListener only on a plain move and only when logger is also
            // set; on delete the logger receives the new index as both old and new.
            if (logger != null) {
                if (!isDelete) {
                    if (clipListener != null) {
                        clipListener.onProgressChanged(newIndexInSortView);
                    }
                } else {
                    oldIndexInSortView = newIndexInSortView;
                }
                logger.onClipMoved(draggedClip, oldIndexInSortView, newIndexInSortView);
            }

            // Started last, after all state is committed, so the first frame already sees the new
            // clipOrder.
            restoreAnimator.start();
        }

        /**
         * Only acts in the Sort block. It turns both automatic scroll directions back on and then
         * turns one off when the outermost clip on that side, ignoring the dragged one, is already
         * in view. With one clip or none, both stay off.
         */
        public final void checkAutoScroll() {
            if (touchEvent.getTouchBlock() != TouchEvent.TouchBlock.Sort) {
                return;
            }
            if (clipOrder.size() <= 1) {
                touchEvent.setDisableRightAutoScroll(true);
                touchEvent.setDisableLeftAutoScroll(true);
                return;
            } else {
                touchEvent.setDisableRightAutoScroll(false);
                touchEvent.setDisableLeftAutoScroll(false);
            }

            // The outermost clips other than the dragged one decide the limits, because the
            // dragged clip itself moves with the finger.
            ClipBean leftSideTrack = clipOrder.getFirst();
            ClipBean rightSideTrack = clipOrder.getLast();
            if (leftSideTrack == draggedClip && clipOrder.size() > 1) {
                leftSideTrack = clipOrder.get(1);
            }
            if (rightSideTrack == draggedClip && clipOrder.size() > 1) {
                rightSideTrack = clipOrder.get(clipOrder.size() - 2);
            }
            ClipView leftClipView = clipViews.get(leftSideTrack);
            ClipView rightClipView = clipViews.get(rightSideTrack);

            // With a 1080 px view the left limit is 135 px: if the first neighbour's left edge is
            // at or right of that, there is nothing further left to reveal.
            if (leftClipView != null && leftClipView.getX() - getScrollX() >= getWidth() * 1f / 8) {
                //如果左边的片段超过1/8，就禁止自动左滑
                touchEvent.setDisableLeftAutoScroll(true);
            }
            // With a 1080 px view and 174 px clips the check is right edge ≤ 945 − 174 = 771 px,
            // so right scrolling stops once the last neighbour is well inside the view.
            if (rightClipView != null && (rightClipView.getX() - getScrollX() + clipWidth <= getWidth() * 7f / 8 - clipWidth)) {
                //如果右边的片段未到7/8，就禁止自动右滑
                touchEvent.setDisableRightAutoScroll(true);
            }

        }

        /**
         * Copies only the six timing and direction fields; index, volume, mute state and
         * transitions of origin are left as they were. Either argument being null makes it a
         * no-op.
         */
        public final void copyClipData(ClipBean origin, ClipBean newData) {
            if (origin == null || newData == null) return;
            origin.reversed = newData.reversed;
            origin.length = newData.length;
            origin.startTime = newData.startTime;
            origin.trimStart = newData.trimStart;
            origin.sourceDuration = newData.sourceDuration;
            origin.minLength = newData.minLength;
        }

        public ClipCallbacks clipCallbacks;

        /**
         * Creates the callback object once and caches it; indexInOrder reads the cached field
         * directly, so this has to run before any sort starts.
         */
        public ClipCallbacks getClipCallbacks() {
            if (clipCallbacks == null) {
                clipCallbacks = new ClipCallbacks() {
                    // Removes the theme end clip and every clip in clipOrder with their views and
                    // markers; themeStartClip and its views are kept. Views are removed from the
                    // maps before removeView so later lookups miss them.
                    @Override
                    public void removeAll() {
                        if (themeEndClip != null) {
                            ClipView view = clipViews.remove(themeEndClip);
                            if (view != null) {
                                removeView(view);
                                lineUtils.releaseTask(view, false);
                                CrossView crossView = crossViews.remove(themeEndClip);
                                if (crossView != null) {
                                    removeView(crossView);
                                }
                            }
                            themeEndClip = null;
                        }
                        for (ClipBean bean : clipOrder) {
                            ClipView view = clipViews.remove(bean);
                            if (view != null) {
                                removeView(view);
                                lineUtils.releaseTask(view, false);
                                CrossView crossView = crossViews.remove(bean);
                                if (crossView != null) {
                                    removeView(crossView);
                                }
                            }
                        }
                        // Both lists are cleared so an unfinished sort cannot put removed clips
                        // back, and the rebuild then drops the total length to the theme start's
                        // duration or 0.
                        clipOrder.clear();
                        newOrder.clear();
                        rebuildClipOrderAll();
                        rebuildClipOrder();
                    }

                    // Inserts at the end of clipOrder, which still places the clip before any
                    // theme end clip in visibleClips.
                    @Override
                    public void appendClip(ClipBean bean) {
                        addClip(clipOrder.size(), bean);
                    }

                    // Rejects a negative trim start or a length under the bean's minLength by
                    // logging and returning. With minLength 500, a length of 300 is rejected.
                    // Otherwise the bean changes only when a value differs, and times are rebuilt
                    // only if the clip has a view.
                    @Override
                    public void setTimeRange(ClipBean clipBean, long innerStartTime, long length) {
                        TimelineChecks.assertOnMainThread();
                        TimelineChecks.checkBean(clipBean);
                        new StringBuilder().append("setTimeRange() called with: clipBean = [").append(clipBean)
                                .append("], innerStartTime = [").append(innerStartTime).append("], length = [")
                                .append(length).append("]");
                        new Throwable();
                        if (innerStartTime < 0 || length < clipBean.minLength) {
                            logger.onClipNameChanged("ClipBean setTimeRange length=" + length + ",innerStartTime=" + innerStartTime);
                            return;
                        }
                        if (clipBean.trimStart != innerStartTime || clipBean.length != length) {
                            clipBean.trimStart = innerStartTime;
                            clipBean.length = length;
                            ClipView clipView = clipViews.get(clipBean);
                            if (clipView != null) {
                                clipView.updateLayout();
                                rebuildClipOrderAll();
                            }
                        }
                    }

                    @Override
                    public void updateClipBean(ClipBean origin, ClipBean newData) {
                        TimelineChecks.assertOnMainThread();
                        TimelineChecks.checkBean(origin);
                        TimelineChecks.checkBean(newData);
                        // Only a change in the reversed flag triggers a copy; if that flag
                        // matches, new lengths or trims in newData are ignored.
                        if (origin.reversed != newData.reversed) {
                            copyClipData(origin, newData);
                            ClipView clipView = clipViews.get(origin);
                            if (clipView != null) {
                                clipView.updateLayout();
                                rebuildClipOrderAll();
                            }
                        }
                    }

                    @Override
                    public void setEndText(String text) {
                        endView.setString(text);
                    }

                    // Writes the transition after clipBean and, if any of the three values
                    // changed, relayouts and redraws every visible clip, refreshes this clip's
                    // marker and rebuilds start times.
                    @Override
                    public void updateCross(ClipBean clipBean, long leftTime, long rightTime, boolean hasCross) {
                        TimelineChecks.assertOnMainThread();
                        TimelineChecks.checkBean(clipBean);
                        if (clipBean.getTailTransition().trimStart != leftTime || clipBean.getTailTransition().length != rightTime || clipBean.getTailTransition().hasCross != hasCross) {
                            clipBean.getTailTransition().trimStart = leftTime;
                            clipBean.getTailTransition().length = rightTime;
                            clipBean.getTailTransition().hasCross = hasCross;

                            for (ClipBean colorClip : visibleClips) {
                                ClipView clipView = clipViews.get(colorClip);
                                if (clipView != null) {
                                    clipView.updateLayout();
                                    clipView.invalidate();
                                }
                            }
                            CrossView crossView = crossViews.get(clipBean);
                            if (crossView != null) {
                                crossView.updateImage();
                            }
                            rebuildClipOrderAll();
                        }

                    }

                    // Returns x as half the view width in view coordinates and y as the view's
                    // screen top plus 73 dp.
                    @Override
                    public int[] getGuideLocation() {
                        int[] location = new int[2];
                        BaseSuperTimeLine.this.getLocationOnScreen(location);
                        return new int[]{getWidth() / 2, location[1] + (int) DisplayUtils.dpToPx(getContext(), 73)};
                    }

                    // Among all transition markers whose screen x lies strictly between one third
                    // and two thirds of the view width, returns the screen position of the one
                    // nearest the centre, or {-1, -1} when none qualifies.
                    @Override
                    public int[] getCenterCrossLocation() {
                        if (clipHandler.crossViews.values().size() > 0) {
                            int magnet = 0;
                            ImageView selected = null;
                            int[] firstLocation = new int[2];
                            for (CrossView view : clipHandler.crossViews.values()) {
                                view.getLocationOnScreen(firstLocation);
                                // With a 1080 px view the window is 360 to 720; markers at 400 and
                                // 600 are 140 and 60 px from the centre at 540, so the one at 600
                                // wins.
                                if (firstLocation[0] < getWidth() * 2 / 3 && firstLocation[0] > getWidth() / 3) {
                                    if (selected == null) {
                                        selected = view;
                                        magnet = firstLocation[0] - getWidth() / 2;
                                    } else if (Math.abs(firstLocation[0] - getWidth() / 2) < Math.abs(magnet)) {
                                        selected = view;
                                        magnet = firstLocation[0] - getWidth() / 2;
                                    }
                                }
                            }
                            if (selected != null) {
                                selected.getLocationOnScreen(firstLocation);
                                return firstLocation;
                            }
                        }
                        return new int[]{-1, -1};
                    }

                    // An unchanged volume returns early; otherwise the bean is updated and only
                    // the clip view is redrawn, since volume does not change its bounds.
                    @Override
                    public void setVolume(ClipBean clipBean, int volume) {
                        TimelineChecks.assertOnMainThread();
                        TimelineChecks.checkBean(clipBean);
                        if (clipBean.volume == volume) {
                            return;
                        }
                        clipBean.volume = volume;

                        ClipView clipView = clipViews.get(clipBean);
                        if (clipView != null) {
                            clipView.invalidate();
                        }
                    }

                    // Linear search over visibleClips, so theme clips are found too; it calls
                    // equals on each bean's engineId, so those ids must be non-null.
                    @Override
                    public ClipBean getClipByEngineId(String engineId) {
                        TimelineChecks.assertOnMainThread();
                        TimelineChecks.checkEngineId(engineId);
                        for (ClipBean bean : visibleClips) {
                            if (bean.engineId.equals(engineId)) {
                                return bean;
                            }
                        }
                        return null;
                    }

                    // Returns the handler's own visibleClips list, which rebuildClipOrderAll
                    // clears and refills in place, so callers see later changes.
                    @Override
                    public List<ClipBean> getAllClips() {
                        return visibleClips;
                    }

                    // Replaces the theme start clip; passing null removes it. A wrong clip type is
                    // only logged and the bean is still used. Long press on a theme start only
                    // vibrates and never starts a sort. The rebuild runs even when the bean is
                    // unchanged.
                    @Override
                    public void setThemeStart(ClipBean bean) {
                        TimelineChecks.assertOnMainThread();
                        if (bean != null) {
                            if (bean.clipType != ClipBean.ClipType.THEME_START) {
                                logger.onClipNameChanged("clipBean.clipType must be ClipBean.ClipType.THEME_START");
                            }
                        }
                        if (themeStartClip != bean) {

                            if (themeStartClip != null) {
                                //旧的移除掉
                                ClipView view = clipViews.remove(themeStartClip);
                                if (view != null) {
                                    removeView(view);
                                    lineUtils.releaseTask(view, true);
                                    CrossView crossView = crossViews.remove(themeStartClip);
                                    removeView(crossView);
                                }
                            }

                            themeStartClip = bean;

                            //添加新的
                            if (bean != null) {
                                ClipView view = new ClipView(getContext(), bean, host);

                                // getWidth() is 0 before the first layout; onSizeChange later
                                // passes the real width to every visible clip view.
                                view.setParentWidth(getWidth());
                                clipViews.put(bean, view);
                                view.setScaleRuler(scaleRuler, timeScale.getTime());
                                view.setListener(new ClipView.ClipListener() {
                                    @Override
                                    public void onClick(ClipBean bean) {
                                        if (clipListener != null) {
                                            clipListener.onClipClick(bean);
                                        }
                                    }

                                    @Override
                                    public void onLongPress(ClipBean bean) {
                                        if (bean.clipType == ClipBean.ClipType.ENDING) {
                                            return;
                                        }
                                        // ENDING clips and any state other than Clip ignore the
                                        // long press.
                                        if (state != State.Clip) return;
                                        vibrate();
                                    }
                                });
                                addView(view);

                                CrossView crossView = new CrossView(getContext(), bean, host);
                                crossView.setListener(crossBean -> {
                                    if (clipListener != null) {
                                        clipListener.onClipSelectionChanged(crossBean);
                                    }
                                });
                                crossViews.put(bean, crossView);
                                addView(crossView);
                            }
                        }

                        rebuildClipOrderAll();
                        rebuildClipOrder();

                    }

                    @Override
                    public void reloadClipThumbnails(ClipBean clipBean) {
                        TimelineChecks.assertOnMainThread();
                        TimelineChecks.checkBean(clipBean);

                        ClipView clipView = clipViews.get(clipBean);
                        if (clipView != null) {
                            clipView.reloadThumbnails();
                        }
                    }

                    // A clip type other than NORMAL or PIP_SCENE is only logged. Nothing happens
                    // unless the bean is in clipOrder; it is also taken out of newOrder so a sort
                    // in progress cannot restore it.
                    @Override
                    public void removeClip(ClipBean bean) {
                        TimelineChecks.assertOnMainThread();
                        TimelineChecks.checkBean(bean);
                        if (bean.clipType != ClipBean.ClipType.NORMAL && bean.clipType != ClipBean.ClipType.PIP_SCENE) {
                            logger.onClipNameChanged("clipBean.clipType must be ClipBean.ClipType.NORMAL");
                        }
                        if (clipOrder.contains(bean)) {
                            clipOrder.remove(bean);
                            newOrder.remove(bean);
                            ClipView clipView = clipViews.remove(bean);
                            if (clipView != null) {
                                removeView(clipView);
                                lineUtils.releaseTask(clipView, true);
                                CrossView view = crossViews.remove(bean);
                                removeView(view);
                            }
                            rebuildClipOrderAll();
                            rebuildClipOrder();
                        }
                    }


                    @Override
                    public void updateLastCross(ClipBean clipBean, long leftTime, long rightTime, boolean hasCross) {
                        TimelineChecks.assertOnMainThread();
                        TimelineChecks.checkBean(clipBean);
                        // rebuildClipOrderAll sets each clip's headTransition to the previous
                        // clip's emptyTransition object, so this edits that shared object; the
                        // first visible clip has none and only gets a log line.
                        ClipInfoBean lastCross = clipBean.headTransition;
                        if (lastCross == null) {
                            logger.onClipNameChanged("can not adjust lastcross because it's null");
                            return;
                        }
                        if (lastCross.trimStart != leftTime || lastCross.length != rightTime || lastCross.hasCross != hasCross) {

                            lastCross.trimStart = leftTime;
                            lastCross.length = rightTime;
                            lastCross.hasCross = hasCross;

                            for (ClipBean colorClip : visibleClips) {
                                ClipView clipView = clipViews.get(colorClip);
                                if (clipView != null) {
                                    clipView.updateLayout();
                                    clipView.invalidate();
                                }
                            }
                            CrossView crossView = crossViews.get(clipBean);
                            if (crossView != null) {
                                crossView.updateImage();
                            }
                            rebuildClipOrderAll();
                        }
                    }

                    // Replaces the theme end clip; passing null removes it. While one is set,
                    // layoutClips hides the end view and the theme end's emptyTransition becomes
                    // the previous clip's tail transition.
                    @Override
                    public void setThemeEnd(ClipBean bean) {
                        TimelineChecks.assertOnMainThread();
                        if (bean != null) {
                            if (bean.clipType == ClipBean.ClipType.NORMAL || bean.clipType == ClipBean.ClipType.PIP_SCENE || bean.clipType == ClipBean.ClipType.THEME_START) {
                                logger.onClipNameChanged("clipBean.clipType must be ClipBean.ClipType.THEME_START");
                            }
                        }
                        if (themeEndClip != bean) {
                            if (themeEndClip != null) {
                                ClipView view = clipViews.remove(themeEndClip);
                                if (view != null) {
                                    removeView(view);
                                    lineUtils.releaseTask(view, true);
                                    CrossView crossView = crossViews.remove(themeEndClip);
                                    removeView(crossView);
                                }
                            }

                            themeEndClip = bean;

                            if (bean != null) {
                                ClipView view = new ClipView(getContext(), bean, host);

                                view.setParentWidth(getWidth());
                                clipViews.put(bean, view);
                                view.setScaleRuler(scaleRuler, timeScale.getTime());
                                view.setListener(new ClipView.ClipListener() {
                                    @Override
                                    public void onClick(ClipBean bean) {
                                        if (clipListener != null) {
                                            clipListener.onClipClick(bean);
                                        }
                                    }

                                    @Override
                                    public void onLongPress(ClipBean bean) {

                                        // ENDING, THEME_START and THEME_END clips ignore long
                                        // press.
                                        if (bean.clipType == ClipBean.ClipType.ENDING || bean.clipType == ClipBean.ClipType.THEME_START ||
                                                bean.clipType == ClipBean.ClipType.THEME_END) {
                                            return;
                                        }

                                        if (state != State.Clip) return;
                                        vibrate();
                                    }
                                });

                                addView(view);


                                CrossView crossView = new CrossView(getContext(), bean, host);
                                crossView.setListener(crossBean -> {
                                    if (clipListener != null) {
                                        clipListener.onClipSelectionChanged(crossBean);
                                    }
                                });
                                crossViews.put(bean, crossView);
                                addView(crossView);
                            }
                        }

                        rebuildClipOrderAll();
                        rebuildClipOrder();
                    }

                    // No thread or bean check here; it does nothing unless the clip has a view.
                    @Override
                    public void refreshClip(ClipBean clipBean) {
                        ClipView clipView = clipViews.get(clipBean);
                        if (clipView != null) {
                            clipView.reloadThumbnails();
                            clipView.updateLayout();
                            rebuildClipOrderAll();
                        }
                    }

                    // Same pattern as setVolume: an unchanged flag returns early, and a change
                    // only redraws.
                    @Override
                    public void setMute(ClipBean clipBean, boolean isMute) {
                        TimelineChecks.assertOnMainThread();
                        TimelineChecks.checkBean(clipBean);
                        if (clipBean.muted == isMute) {
                            return;
                        }
                        clipBean.muted = isMute;

                        ClipView clipView = clipViews.get(clipBean);
                        if (clipView != null) {
                            clipView.invalidate();
                        }
                    }

                    // Type and length problems are only logged. Position must lie between 0 and
                    // the clip count inclusive, so with three clips 3 appends and 4 is rejected
                    // with a log line, dropping the ClipView that was already built.
                    @Override
                    public void addClip(int position, ClipBean bean) {
                        TimelineChecks.assertOnMainThread();
                        TimelineChecks.checkBean(bean);
                        if (bean.clipType != ClipBean.ClipType.NORMAL && bean.clipType != ClipBean.ClipType.PIP_SCENE) {
                            logger.onClipNameChanged("clipBean.clipType must be ClipBean.ClipType.NORMAL");
                        }
                        if (bean.length > bean.sourceDuration) {
                            logger.onClipNameChanged("addClip length=" + bean.length + ",innerTotalProgress=" + bean.sourceDuration);
                        }

                        ClipView view = new ClipView(getContext(), bean, host);
                        view.setParentWidth(getWidth());

                        if (position >= 0 && position <= clipOrder.size()) {
                            clipOrder.add(position, bean);
                            clipViews.put(bean, view);
                            view.setScaleRuler(scaleRuler, timeScale.getTime());
                            view.setListener(new ClipView.ClipListener() {
                                @Override
                                public void onClick(ClipBean bean) {
                                    if (clipListener != null) {
                                        clipListener.onClipClick(bean);
                                    }
                                }

                                @Override
                                public void onLongPress(ClipBean bean) {

                                    if (bean.clipType == ClipBean.ClipType.ENDING) {
                                        return;
                                    }

                                    if (state != State.Clip) return;
                                    vibrate();
                                    // Sorting needs at least two clips; with a single clip the
                                    // long press asks the listener to add one.
                                    if (getClips().size() > 1) {
                                        startSort(bean);
                                    } else {
                                        if (clipListener != null) {
                                            clipListener.onAddClip(getContext());
                                        }
                                    }
                                }
                            });
                            addView(view);

                            CrossView crossView = new CrossView(getContext(), bean, host);
                            crossView.setListener(crossBean -> {
                                if (clipListener != null) {
                                    clipListener.onClipSelectionChanged(crossBean);
                                }
                            });
                            crossViews.put(bean, crossView);
                            addView(crossView);

                            rebuildClipOrderAll();
                            rebuildClipOrder();
                        } else {
                            logger.onClipNameChanged("checkPositionIndex" + position);
                            return;
                        }
                    }

                    @Override
                    public void setMusicSpectrum(ClipBean bean, int length, Float[] spectrum) {
                        new StringBuilder().append("setMusicSpectrum length=").append(length).append(",clipBean=")
                                .append(bean.path);
                    }

                    // Returns the live clipOrder list itself, without theme clips.
                    @Override
                    public List<ClipBean> getClips() {
                        return clipOrder;
                    }

                    public final boolean isOutOfRange(int index) {
                        return index < 0 || index >= clipOrder.size();
                    }

                    // Indexes are checked against the current size and isChange must be true. "to"
                    // is applied after removal: [A,B,C,D] with from 0 and to 2 gives [B,C,A,D].
                    @Override
                    public void moveClip(int from, int to, boolean isChange) {
                        TimelineChecks.assertOnMainThread();
                        if (isOutOfRange(from)) return;
                        if (isOutOfRange(to)) return;
                        if (!isChange) return;

                        ClipBean bean = clipOrder.remove(from);
                        clipOrder.add(to, bean);
                        rebuildClipOrderAll();
                        rebuildClipOrder();
                    }
                };
            }
            return clipCallbacks;
        }

        /**
         * Position of a clip in clipOrder, read through the cached callbacks.
         */
        public final int indexInOrder(ClipBean clip) {
            return clipCallbacks.getClips().indexOf(clip);
        }

        /**
         * Starts a long-press sort. A null clip or a non-zero sortProgress (a sort or its exit
         * still running) is ignored. It records the starting scroll and time, enters the Sort
         * touch block, copies clipOrder into newOrder, lifts the clip's view to the top and
         * animates into the collapsed layout.
         */
        public void startSort(ClipBean clip) {
            if (clip == null || sortProgress != 0) {
                return;
            }
            draggedClip = clip;
            sortStartTime = scrollTime;
            setTouchBlock(TouchEvent.TouchBlock.Sort);

            sortStartX = getScrollX();
            sortEndX = sortStartX;
            dragIndex = clipOrder.indexOf(draggedClip);
            newOrder.clear();
            newOrder.addAll(clipOrder);
            ClipView clipView = clipViews.get(draggedClip);

            bringChildToFront(clipView);

            if (clipListener != null && draggedClip != null) {
                if (visibleClips.contains(draggedClip)) {
                    clipListener.onClipIndexChanged(indexInOrder(draggedClip));
                }
            }

            // Scroll target that puts the centre of the clip's collapsed slot under the finger.
            // With index 3, 174 px thumbnails, a 1080 px view and touchDownX 500, the target is
            // 3.5 × 174 + 540 − 500 = 649, and the slot centre at 1149 content px lands at 1149 −
            // 649 = 500 on screen.
            sortEndX = (long) ((clipOrder.indexOf(draggedClip) + 0.5f) * clipView.getThumbnailSize() + getWidth() / 2 - touchDownX);

            if (sortAnimator != null && sortAnimator.isRunning()) {
                sortAnimator.cancel();
            }
            if (restoreAnimator != null && restoreAnimator.isRunning()) {
                restoreAnimator.cancel();
            }
            // Each frame raises sortProgress, pushes it to the float view, clip views and ruler,
            // scales the dragged clip up to 1.2, scrolls linearly toward sortEndX and requests
            // layout so the clips collapse toward thumbnail order.
            sortAnimator = ValueAnimator.ofFloat(0, 1);
            sortAnimator.addUpdateListener(animation -> {
                float fraction = (float) animation.getAnimatedValue();
                sortProgress = fraction;
                floatView.setSortingValue(sortProgress);

                for (ClipBean clipBean : clipOrder) {
                    ClipView view = clipViews.get(clipBean);
                    if (view != null) {
                        view.setSortAnimF(sortProgress);
                    }
                }
                rulerHandler.setSortProgress(sortProgress);

                ClipView view = clipViews.get(draggedClip);
                if (view != null) {
                    view.setScaleX(1 + 0.2f * sortProgress);
                    view.setScaleY(1 + 0.2f * sortProgress);
                }

                // The touch point is held at the down position during the entry animation, so the
                // dragged clip stays under the original finger while the layout shifts beneath it.
                touchX = touchDownX;
                touchY = touchDownY;

                applyDragOffset();

                scrollToPosition((int) (sortStartX + fraction * (sortEndX - sortStartX)), 0);
                requestLayout();

            });
            sortAnimator.setDuration(ANIM_DURATION);
            sortAnimator.addListener(new Animator.AnimatorListener() {
                @Override
                public void onAnimationStart(Animator animation) {
                }

                @Override
                public void onAnimationEnd(Animator animation) {
                }

                @Override
                public void onAnimationCancel(Animator animation) {
                }

                @Override
                public void onAnimationRepeat(Animator animation) {

                }
            });

            // The logger is told through onClipDeleted as soon as the sort starts, before anything
            // is deleted.
            if (logger != null) logger.onClipDeleted();

            sortAnimator.start();
        }

        /**
         * Only the Sort block is handled here; other blocks reach their own handlers from
         * handleBlockTouch.
         */
        public void dispatchTouch(MotionEvent event) {
            switch (touchEvent.getTouchBlock()) {
                case Sort:
                    dragSort(event);
                    break;
                default:
            }
        }

        /**
         * Each bringChildToFront moves a view to the top, so clips end stacked in visible order
         * and all markers end above all clips.
         */
        public void rebuildClipOrder() {
            for (ClipBean colorClip : visibleClips) {
                ClipView clipView = clipViews.get(colorClip);

                if (clipView != null) {
                    bringChildToFront(clipView);
                    clipView.updateLayout();
                    clipView.invalidate();
                }
            }


            for (ClipBean colorClip : visibleClips) {
                CrossView crossView = crossViews.get(colorClip);
                if (crossView != null) {
                    bringChildToFront(crossView);
                }
            }

        }

        /**
         * Handles move and release events while sorting; other actions are ignored.
         */
        public final void dragSort(MotionEvent event) {

            switch (event.getActionMasked()) {
                case MotionEvent.ACTION_MOVE:

                    // Each move updates the delete target size, opens or closes the delete zone,
                    // may change the proposed order, updates auto-scroll limits and repositions
                    // the dragged clip.
                    touchX = event.getX();
                    touchY = event.getY();

                    //刷新删除按钮
                    if (touchY < sortLowerThreshold) {
                        deleteDrawer.setDeleteScale(1);
                    } else if (touchY < sortUpperThreshold) {
                        // With lower 100 dp, upper 196 dp and the finger at 148 dp the scale is 1
                        // + 48 / 96 × 0.3 = 1.15.
                        deleteDrawer.setDeleteScale(1 + (touchY - sortLowerThreshold) * 1f / (sortUpperThreshold - sortLowerThreshold) * 0.3f);
                    } else {
                        deleteDrawer.setDeleteScale(1.3f);
                    }

                    // Above the upper threshold an open or opening delete zone is closed; at or
                    // below it a closed zone is opened. The opposite animator is cancelled first
                    // so only one drives sortFactor, and a running one is not restarted.
                    if (touchY < sortUpperThreshold) {
                        if (sortFactor != 0) {
                            openAnimator.cancel();
                            if (!closeAnimator.isRunning()) {
                                closeAnimator.start();
                            }
                        }
                    }

                    if (touchY >= sortUpperThreshold) {
                        if (sortFactor == 0) {
                            closeAnimator.cancel();
                            if (!openAnimator.isRunning()) {
                                openAnimator.start();
                            }
                        }
                    }

                    // Reordering waits until the entry animation has reached exactly 1. The slot
                    // comes from the finger's content x minus the half-width padding, divided by
                    // clipWidth and clamped to the list. With scrollX 649, a 1080 px view and
                    // touchX 800: 800 + 649 − 540 = 909, and 909 / 174 gives slot 5.
                    if (sortProgress == 1) {
                        float realX = touchX + getScrollX() - getWidth() / 2;
                        int selectedIndex = (int) (realX / clipWidth);
                        if (selectedIndex < 0) selectedIndex = 0;
                        if (selectedIndex > clipOrder.size() - 1) {
                            selectedIndex = clipOrder.size() - 1;
                        }
                        // A slot holding an ENDING clip leaves newOrder unchanged, but the
                        // neighbour animation still restarts from the current translations.
                        if (dragIndex < clipOrder.size() && dragIndex != selectedIndex) {
                            ClipBean secondBean = clipOrder.get(selectedIndex);
                            if (secondBean.clipType != ClipBean.ClipType.ENDING) {
                                dragIndex = selectedIndex;
                                newOrder.clear();
                                newOrder.addAll(clipOrder);
                                newOrder.remove(draggedClip);
                                newOrder.add(dragIndex, draggedClip);
                            }
                            moveAnimator.cancel();
                            moveAnimator.start();
                        }
                    }
                    checkAutoScroll();

                    applyDragOffset();

                    break;

                case MotionEvent.ACTION_CANCEL:
                // A release or cancel deletes only if a clip listener exists and the delete zone
                // is even partly open; the listener hears about it through onClipLongPress before
                // finishSort runs.
                case MotionEvent.ACTION_UP:
                    if (clipListener != null && sortFactor != 0) {
                        clipListener.onClipLongPress(clipHandler.draggedClip);
                        clipHandler.finishSort(true);
                    } else {
                        clipHandler.finishSort(false);
                    }
                    break;
            }
        }

        /**
         * Each other clip's target offset is its new index minus its committed index times
         * clipWidth; moving from slot 2 to 1 gives −clipWidth. The start is read again every
         * frame, so the motion is not linear in dragFactor, but it lands exactly on the target at
         * 1.
         */
        public final void applyReorderOffset() {
            for (ClipBean clip : newOrder) {
                if (clip == draggedClip) continue;
                ClipView textView = clipViews.get(clip);
                if (textView == null) continue;
                float startOffset = textView.getTranslationX();
                int dragOrder = newOrder.indexOf(clip);
                int trueOrder = clipOrder.indexOf(clip);
                float endOffset = (dragOrder - trueOrder) * clipWidth;
                textView.setTranslationX(startOffset + dragFactor * (endOffset - startOffset));
            }
        }

        /**
         * Blends two translations by sortFactor. The first centres the clip on the finger and
         * lifts it by two thirds of its sorted height; the second pins it at the horizontal centre
         * and at sortBaseY, shifted by up to half of sortShakeOffset as the finger moves from the
         * middle. Translations are relative to the layout left and top, so scrollX is added for
         * content coordinates.
         */
        public final void applyDragOffset() {
            if (draggedClip == null) return;
            ClipView textView = clipViews.get(draggedClip);

            if (textView != null) {
                float shakeOffset = textView.getSortHeight() * 2f / 3f;
                float scrollOffsetX = getScrollX();
                float oldX = touchX - textView.getLeft() - textView.getSortWidth() / 2f + scrollOffsetX;
                float oldY = touchY - textView.getTop() - textView.getSortHeight() / 2f - shakeOffset;

                // A finger at the horizontal centre adds no shift; at the right edge it adds 0.5 ×
                // sortShakeOffset, which is 10 dp.
                float newX = getWidth() / 2 + (touchX / getWidth() - 0.5f) * sortShakeOffset - textView.getLeft() - textView.getSortWidth() / 2f + scrollOffsetX;//居中
                float newY = sortBaseY + sortMinHeight / 2 + (touchY - sortBaseY) / getHeight() * sortShakeOffset - textView.getTop() - textView.getSortHeight() / 2f;

                textView.setTranslationX(oldX + sortFactor * (newX - oldX));
                textView.setTranslationY(oldY + sortFactor * (newY - oldY));
            }
        }

        /**
         * In normal layout each clip starts at startTime / scaleRuler plus the view's own x offset
         * plus half the view width. With startTime 3000, scaleRuler 10, a 1080 px view and offset
         * 0, the left edge is 840. During a sort each clip is placed between that position and its
         * thumbnail slot, and markers and the end view are collapsed to zero size.
         */
        public void layoutClips(boolean changed, int l, int t, int r, int b) {
            if (sortProgress != 0) {
                for (int i = 0; i < visibleClips.size(); i++) {
                    ClipBean bean = visibleClips.get(i);
                    ClipView view = clipViews.get(bean);
                    if (view == null) continue;

                    if (clipOrder.contains(bean)) {
                        int startX = (int) (bean.startTime / scaleRuler) + view.getXOffset() + getWidth() / 2;
                        int endX = (int) (view.getHopeWidth() + startX);

                        // The collapsed slot uses the position in visibleClips, so a theme start
                        // clip takes slot 0 whenever it is present.
                        int orderIndex = i;

                        int orderStartX = view.getThumbnailSize() * orderIndex + view.getXOffset() + getWidth() / 2;
                        int orderEndX = (int) (orderStartX + view.getSortWidth());

                        // These locals hide the outer sort scroll fields of the same names, which
                        // stay untouched here. With startX 840, orderStartX 1062 and sortProgress
                        // 0.5, the left edge is 951.
                        int sortStartX = (int) (sortProgress * (orderStartX - startX) + startX);
                        int sortEndX = (int) (sortProgress * (orderEndX - endX) + endX);

                        view.layout(sortStartX, clipTop + view.getYOffset(), sortEndX, (int) (view.getHopeHeight() + clipTop + view.getYOffset()));
                    } else {
                        // Theme clips are not in clipOrder, so they are given a zero-size box
                        // while sorting.
                        view.layout(0, 0, 0, 0);
                    }

                    if (bean.getTailTransition() != null) {
                        CrossView crossView = crossViews.get(bean);
                        if (crossView == null) continue;
                        crossView.layout(0, 0, 0, 0);
                    }
                }

                endView.layout(0, 0, 0, 0);

            } else {

                for (ClipBean bean : visibleClips) {
                    ClipView view = clipViews.get(bean);

                    if (view != null) {
                        int normalStartX = (int) (bean.startTime / scaleRuler) + view.getXOffset() + getWidth() / 2;
                        int normalEndX = (int) (view.getHopeWidth() + normalStartX);

                        view.layout(normalStartX, clipTop + view.getYOffset(), normalEndX, (int) (view.getHopeHeight() + clipTop + view.getYOffset()));

                        if (bean.getTailTransition() != null) {

                            CrossView crossView = crossViews.get(bean);

                            if (crossView == null) continue;

                            // Markers are shown only in Clip state and never after the last
                            // visible clip, using the index written by rebuildClipOrderAll; each
                            // is centred on the clip's right edge.
                            if (state == State.Clip && bean.index != visibleClips.size() - 1) {

                                crossView.layout(view.getRight() + view.getXOffset() - crossSize / 2, crossTop + view.getYOffset(), view.getRight() + view.getXOffset() + crossSize / 2, crossTop + crossSize + view.getYOffset());

                            } else {
                                crossView.layout(0, 0, 0, 0);
                            }
                        }

                    }
                }

                // The end view follows the content end only in Clip state, with no theme end clip
                // and at least one clip; in every other case it gets a zero-size box.
                if (state == State.Clip && themeEndClip == null) {
                    if (clipOrder.size() > 0) {
                        endView.layout((int) (contentLength / scaleRuler + endView.getXOffset() + getWidth() / 2), clipTop, (int) (contentLength / scaleRuler + endView.getXOffset() + getWidth() / 2 + endView.getHopeWidth()), (int) (clipTop + endView.getHopeHeight()));
                    } else {
                        endView.layout(0, 0, 0, 0);
                    }
                } else {
                    endView.layout(0, 0, 0, 0);
                }
            }

        }

        public void measureClips(int widthMeasureSpec, int heightMeasureSpec) {
            for (ClipBean bean : visibleClips) {
                ClipView view = clipViews.get(bean);
                if (view != null)
                    view.measure(widthMeasureSpec, heightMeasureSpec);
                if (bean.getTailTransition() != null) {
                    CrossView crossView = crossViews.get(bean);
                    if (crossView != null)
                        crossView.measure(widthMeasureSpec, heightMeasureSpec);
                }
            }
            endView.measure(widthMeasureSpec, heightMeasureSpec);
        }

        /**
         * Passes each clip view its on-screen x and the current scroll time so it can update what
         * it draws for the visible part.
         */
        public void scrollClips() {
            for (ClipBean bean : visibleClips) {
                ClipView view = clipViews.get(bean);

                if (view != null)
                    view.updateOffset(view.getX() - getScrollX(), scrollTime);
            }
        }

        /**
         * Called from onSizeChanged so clip views created while the width was still 0 receive the
         * real width.
         */
        public void onSizeChange(int w, int h, int oldw, int oldh) {
            for (ClipBean bean : visibleClips) {

                BasePlugViewGroup v = clipViews.get(bean);

                if (v != null) {
                    v.setParentWidth(getWidth());
                }
            }

            endView.setParentWidth(getWidth());
        }

        /**
         * Central recompute after any clip change: rebuild visibleClips as theme start, clipOrder,
         * theme end; relink transitions; assign indexes and start times as a running sum of
         * effective durations; then pass the total to setClipMaxTime. Durations 2000, 3000 and
         * 1500 give starts 0, 2000 and 5000 and a total of 6500.
         */
        public void rebuildClipOrderAll() {

            visibleClips.clear();

            if (themeStartClip != null) {
                visibleClips.add(themeStartClip);
            }

            visibleClips.addAll(clipOrder);

            if (themeEndClip != null) {
                visibleClips.add(themeEndClip);
            }

            for (int i = 0; i < visibleClips.size(); i++) {
                ClipBean bean = visibleClips.get(i);

                // Each tail transition is cleared on every pass, so a clip that stopped being next
                // to the theme end loses the link it had.
                bean.tailTransition = null;

                // The first visible clip gets no head transition. A THEME_END clip instead puts
                // its own emptyTransition on the previous clip's tail and keeps whatever
                // headTransition it had.
                if (i == 0) {
                    bean.headTransition = null;
                } else {
                    ClipBean trimBean = visibleClips.get(i - 1);
                    if (bean.clipType == ClipBean.ClipType.THEME_END) {
                        trimBean.tailTransition = bean.emptyTransition;
                    } else {
                        bean.headTransition = trimBean.emptyTransition;
                    }
                }
            }


            long time = 0;
            for (int i = 0; i < visibleClips.size(); i++) {
                ClipBean bean = visibleClips.get(i);
                //顺序、开始时间

                bean.index = i;
                bean.startTime = time;

                time += bean.getEffectiveDuration();

            }
            // setClipMaxTime only reacts when the total or content length changed; requestLayout
            // always runs so new start times are applied.
            setClipMaxTime(time);

            requestLayout();

        }

        /**
         * Sends the new scale to every visible clip view and the end view after setZoom changes
         * scaleRuler.
         */
        public void updateScaleRuler() {

            for (ClipBean bean : visibleClips) {
                ClipView clipView = clipViews.get(bean);

                if (clipView != null) {
                    clipView.setScaleRuler(scaleRuler, timeScale.getTime());
                }
            }
            endView.setScaleRuler(scaleRuler, timeScale.getTime());

        }

        /**
         * Toggles the gap display on every visible clip view; setState shows it on entering
         * Music_Record and hides it on leaving.
         */
        public void setGapVisible(boolean show) {

            for (int i = 0; i < visibleClips.size(); i++) {
                ClipBean bean = visibleClips.get(i);
                ClipView view = clipViews.get(bean);
                if (view != null) {
                    view.setShowGap(show);
                }
            }
        }
    }

    @Override
    public void onExtraTouch(MotionEvent event) {
    }

    /**
     * Owns the time ruler view, which starts at time zero (half the view width) and is given the
     * total time, scale and sort progress.
     */
    public class RulerHandler {
        public TimeRulerView rulerView;

        public RulerHandler() {
            rulerView = new TimeRulerView(getContext(), host);
            rulerView.setScaleRuler(scaleRuler, timeScale.getTime());
            addView(rulerView);
        }

        /**
         * Called from setClipMaxTime so the ruler length follows the clip total.
         */
        public void refreshProgress() {
            rulerView.setTotalProgress(totalTime);
            rulerView.refresh();
            requestLayout();
        }

        public void setSortProgress(float sortProgress) {
            rulerView.setSortAnimF(sortProgress);
        }

        /**
         * Same pattern as the clip views: on-screen x plus current scroll time.
         */
        public void scrollRuler() {
            rulerView.updateOffset(rulerView.getX() - getScrollX(), scrollTime);
        }

        public void onSizeChange(int w, int h, int oldw, int oldh) {
            rulerView.setParentWidth(getWidth());
        }

        public void measureRuler(int wspec, int hspec) {
            rulerView.measure(wspec, hspec);
        }

        public void drawRuler(Canvas canvas) {
        }

        /**
         * Time reported by the shared time scale; onZoom compares it before and after a zoom to
         * decide whether to report a position change.
         */
        public long getTimeAtScroll() {
            return timeScale.getTime();
        }

        /**
         * The ruler's left edge is time zero plus the view's own x offset, at the top of the
         * timeline.
         */
        public void layoutRuler(boolean changed, int l, int t, int r, int b) {
            rulerView.layout(getWidth() / 2 + rulerView.getXOffset(), 0, (int) (getWidth() / 2 + rulerView.getXOffset() + rulerView.getHopeWidth()), (int) rulerView.getHopeHeight());
        }

        public void updateScaleRuler() {
            rulerView.setScaleRuler(scaleRuler, timeScale.getTime());
        }
    }

    /**
     * Owns the audio rows: an add button for each of music, record and effect at time zero, the
     * mute-all and theme-music buttons left of it, and one view per MusicBean. Long press starts a
     * centre drag and edge touches start a trim; both report through musicListener.
     */
    public class MusicHandler {

        public MusicCallbacks musicCallbacks;
        public int muteTop = (int) DisplayUtils.dpToPx(getContext(), 53);
        public int themeTop = (int) DisplayUtils.dpToPx(getContext(), 111);
        public int sideMargin = (int) DisplayUtils.dpToPx(getContext(), 12);
        /**
         * When false the theme-music button gets a zero-size box; setShowThemeMusic changes it and
         * requests layout.
         */
        public boolean showThemeMusic;
        public int musicTop = (int) DisplayUtils.dpToPx(getContext(), 110);
        public int recordTop = (int) DisplayUtils.dpToPx(getContext(), 150);
        public int effectTop = (int) DisplayUtils.dpToPx(getContext(), 190);
        public int themeBottom = (int) DisplayUtils.dpToPx(getContext(), 111);
        public int muteBottom = (int) DisplayUtils.dpToPx(getContext(), 28);

        public void beforeDraw() {
        }

        /**
         * While sorting, or in Clip or Sticker state, every music view and button is collapsed to
         * zero size. In Music state each bean goes in the row for its audio type; in Music_Record
         * state only RECORD beans are shown, in the first row at musicTop.
         */
        public void layoutMusic(boolean changed, int l, int t, int r, int b) {

            if (sortProgress != 0) {

                defaultMusicView.layout(0, 0, 0, 0);
                recordView.layout(0, 0, 0, 0);
                effectView.layout(0, 0, 0, 0);
                muteView.layout(0, 0, 0, 0);
                themeView.layout(0, 0, 0, 0);

                for (MusicBean bean : musicBeans) {

                    MusicViewGroup musicView = musicViews.get(bean);

                    if (musicView != null) {
                        musicView.layout(0, 0, 0, 0);
                    }
                }

            } else {
                if (state == State.Music) {
                    defaultMusicView.layout(getWidth() / 2, musicTop, (int) (defaultMusicView.getHopeWidth() + getWidth() / 2), (int) (defaultMusicView.getHopeHeight() + musicTop));
                    recordView.layout(getWidth() / 2, recordTop, (int) (recordView.getHopeWidth() + getWidth() / 2), (int) (recordView.getHopeHeight() + recordTop));
                    effectView.layout(getWidth() / 2, effectTop, (int) (effectView.getHopeWidth() + getWidth() / 2), (int) (effectView.getHopeHeight() + effectTop));
                    // The mute button ends sideMargin left of time zero; the theme button below it
                    // reuses the mute button's size.
                    muteView.layout((int) (getWidth() / 2 - sideMargin - muteView.getHopeWidth()), muteTop, getWidth() / 2 - sideMargin, (int) (muteTop + muteView.getHopeHeight()));
                    if (showThemeMusic) {
                        themeView.layout((int) (getWidth() / 2 - sideMargin - muteView.getHopeWidth()), themeTop, getWidth() / 2 - sideMargin, (int) (themeTop + muteView.getHopeHeight()));
                    } else {
                        themeView.layout(0, 0, 0, 0);
                    }
                    for (MusicBean bean : musicBeans) {
                        MusicViewGroup musicView = musicViews.get(bean);
                        if (musicView != null) {
                            int top = 0;
                            // An audio type outside the three cases leaves top at 0.
                            switch (bean.audioType) {
                                case MUSIC:
                                    top = musicTop + musicView.getYOffset();
                                    break;
                                case RECORD:
                                    top = recordTop + musicView.getYOffset();
                                    break;
                                case EFFECT:
                                    top = effectTop + musicView.getYOffset();
                                    break;
                            }
                            // With startTime 4500, scaleRuler 15, a 1080 px view and offset 0, x
                            // is 300 + 540 = 840.
                            int x = (int) (bean.startTime / scaleRuler) + getWidth() / 2 + musicView.getXOffset();
                            int y = top;
                            musicView.layout(x, y, (int) (musicView.getHopeWidth() + bean.startTime / scaleRuler + getWidth() / 2 + musicView.getXOffset()), (int) (musicView.getHopeHeight() + y));
                        }
                    }
                } else if (state == State.Music_Record) {
                    defaultMusicView.layout(0, 0, 0, 0);
                    recordView.layout(0, 0, 0, 0);
                    effectView.layout(0, 0, 0, 0);
                    muteView.layout(0, 0, 0, 0);
                    themeView.layout(0, 0, 0, 0);

                    for (MusicBean bean : musicBeans) {

                        MusicViewGroup musicView = musicViews.get(bean);

                        if (musicView == null) continue;

                        if (bean.audioType == MusicBean.AudioType.RECORD) {
                            int top = musicTop + musicView.getYOffset();
                            int x = (int) (bean.startTime / scaleRuler) + getWidth() / 2 + musicView.getXOffset();
                            int y = top;
                            musicView.layout(x, y, (int) (musicView.getHopeWidth() + bean.startTime / scaleRuler + getWidth() / 2 + musicView.getXOffset()), (int) (musicView.getHopeHeight() + y));

                        } else {
                            musicView.layout(0, 0, 0, 0);
                        }
                    }
                } else {
                    defaultMusicView.layout(0, 0, 0, 0);
                    recordView.layout(0, 0, 0, 0);
                    effectView.layout(0, 0, 0, 0);
                    muteView.layout(0, 0, 0, 0);
                    themeView.layout(0, 0, 0, 0);

                    for (MusicBean bean : musicBeans) {
                        MusicViewGroup musicView = musicViews.get(bean);

                        if (musicView != null) {
                            musicView.layout(0, 0, 0, 0);
                        }
                    }

                }
            }
        }

        /**
         * dragOffset is the pixel gap between finger and edge captured at ACTION_DOWN, so the edge
         * does not jump to the finger. dragStartTime is −1 until the first centre-drag event sets
         * it as the finger's time, and dragStartPos keeps the bean's start from that moment.
         */
        public float dragOffset;
        public long dragStartTime;
        public long dragStartPos;

        /**
         * Measures every music view and the five fixed buttons with the parent's specs.
         */
        public void measureMusic(int wspec, int hspec) {
            for (MusicBean bean : musicBeans) {
                MusicViewGroup musicView = musicViews.get(bean);
                if (musicView != null) {
                    musicView.measure(wspec, hspec);
                }
            }
            defaultMusicView.measure(wspec, hspec);
            recordView.measure(wspec, hspec);
            effectView.measure(wspec, hspec);
            muteView.measure(wspec, hspec);
            themeView.measure(wspec, hspec);
        }

        public boolean enabled = true;
        //声音列表
        public LinkedList<MusicBean> musicBeans = new LinkedList<>();
        /**
         * Kept in step with musicBeans by addMusic, removeMusic and removeAll; lookups depend on
         * the beans' equals and hashCode.
         */
        public HashMap<MusicBean, MusicViewGroup> musicViews = new HashMap<>();

        public MusicDefaultView defaultMusicView;
        public MusicRecordDefaultView recordView;
        public MusicRecordDefaultView effectView;
        public MusicMuteView muteView;
        public MusicChangeThemeMusicView themeView;

        /**
         * Builds the five fixed buttons, each forwarding its click to a matching musicListener
         * method when one is set, and adds them after the clip end view.
         */
        public MusicHandler() {
            defaultMusicView = new MusicDefaultView(getContext(), host);
            defaultMusicView.setIcon(host.getTimeApi().getBitmap(R.drawable.gallery_kit_super_timeline_audio_music));
            defaultMusicView.setScaleRuler(scaleRuler, timeScale.getTime());
            defaultMusicView.setListener(new MusicDefaultView.AddMusicListener() {
                @Override
                public void onAddClick() {
                    if (musicListener != null) {
                        musicListener.onAddMusic();
                    }
                }
            });
            addView(defaultMusicView);
            recordView = new MusicRecordDefaultView(getContext(), host);
            recordView.setIcon(host.getTimeApi().getBitmap(R.drawable.gallery_kit_super_timeline_audio_record));
            recordView.setScaleRuler(scaleRuler, timeScale.getTime());
            recordView.setListener(new MusicRecordDefaultView.ClickListener() {
                @Override
                public void onClick() {
                    if (musicListener != null) {
                        musicListener.onAddRecord();
                    }
                }
            });
            addView(recordView);
            effectView = new MusicRecordDefaultView(getContext(), host);
            effectView.setIcon(host.getTimeApi().getBitmap(R.drawable.gallery_kit_super_timeline_audio_effect));
            effectView.setScaleRuler(scaleRuler, timeScale.getTime());
            effectView.setListener(new MusicRecordDefaultView.ClickListener() {
                @Override
                public void onClick() {
                    if (musicListener != null) {
                        musicListener.onAddEffect();
                    }
                }
            });
            addView(effectView);
            muteView = new MusicMuteView(getContext(), host);
            muteView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (musicListener != null) {
                        musicListener.onMuteAllClick();
                    }
                }
            });
            addView(muteView);
            themeView = new MusicChangeThemeMusicView(getContext(), host);
            themeView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (musicListener != null) {
                        musicListener.onChangeThemeMusic();
                    }
                }
            });
            addView(themeView);

        }

        /**
         * Creates the callback object once and caches it; every method acts on this handler's
         * lists and views.
         */
        public MusicCallbacks getCallbacks() {
            if (musicCallbacks == null) {
                musicCallbacks = new MusicCallbacks() {
                    @Override
                    public void setListener(TimeLineMusicListener listener) {
                        musicListener = listener;
                    }

                    @Override
                    public void setDefaultTexts(String musicText, String recordText, String effectText) {
                        TimelineChecks.assertOnMainThread();
                        defaultMusicView.setStr(musicText);
                        recordView.setStr(recordText);
                        effectView.setStr(effectText);
                    }

                    // Only a real change triggers a layout pass.
                    @Override
                    public void setShowThemeMusic(boolean show) {

                        if (showThemeMusic != show) {
                            showThemeMusic = show;
                            requestLayout();
                        }

                    }


                    @Override
                    public void setSpectrumSwitch(boolean enable) {
                        spectrumEnabled = enable;
                    }

                    @Override
                    public void setThemeMusicText(String text) {
                        themeView.setStr(text);
                    }

                    // A bean already in the list is refreshed through updateMusic instead of being
                    // added twice. A new bean gets a view wired to the drag handlers, then
                    // updateSmallState shrinks the add button for its row.
                    @Override
                    public void addMusic(MusicBean bean) {
                        TimelineChecks.assertOnMainThread();
                        TimelineChecks.checkBean(bean);
                        if (musicBeans.contains(bean)) {
                            updateMusic(bean);
                            return;
                        }

                        musicBeans.add(bean);


                        MusicViewGroup musicView = new MusicViewGroup(getContext(), bean, host);


                        musicView.setParentWidth(getWidth());
                        musicView.setScaleRuler(scaleRuler, timeScale.getTime());
                        musicView.setListener(new MusicViewGroup.MusicEventListener() {
                            @Override
                            public void onTouchUp(MusicBean musicBean) {
                                if (musicListener != null) {
                                    musicListener.onMusicClick(musicBean);
                                }
                            }

                            // Starts a centre drag: resetting dragStartTime to −1 makes dragCenter
                            // take its anchor from the next event. The bean is selected, marked as
                            // dragging, removed from its own snap points, and the listener gets a
                            // Start report at the current position.
                            @Override
                            public void onLongPress(MusicBean musicBean) {
                                selectedMusic = musicBean;
                                dragStartTime = -1;
                                animateSelect(musicBean, false);
                                musicViews.get(musicBean).setDragging(true);
                                vibrate();
                                updateSnapPoints(musicBean);
                                setTouchBlock(TouchEvent.TouchBlock.MusicCenter);
                                if (musicListener != null) {
                                    musicListener.onMusicTrimmed(selectedMusic, selectedMusic.trimStart, selectedMusic.startTime, selectedMusic.duration, 0, 0, TimeLineAction.Start, TimeLineMusicListener.Location.Center);
                                }
                            }

                            // The event arrives in the music view's coordinates; shifting by the
                            // view's left minus scrollX and by its top turns it into this view's
                            // visible coordinates before it is handled, so an ACTION_DOWN captures
                            // the grab offset at once.
                            @Override
                            public void onRightEdgeTouch(MotionEvent event, MusicBean musicBean) {
                                BaseSuperTimeLine.MusicHandler.this.selectedMusic = musicBean;
                                MusicViewGroup musicView = musicViews.get(musicBean);
                                if (musicView == null) return;
                                updateSnapPoints(musicBean);
                                setTouchBlock(TouchEvent.TouchBlock.MusicRight);
                                event.offsetLocation(musicView.getLeft() - getScrollX(), musicView.getTop());
                                dispatchTouch(event);
                            }

                            @Override
                            public void onLeftEdgeTouch(MotionEvent event, MusicBean musicBean) {

                                BaseSuperTimeLine.MusicHandler.this.selectedMusic = musicBean;
                                MusicViewGroup musicView = musicViews.get(musicBean);
                                if (musicView == null) return;
                                updateSnapPoints(musicBean);
                                setTouchBlock(TouchEvent.TouchBlock.MusicLeft);
                                event.offsetLocation(musicView.getLeft() - getScrollX(), musicView.getTop());
                                dispatchTouch(event);
                            }

                        });
                        musicViews.put(bean, musicView);
                        addView(musicView);
                        updateSmallState();
                    }

                    // Removes bean and view and updates the add-button sizes; a bean that was
                    // never added just passes through.
                    @Override
                    public void removeMusic(MusicBean bean) {
                        TimelineChecks.assertOnMainThread();
                        TimelineChecks.checkBean(bean);
                        musicBeans.remove(bean);
                        MusicViewGroup musicView = musicViews.remove(bean);

                        if (musicView != null) {
                            removeView(musicView);
                        }
                        updateSmallState();
                    }

                    // Linear search; each bean's engineId must be non-null for equals.
                    @Override
                    public MusicBean getMusicByEngineId(String engineId) {
                        TimelineChecks.assertOnMainThread();
                        TimelineChecks.checkEngineId(engineId);

                        for (MusicBean bean : musicBeans) {
                            if (bean.engineId.equals(engineId)) {
                                return bean;
                            }
                        }
                        return null;
                    }

                    // Views are removed while iterating and the list is cleared afterwards, so the
                    // list is not changed during the loop.
                    @Override
                    public void removeAll() {
                        for (MusicBean bean : musicBeans) {
                            MusicViewGroup musicView = musicViews.remove(bean);
                            if (musicView != null) {
                                removeView(musicView);
                            }
                        }

                        musicBeans.clear();

                        updateSmallState();
                    }

                    // Only sets the flag; no view is redrawn here.
                    @Override
                    public void setRecording(MusicBean bean, boolean isRecording) {
                        bean.isRecording = isRecording;
                    }

                    // Stores the spectrum data on the bean and asks its view to redraw the
                    // spectrum if the bean has one.
                    @Override
                    public void setSpectrum(MusicBean bean, int length, Float[] spectrum) {
                        TimelineChecks.assertOnMainThread();
                        TimelineChecks.checkBean(bean);
                        bean.spectrum = spectrum;
                        bean.spectrumLength = length;

                        MusicViewGroup musicView = musicViews.get(bean);

                        if (musicView != null) {
                            musicView.refreshSpectrumView();
                        }
                    }

                    // Negative values are logged but the refresh still runs.
                    @Override
                    public void refreshMusic(MusicBean bean) {
                        if (bean.innerTotalProgress < 0 || bean.duration < 0) {
                            logger.onClipNameChanged("musicBean.innerTotalProgress =" + bean.innerTotalProgress + " musicBean.duration =" + bean.duration);
                        }
                        MusicViewGroup musicView = musicViews.get(bean);

                        if (musicView != null) {
                            musicView.rebuildSpectrumViews();
                            musicView.invalidate();
                            musicView.updateLayout();
                            requestLayout();
                        }
                        updateSmallState();
                    }

                    // Non-positive values are logged but the view is still relaid out.
                    @Override
                    public void updateMusic(MusicBean bean) {
                        if (bean.innerTotalProgress <= 0 || bean.duration <= 0) {
                            logger.onClipNameChanged("musicBean.innerTotalProgress <= 0 || musicBean.duration <= 0");
                        }
                        MusicViewGroup musicView = musicViews.get(bean);
                        if (musicView != null) {
                            musicView.invalidate();
                            musicView.updateLayout();
                            requestLayout();
                        }
                        updateSmallState();

                    }

                    // A negative start or length is logged and rejected; newInnerStart is not
                    // checked. The bean changes only when at least one value differs.
                    @Override
                    public void setTimeRange(MusicBean bean, long newInnerStart, long newOutStart, long newLength) {
                        TimelineChecks.assertOnMainThread();
                        TimelineChecks.checkBean(bean);
                        if (newOutStart < 0 || newLength < 0) {
                            logger.onClipNameChanged("MusicTrimBean setTimeRange length=" + newLength + ",newInnerStart=" + newInnerStart + ",newOutStart=" + newOutStart);
                            return;
                        }
                        if (bean.trimStart != newInnerStart || bean.startTime != newOutStart || bean.duration != newLength) {
                            bean.trimStart = newInnerStart;
                            bean.startTime = newOutStart;
                            bean.duration = newLength;
                            updateMusic(bean);
                        }

                    }

                    // Volume is stored only when the bean has a view.
                    @Override
                    public void setVolume(MusicBean bean, int volume) {
                        TimelineChecks.assertOnMainThread();
                        TimelineChecks.checkBean(bean);
                        MusicViewGroup musicView = musicViews.get(bean);

                        if (musicView != null) {
                            bean.volume = volume;
                            musicView.updateVolume();
                        }
                    }

                    @Override
                    public LinkedList<MusicBean> getMusicList() {
                        return musicBeans;
                    }

                    // Returns x 32 dp right of the view centre and y 126 dp below the view's
                    // screen top.
                    @Override
                    public int[] getGuideLocation() {
                        int[] location = new int[2];
                        BaseSuperTimeLine.this.getLocationOnScreen(location);
                        return new int[]{getWidth() / 2 + (int) DisplayUtils.dpToPx(getContext(), 32), location[1] + (int) DisplayUtils.dpToPx(getContext(), 126)};
                    }

                    @Override
                    public void setMuteText(String muteText, String unMuteText) {
                        muteView.setMuteStr(muteText, unMuteText);
                    }

                    @Override
                    public void setMuteAll(boolean isMuteAll) {
                        muteView.setMuteAll(isMuteAll);
                    }

                };
            }
            return musicCallbacks;
        }

        public MusicBean selectedMusic;

        /**
         * Routes to the left trim, right trim or move depending on the block set when the drag
         * began.
         */
        public void dispatchTouch(MotionEvent event) {
            switch (touchEvent.getTouchBlock()) {
                case MusicLeft:
                    dragLeft(event);
                    break;
                case MusicRight:
                    dragRight(event);
                    break;
                case MusicCenter:
                    dragCenter(event);
                    break;
            }
        }

        /**
         * Collects snap times: start and end of every other music bean and, unless the excluded
         * bean is a clip, start and start plus trimmed length of every visible clip. The HashSet
         * drops equal times.
         */
        public void updateSnapPoints(Object excludedBean) {
            HashSet<Long> positions = new HashSet<>();

            for (MusicBean bean : musicHandler.musicBeans) {
                if (bean == excludedBean) continue;
                positions.add(bean.startTime);
                positions.add(bean.startTime + bean.duration);
            }

            if (!(excludedBean instanceof ClipBean)) {
                for (ClipBean bean : clipHandler.visibleClips) {
                    if (bean == excludedBean) continue;
                    positions.add(bean.startTime);
                    positions.add(bean.startTime + bean.length);
                }
            }
            snapHelper.setSnapPoints(positions);
        }

        /**
         * Moves a music bean with the finger. The first event sets the anchor, each later event
         * adds the finger's time change to the original start, then snapping, clamping to 0 and
         * totalTime minus duration, and an overlap test against beans of the same audio type
         * follow. With start 2000, anchor 5000 and the finger at 6200, newStart is 3200.
         */
        public final void dragCenter(MotionEvent event) {

            if (musicListener == null || selectedMusic == null) {
                setTouchBlock(TouchEvent.TouchBlock.Null);
                return;
            }

            if (dragStartTime == -1) {
                dragStartTime = (long) ((event.getX() - getWidth() / 2 + getScrollX()) * scaleRuler);
                dragStartPos = selectedMusic.startTime;
            }

            long newTime = (long) ((event.getX() - getWidth() / 2 + getScrollX()) * scaleRuler);
            long newStart = dragStartPos + (newTime - dragStartTime);
            newStart = snapHelper.computeSnapTime(event.getX() - lastTouchX, newStart, newStart + selectedMusic.duration, selectedMusic.startTime, selectedMusic.startTime + selectedMusic.duration);
            if (newStart < 0) newStart = 0;
            if (newStart + selectedMusic.duration > totalTime) newStart = totalTime - selectedMusic.duration;

            boolean overlap = false;
            for (MusicBean bean : musicBeans) {
                if (bean != selectedMusic && bean.audioType == selectedMusic.audioType) {
                    // Intervals are half-open: another bean at 0–3000 and newStart 3000 give max
                    // 3000 < min 3000, which is false, so touching edges do not overlap.
                    if (Math.max(bean.startTime, newStart) < Math.min(bean.startTime + bean.duration, selectedMusic.duration + newStart)) {
                        overlap = true;
                    }
                }
            }

            MusicViewGroup musicView = musicViews.get(selectedMusic);
            if (musicView == null) return;
            musicView.setDisable(overlap);

            switch (event.getActionMasked()) {
                case MotionEvent.ACTION_MOVE:
                    // Only the listener is told; startTime on the bean is not changed here, so the
                    // comparison uses whatever value was last applied.
                    if (selectedMusic.startTime != newStart) {
                        musicListener.onMusicTrimmed(selectedMusic, selectedMusic.trimStart, newStart, selectedMusic.duration, 0, 0, TimeLineAction.Ing, TimeLineMusicListener.Location.Center);
                    }
                    break;
                case MotionEvent.ACTION_UP:
                case MotionEvent.ACTION_CANCEL:
                    snapHelper.reset();
                    setTouchBlock(TouchEvent.TouchBlock.Null);
                    musicView.setDragging(false);
                    // When released over another bean, the start goes back to the drag's start
                    // position, the listener gets End with that value, and the view slides from
                    // its current x to the restored x over 150 ms. A view at 900 restored to 840
                    // slides by −60.
                    if (overlap) {
                        float startX = musicView.getX();
                        musicView.getY();
                        selectedMusic.startTime = dragStartPos;
                        musicListener.onMusicTrimmed(selectedMusic, selectedMusic.trimStart, selectedMusic.startTime, selectedMusic.duration, 0, 0, TimeLineAction.End, TimeLineMusicListener.Location.Center);
                        int endX = (int) (selectedMusic.startTime / scaleRuler + getWidth() / 2 + musicView.getXOffset());
                        TranslateAnimation animation = new TranslateAnimation(0, endX - startX, 0, 0);
                        animation.setDuration(150);
                        animation.setAnimationListener(new Animation.AnimationListener() {
                            @Override
                            public void onAnimationStart(Animation animation) {

                            }

                            @Override
                            public void onAnimationEnd(Animation animation) {
                                musicView.setDisable(false);
                                musicView.clearAnimation();
                            }

                            @Override
                            public void onAnimationRepeat(Animation animation) {

                            }
                        });
                        musicView.startAnimation(animation);
                    } else {
                        musicListener.onMusicTrimmed(selectedMusic, selectedMusic.trimStart, selectedMusic.startTime, selectedMusic.duration, 0, 0, TimeLineAction.End, TimeLineMusicListener.Location.Center);
                    }
                    break;
            }
        }

        /**
         * Trims the left edge while keeping the right edge fixed: new start is the finger less the
         * grab offset, snapped, clamped to 0 and to the current end, and length is end minus new
         * start. With start 2000, duration 3000 and scaleRuler 10, a finger moved to 140 px from
         * time zero gives start 1400 and length 3600.
         */
        public final void dragLeft(MotionEvent event) {
            if (musicListener == null || selectedMusic == null) {
                setTouchBlock(TouchEvent.TouchBlock.Null);
                return;
            }

            if (event.getActionMasked() == MotionEvent.ACTION_DOWN) {
                float newOffset = event.getX() - getWidth() / 2 + getScrollX();
                float oldLocation = selectedMusic.startTime / scaleRuler;
                dragOffset = newOffset - oldLocation;
            }

            float newOffset = event.getX() - dragOffset - getWidth() / 2 + getScrollX();
            long newTime = (long) (newOffset * scaleRuler);
            newTime = snapHelper.snapTouchTime(event.getX() - lastTouchX, newTime, selectedMusic.startTime);
            if (newTime <= 0) newTime = 0;
            if (newTime > selectedMusic.startTime + selectedMusic.duration) {
                newTime = selectedMusic.startTime + selectedMusic.duration;
            }
            long newLength = selectedMusic.startTime + selectedMusic.duration - newTime;
            switch (event.getActionMasked()) {
                case MotionEvent.ACTION_DOWN:
                    musicListener.onMusicTrimmed(selectedMusic, selectedMusic.trimStart, newTime, newLength, 0, 0, TimeLineAction.Start, TimeLineMusicListener.Location.Left);
                    break;
                case MotionEvent.ACTION_MOVE:
                    if (selectedMusic.startTime == newTime && selectedMusic.duration == newLength)
                        break;
                    musicListener.onMusicTrimmed(selectedMusic, selectedMusic.trimStart, newTime, newLength, 0, 0, TimeLineAction.Ing, TimeLineMusicListener.Location.Left);
                    break;
                case MotionEvent.ACTION_UP:
                case MotionEvent.ACTION_CANCEL:
                    snapHelper.reset();
                    musicListener.onMusicTrimmed(selectedMusic, selectedMusic.trimStart, selectedMusic.startTime, selectedMusic.duration, 0, 0, TimeLineAction.End, TimeLineMusicListener.Location.Left);
                    setTouchBlock(TouchEvent.TouchBlock.Null);
                    break;
            }
        }

        /**
         * Trims the right edge while keeping the start fixed; the new end is clamped to totalTime,
         * and an end before the start gives length 0 rather than a negative one.
         */
        public final void dragRight(MotionEvent event) {
            if (musicListener == null || selectedMusic == null) {
                setTouchBlock(TouchEvent.TouchBlock.Null);
                return;
            }

            if (event.getActionMasked() == MotionEvent.ACTION_DOWN) {
                float newOffset = event.getX() - getWidth() / 2 + getScrollX();
                float oldLocation = (float) (selectedMusic.startTime + selectedMusic.duration) / scaleRuler;
                dragOffset = newOffset - oldLocation;
            }

            float newOffset = event.getX() - dragOffset - getWidth() / 2 + getScrollX();
            long newTime = (long) (newOffset * scaleRuler);

            newTime = snapHelper.snapTouchTime(event.getX() - lastTouchX, newTime, selectedMusic.startTime + selectedMusic.duration);

            if (newTime > totalTime) {
                newTime = totalTime;
            }
            long newLength = newTime - selectedMusic.startTime;
            if (newLength < 0) {
                newLength = 0;
            }
            switch (event.getActionMasked()) {
                case MotionEvent.ACTION_DOWN:
                    musicListener.onMusicTrimmed(selectedMusic, selectedMusic.trimStart, selectedMusic.startTime, newLength, 0, 0, TimeLineAction.Start, TimeLineMusicListener.Location.Right);
                    break;
                case MotionEvent.ACTION_MOVE:
                    if (newLength != selectedMusic.duration) {
                        musicListener.onMusicTrimmed(selectedMusic, selectedMusic.trimStart, selectedMusic.startTime, newLength, 0, 0, TimeLineAction.Ing, TimeLineMusicListener.Location.Right);
                    }
                    break;
                case MotionEvent.ACTION_UP:
                case MotionEvent.ACTION_CANCEL:
                    snapHelper.reset();
                    musicListener.onMusicTrimmed(selectedMusic, selectedMusic.trimStart, selectedMusic.startTime, selectedMusic.duration, 0, 0, TimeLineAction.End, TimeLineMusicListener.Location.Right);
                    setTouchBlock(TouchEvent.TouchBlock.Null);
                    break;
            }

        }

        /**
         * Updates the width on every music view and the three add buttons.
         */
        public void onSizeChange(int w, int h, int oldw, int oldh) {
            for (MusicBean bean : musicBeans) {
                BasePlugViewGroup view = musicViews.get(bean);
                if (view != null) {
                    view.setParentWidth(getWidth());
                }
            }
            defaultMusicView.setParentWidth(getWidth());
            recordView.setParentWidth(getWidth());
            effectView.setParentWidth(getWidth());
        }

        /**
         * Called on every scroll. It updates the offsets of the music views and add buttons and
         * disables the add button for each row that has a bean strictly around the playhead: a
         * bean at 1000–4000 counts for 1001 to 3999, not at 1000.
         */
        public void refreshProgress() {
            boolean isMusicUsing = false;
            boolean isRecordUsing = false;
            boolean isEffectUsing = false;
            for (MusicBean bean : musicBeans) {
                MusicViewGroup musicView = musicViews.get(bean);
                if (musicView != null) {
                    musicView.updateOffset(musicView.getX() - getScrollX(), scrollTime);
                }

                if (bean.startTime < scrollTime && bean.startTime + bean.duration > scrollTime) {
                    switch (bean.audioType) {
                        case MUSIC:
                            isMusicUsing = true;
                            break;
                        case RECORD:
                            isRecordUsing = true;
                            break;
                        case EFFECT:
                            isEffectUsing = true;
                            break;
                    }
                }
            }
            defaultMusicView.setDisable(isMusicUsing);
            defaultMusicView.updateOffset(defaultMusicView.getX() - getScrollX(), scrollTime);
            recordView.setDisable(isRecordUsing);
            recordView.updateOffset(recordView.getX() - getScrollX(), scrollTime);
            effectView.setDisable(isEffectUsing);
            effectView.updateOffset(effectView.getX() - getScrollX(), scrollTime);

        }

        /**
         * Any bean of a type shrinks that row's add button, whatever its position; refreshScale
         * then passes the total to every music view.
         */
        public void updateSmallState() {

            boolean isMusicUsing = false;
            boolean isRecordUsing = false;
            boolean isEffectUsing = false;
            for (MusicBean bean : musicBeans) {

                switch (bean.audioType) {
                    case MUSIC:
                        isMusicUsing = true;
                        break;
                    case RECORD:
                        isRecordUsing = true;
                        break;
                    case EFFECT:
                        isEffectUsing = true;
                        break;
                }
            }
            defaultMusicView.setIsSmall(isMusicUsing);
            recordView.setIsSmall(isRecordUsing);
            effectView.setIsSmall(isEffectUsing);
            refreshScale();
        }

        /**
         * Gives the current totalTime to the three add buttons and every music view, then requests
         * layout.
         */
        public void refreshScale() {
            defaultMusicView.setTotalProgress(totalTime);
            defaultMusicView.refresh();
            recordView.setTotalProgress(totalTime);
            recordView.refresh();
            effectView.setTotalProgress(totalTime);
            effectView.refresh();

            for (MusicBean bean : musicBeans) {
                MusicViewGroup musicView = musicViews.get(bean);
                if (musicView != null) {
                    musicView.setTotalProgress(totalTime);
                }
            }
            requestLayout();
        }

        /**
         * Sends the new scale to the add buttons and every music view after setZoom.
         */
        public void updateScaleRuler() {
            defaultMusicView.setScaleRuler(scaleRuler, timeScale.getTime());
            recordView.setScaleRuler(scaleRuler, timeScale.getTime());
            effectView.setScaleRuler(scaleRuler, timeScale.getTime());
            for (MusicBean bean : musicBeans) {
                MusicViewGroup musicView = musicViews.get(bean);
                if (musicView != null) {
                    musicView.setScaleRuler(scaleRuler, timeScale.getTime());
                }
            }
        }

    }

    /**
     * Owns the multi-track line that shows every pop bean. A tap starts a centre drag and edge
     * drags start trims limited by walls supplied by the line view; results go to popListener.
     */
    public class StickerHandler {

        public PopBean selectedPop;
        /**
         * Also subtracted from the touch Y in dragCenter to find the track under the finger.
         */
        public int topMargin = (int) DisplayUtils.dpToPx(getContext(), 102);
        public MultiStickerLineView lineView;
        public float touchOffset;
        public long dragStartTime;
        public long dragStartPos;
        /**
         * Time limits for an edge trim, supplied by the line view when the edge drag starts; both
         * trims clamp to them after snapping.
         */
        public long leftWall, rightWall;

        public StickerHandler() {
            lineView = new MultiStickerLineView(getContext(), host);
            lineView.setScaleRuler(scaleRuler, timeScale.getTime());
            lineView.setListener(new MultiStickerLineView.StickerLineListener() {
                // Unlike music, a tap starts the centre drag: it selects the bean, marks it
                // dragging, sets snap points without it and reports Start.
                @Override
                public void onItemClick(PopBean bean) {
                    selectedPop = bean;
                    dragStartTime = -1;
                    lineView.getStickerView(bean).setDragging(true);
                    vibrate();
                    updateSnapPoints(bean);
                    setTouchBlock(TouchEvent.TouchBlock.StickerCenter);
                    if (popListener != null) {
                        popListener.onPopTrimmed(selectedPop, selectedPop.startTime, selectedPop.length, selectedPop.lineIndex, selectedPop.lineIndex, TimeLineAction.Start, TimeLinePopListener.Location.Center);
                    }
                }

                // Shifts the event by −scrollX only; the drag maths below adds getScrollX() back.
                @Override
                public void onRightDrag(PopBean bean, MotionEvent event, long wallLeftX, long wallRightX) {
                    leftWall = wallLeftX;
                    rightWall = wallRightX;
                    selectedPop = bean;
                    event.offsetLocation(-getScrollX(), 0);
                    updateSnapPoints(bean);
                    setTouchBlock(TouchEvent.TouchBlock.StickerRight);
                    handleTouch(event);
                }

                @Override
                public void onLeftDrag(PopBean bean, MotionEvent event, long wallLeftTime, long wallRightTime) {
                    leftWall = wallLeftTime;
                    rightWall = wallRightTime;
                    selectedPop = bean;
                    event.offsetLocation(-getScrollX(), 0);
                    updateSnapPoints(bean);
                    setTouchBlock(TouchEvent.TouchBlock.StickerLeft);
                    handleTouch(event);
                }

                @Override
                public void onItemLongPress(PopBean bean) {
                    popListener.onPopClick(bean);
                }

                @Override
                public void onKeyFrameChanged(PopBean bean, Tick holder) {
                    popListener.onPopTimeChanged(bean, holder);
                }
            });
            addView(lineView);

        }

        /**
         * Same rule as the music version, but takes the other pop beans from the sticker line.
         */
        public void updateSnapPoints(Object excludedBean) {
            HashSet<Long> positions = new HashSet<>();

            for (PopBean bean : lineView.getPopBeans()) {
                if (bean == excludedBean) continue;
                positions.add(bean.startTime);
                positions.add(bean.startTime + bean.length);
            }

            if (!(excludedBean instanceof ClipBean)) {
                for (ClipBean bean : clipHandler.visibleClips) {
                    if (bean == excludedBean) continue;
                    positions.add(bean.startTime);
                    positions.add(bean.startTime + bean.length);
                }
            }
            snapHelper.setSnapPoints(positions);
        }

        public void onSizeChange(int w, int h, int oldw, int oldh) {
            lineView.setParentWidth(getWidth());
        }

        public void refreshProgress() {
            lineView.setTotalProgress(totalTime);
            lineView.refresh();
            requestLayout();
        }


        /**
         * Screen x of the sticker line's left edge: with a 1080 px view, offset 0 and scrollX 300
         * it is 240.
         */
        public float getScrollOffsetX() {
            return getWidth() / 2 + lineView.getOffsetX() - getScrollX();
        }


        public StickerLineApi getApi() {
            return lineView.getApi();
        }

        public void scrollLine() {
            lineView.onProgressChanged(lineView.getX() - getScrollX(), scrollTime);
        }

        /**
         * The line gets real bounds only in Sticker state and when no sort is shown.
         */
        public void layoutLine(boolean changed, int l, int t, int r, int b) {

            if (sortProgress != 0) {

                lineView.layout(0, 0, 0, 0);

            } else {
                if (state == State.Sticker) {
                    lineView.layout(getWidth() / 2 + lineView.getOffsetX(), topMargin, (int) (getWidth() / 2 + lineView.getOffsetX() + lineView.getHopeWidth()), (int) (topMargin + lineView.getHopeHeight()));
                } else {
                    lineView.layout(0, 0, 0, 0);
                }

            }
        }

        public void measureLine(int wspec, int hspec) {
            lineView.measure(wspec, hspec);
        }

        public void updateScaleRuler() {
            lineView.setScaleRuler(scaleRuler, timeScale.getTime());
        }

        /**
         * Each block accepts only the listed pop subtypes; any other subtype is ignored and the
         * touch block stays as it was.
         */
        public void handleTouch(MotionEvent event) {
            switch (touchEvent.getTouchBlock()) {
                case StickerLeft:
                    if (selectedPop instanceof SubtitleBean
                            || selectedPop instanceof PopPipBean
                            || selectedPop instanceof PopPipBean
                            || selectedPop instanceof GenericPopBean
                            || selectedPop instanceof StickerBean
                            || selectedPop instanceof GenericPopBean
                            || selectedPop instanceof GenericPopBean
                    ) {
                        dragLeftEdge(event);
                    }
                    break;
                case StickerRight:
                    if (selectedPop instanceof SubtitleBean
                            || selectedPop instanceof PopPipBean
                            || selectedPop instanceof PopPipBean
                            || selectedPop instanceof GenericPopBean
                            || selectedPop instanceof StickerBean
                            || selectedPop instanceof GenericPopBean
                            || selectedPop instanceof GenericPopBean
                    ) {
                        dragRightEdge(event);
                    }
                    break;
                case StickerCenter:

                    if (selectedPop instanceof PopPipBean
                            || selectedPop instanceof PopPipBean
                            || selectedPop instanceof GenericPopBean
                            || selectedPop instanceof StickerBean
                            || selectedPop instanceof GenericPopBean
                            || selectedPop instanceof GenericPopBean
                            || selectedPop instanceof SubtitleBean
                    ) {
                        dragCenter(event);
                    }
                    break;
            }
        }

        /**
         * Trims the right edge of a pop: grab offset at ACTION_DOWN, snap toward the current end,
         * then clamp between the walls, with length measured from the unchanged start.
         */
        public final void dragRightEdge(MotionEvent event) {
            if (popListener == null || selectedPop == null) {
                setTouchBlock(TouchEvent.TouchBlock.Null);
                return;
            }

            if (event.getActionMasked() == MotionEvent.ACTION_DOWN) {
                float newOffset = event.getX() - getWidth() / 2 + getScrollX();
                float oldLocation = (float) (selectedPop.startTime + selectedPop.length) / scaleRuler;
                touchOffset = newOffset - oldLocation;
            }

            float newOffset = event.getX() - touchOffset - getWidth() / 2 + getScrollX();
            long newTime = (long) (newOffset * scaleRuler);

            newTime = snapHelper.snapTouchTime(event.getX() - lastTouchX, newTime, selectedPop.startTime + selectedPop.length);

            // Walls are applied after snapping, so a snap point cannot pull the edge past them.
            if (newTime <= leftWall) newTime = leftWall;
            if (newTime >= rightWall) newTime = rightWall;
            long newLength = newTime - selectedPop.startTime;

            switch (event.getActionMasked()) {
                case MotionEvent.ACTION_DOWN:
                    popListener.onPopTrimmed(selectedPop, selectedPop.startTime, newLength, selectedPop.lineIndex, selectedPop.lineIndex, TimeLineAction.Start, TimeLinePopListener.Location.Right);
                    break;
                case MotionEvent.ACTION_MOVE:
                    if (selectedPop.length != newLength) {
                        popListener.onPopTrimmed(selectedPop, selectedPop.startTime, newLength, selectedPop.lineIndex, selectedPop.lineIndex, TimeLineAction.Ing, TimeLinePopListener.Location.Right);
                    }
                    break;
                case MotionEvent.ACTION_UP:
                case MotionEvent.ACTION_CANCEL:
                    snapHelper.reset();
                    popListener.onPopTrimmed(selectedPop, selectedPop.startTime, selectedPop.length, selectedPop.lineIndex, selectedPop.lineIndex, TimeLineAction.End, TimeLinePopListener.Location.Right);
                    setTouchBlock(TouchEvent.TouchBlock.Null);
                    break;
            }
        }

        /**
         * Trims the left edge with the end held fixed: the new start is snapped, clamped between
         * the walls, and length is old end minus new start.
         */
        public final void dragLeftEdge(MotionEvent event) {
            if (popListener == null || selectedPop == null) {
                setTouchBlock(TouchEvent.TouchBlock.Null);
                return;
            }

            if (event.getActionMasked() == MotionEvent.ACTION_DOWN) {
                float newOffset = event.getX() - getWidth() / 2 + getScrollX();
                float oldLocation = selectedPop.startTime / scaleRuler;
                touchOffset = newOffset - oldLocation;
            }

            float newOffset = event.getX() - touchOffset - getWidth() / 2 + getScrollX();
            long newTime = (long) (newOffset * scaleRuler);

            newTime = snapHelper.snapTouchTime(event.getX() - lastTouchX, newTime, selectedPop.startTime);
            if (newTime <= leftWall) newTime = leftWall;
            if (newTime >= rightWall) newTime = rightWall;

            long newLength = selectedPop.startTime + selectedPop.length - newTime;

            switch (event.getActionMasked()) {
                case MotionEvent.ACTION_DOWN:
                    popListener.onPopTrimmed(selectedPop, newTime, newLength, selectedPop.lineIndex, selectedPop.lineIndex, TimeLineAction.Start, TimeLinePopListener.Location.Left);
                    break;
                case MotionEvent.ACTION_MOVE:
                    if (selectedPop.startTime == newTime && selectedPop.length == newLength) {
                        break;
                    }
                    popListener.onPopTrimmed(selectedPop, newTime, newLength, selectedPop.lineIndex, selectedPop.lineIndex, TimeLineAction.Ing, TimeLinePopListener.Location.Left);
                    break;
                case MotionEvent.ACTION_UP:
                case MotionEvent.ACTION_CANCEL:
                    snapHelper.reset();
                    popListener.onPopTrimmed(selectedPop, selectedPop.startTime, selectedPop.length, selectedPop.lineIndex, selectedPop.lineIndex, TimeLineAction.End, TimeLinePopListener.Location.Left);
                    setTouchBlock(TouchEvent.TouchBlock.Null);
                    break;
            }
        }

        /**
         * Moves a pop in time and across tracks: the first event sets the time, start and track
         * anchors, the track comes from the touch Y below topMargin, and the new start is snapped
         * and clamped to 0 and totalTime minus length. Overlap is tested only against pops on the
         * target track.
         */
        public final void dragCenter(MotionEvent event) {

            if (popListener == null || selectedPop == null) {
                setTouchBlock(TouchEvent.TouchBlock.Null);
                return;
            }

            if (dragStartTime == -1) {
                dragStartTime = (long) ((event.getX() - getWidth() / 2 + getScrollX()) * scaleRuler);
                dragStartPos = selectedPop.startTime;
                // Keeping the starting track lets a release over an overlap put the pop back on
                // its original track.
                dragStartTrack = selectedPop.lineIndex;
            }
            long newTime = (long) ((event.getX() - getWidth() / 2 + getScrollX()) * scaleRuler);
            int newTrack = lineView.getLineAt(event.getY() - topMargin);


            long newStart = dragStartPos + (newTime - dragStartTime);
            newStart = snapHelper.computeSnapTime(event.getX() - lastTouchX, newStart, newStart + selectedPop.length, selectedPop.startTime, selectedPop.startTime + selectedPop.length);
            if (newStart < 0) newStart = 0;
            if (newStart + selectedPop.length > totalTime) newStart = totalTime - selectedPop.length;

            boolean overlap = false;
            for (PopBean bean : lineView.getPopBeans()) {
                if (bean != selectedPop && bean.lineIndex == newTrack) {
                    // Half-open intervals, as in the music drag: pops that only touch at an edge
                    // do not overlap.
                    if (Math.max(bean.startTime, newStart) < Math.min(bean.startTime + bean.length, selectedPop.length + newStart)) {
                        overlap = true;
                    }
                }
            }

            StickerView stickerView = lineView.getStickerView(selectedPop);
            if (stickerView == null) return;
            stickerView.setDisable(overlap);

            switch (event.getActionMasked()) {
                case MotionEvent.ACTION_MOVE:
                    if (selectedPop.startTime == newStart && selectedPop.lineIndex == newTrack) {
                        break;
                    }
                    popListener.onPopTrimmed(selectedPop, newStart, selectedPop.length, selectedPop.lineIndex, newTrack, TimeLineAction.Ing, TimeLinePopListener.Location.Center);
                    break;
                case MotionEvent.ACTION_UP:
                case MotionEvent.ACTION_CANCEL:
                    snapHelper.reset();
                    setTouchBlock(TouchEvent.TouchBlock.Null);
                    stickerView.setDragging(false);
                    // On an overlapping release the start and track are restored on the bean, the
                    // listener gets End moving from the current track back to the original, and
                    // the view slides on both axes to the slot the line view reports for it.
                    if (overlap) {
                        float startX = stickerView.getX();
                        float startY = stickerView.getY();
                        selectedPop.startTime = dragStartPos;
                        int oldTrack = selectedPop.lineIndex;
                        selectedPop.lineIndex = dragStartTrack;
                        popListener.onPopTrimmed(selectedPop, selectedPop.startTime, selectedPop.length, oldTrack, selectedPop.lineIndex, TimeLineAction.End, TimeLinePopListener.Location.Center);
                        int endX = lineView.getBeanLeft(selectedPop);
                        int endY = lineView.getBeanTop(selectedPop);
                        TranslateAnimation animation = new TranslateAnimation(0, endX - startX, 0, endY - startY);
                        animation.setDuration(150);
                        animation.setAnimationListener(new Animation.AnimationListener() {
                            @Override
                            public void onAnimationStart(Animation animation) {

                            }

                            @Override
                            public void onAnimationEnd(Animation animation) {
                                stickerView.setDisable(false);
                                lineView.requestLayout();
                                stickerView.clearAnimation();
                                stickerView.post(new Runnable() {
                                    @Override
                                    public void run() {

                                    }
                                });
                            }

                            @Override
                            public void onAnimationRepeat(Animation animation) {

                            }
                        });
                        stickerView.startAnimation(animation);

                    } else {
                        popListener.onPopTrimmed(selectedPop, selectedPop.startTime, selectedPop.length, selectedPop.lineIndex, newTrack, TimeLineAction.End, TimeLinePopListener.Location.Center);
                    }
                    break;
            }
        }

        /**
         * Track index at the start of a centre drag, set together with dragStartTime.
         */
        public int dragStartTrack;

    }

    /**
     * Whether the sticker track is the one currently shown.
     */
    @Override
    public boolean isStickerState() {
        return state == State.Sticker;
    }

    /**
     * Starting a touch is reported to the timeline listener as a playback start.
     */
    @Override
    public void onTouchStart() {
        if (timelineListener != null) {
            timelineListener.onPlayStart();
        }
    }

    /**
     * After the base class updates, every handler redraws for the new scroll: clips and the ruler
     * update their offsets, music also updates the add-button state, the sticker line follows, and
     * the float view shows the new time against the total.
     */
    @Override
    public void refreshOnScroll() {
        super.refreshOnScroll();
        clipHandler.scrollClips();
        musicHandler.refreshProgress();
        rulerHandler.scrollRuler();
        stickerHandler.scrollLine();
        floatView.updateTime(scrollTime, totalTime);
    }

    /**
     * Ending a touch is reported as a playback stop.
     */
    @Override
    public void onTouchEnd() {
        if (timelineListener != null) {
            timelineListener.onPlayStop();
        }
    }

    @Override
    public void onUserAction() {
        if (logger != null) {
            logger.onClipLockChanged(true);
        }
    }

    /**
     * The new scale is the old one times the old finger gap over the new one, so spreading the
     * fingers lowers ms per pixel and zooms in: scaleRuler 10 with a gap going from 200 to 400
     * gives 5. A position change is reported only if the scale's time changed.
     */
    @Override
    public void onZoom(double lastSpace, double newSpace) {
        long lastTime = rulerHandler.getTimeAtScroll();
        setZoom((float) (scaleRuler * (lastSpace / newSpace)));
        long newTime = rulerHandler.getTimeAtScroll();
        if (timelineListener != null && lastTime != newTime) {
            timelineListener.onPositionChanged(rulerHandler.getTimeAtScroll());
        }
    }

    /**
     * 自动滚动
     *
     * @param left 是否左移
     */
    @Override
    public void autoScroll(boolean left) {
        // Each call scrolls 10 px in the allowed direction, then feeds a synthetic move event at
        // the touch-down point into the active drag so it recomputes against the new scroll.
        if (touchEvent.isDisableLeftAutoScroll() && left) {
            return;
        }
        if (touchEvent.isDisableRightAutoScroll() && !left) {
            return;
        }
        if (left) {
            scrollToPosition(
                    (int) (getScrollX() - 10f), 0);
        } else {
            scrollToPosition((int) (getScrollX() + 10f), 0);
        }

        long time = SystemClock.uptimeMillis();
        MotionEvent event = MotionEvent.obtain(time, time,
                MotionEvent.ACTION_MOVE, touchDownX, touchDownY, 0);

        handleBlockTouch(event);
    }

    /**
     * The timeline listener is told the scale when a pinch starts and again when it ends.
     */
    @Override
    public void onZoomStart() {
        if (timelineListener != null) {
            timelineListener.onZoomChanged(scaleRuler);
        }

    }

    @Override
    public void onZoomEnd() {
        if (timelineListener != null) {
            timelineListener.onScaleChanged(scaleRuler);
        }
    }


    /**
     * Scroll time is scrollX times scaleRuler. At the far end it is raised to contentLength to
     * cover truncation: with contentLength 10003 and scaleRuler 10 the range is 1000 px and 1000 ×
     * 10 = 10000 becomes 10003.
     */
    @Override
    public void updateScrollProgress() {
        super.updateScrollProgress();
        scrollTime = (long) (getScrollX() * scaleRuler);
        if (getScrollX() == getChildTotalWidth() - getWidth()) {
            scrollTime = contentLength > scrollTime ? contentLength : scrollTime;
        }
        snapHelper.setCurrentProgress(scrollTime);

        // Seeks are not reported during a sort, because the entry and exit animations scroll the
        // view themselves.
        if (touchEvent.getTouchBlock() != TouchEvent.TouchBlock.Sort) {
            if (timelineListener != null) {
                timelineListener.onSeekComplete(scrollTime, true);
            }
        }

        if (logger != null) logger.onDragEnd();
    }

    /**
     * Routes a blocked touch to the handler named by the current touch block; lastTouchX is
     * updated only afterwards, so handlers compare against the previous event. It returns true for
     * every block.
     */
    @Override
    public boolean handleBlockTouch(MotionEvent event) {
        switch (touchEvent.getTouchBlock()) {
            case Sort:
                clipHandler.dispatchTouch(event);
                break;
            case StickerLeft:
            case StickerRight:
            case StickerCenter:
                stickerHandler.handleTouch(event);
                break;
            case MusicLeft:
            case MusicRight:
            case MusicCenter:
                musicHandler.dispatchTouch(event);
                break;
        }
        lastTouchX = event.getX();
        return true;
    }


    @Override
    public void onDraw(Canvas canvas) {
        super.onDraw(canvas);
    }

    /**
     * The delete target is drawn before the children so they cover it; the playhead line and the
     * ruler hook are drawn after, above them.
     */
    @Override
    public void dispatchDraw(Canvas canvas) {
        musicHandler.beforeDraw();
        deleteDrawer.drawDelete(canvas);

        super.dispatchDraw(canvas);

        lineDrawer.drawLine(canvas);

        rulerHandler.drawRuler(canvas);
    }

    /**
     * Every child is measured with the parent's specs; each view sizes itself from its own hoped
     * width and height when laid out.
     */
    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);

        clipHandler.measureClips(widthMeasureSpec, heightMeasureSpec);
        musicHandler.measureMusic(widthMeasureSpec, heightMeasureSpec);
        rulerHandler.measureRuler(widthMeasureSpec, heightMeasureSpec);
        stickerHandler.measureLine(widthMeasureSpec, heightMeasureSpec);
    }


    /**
     * Each handler places only its own children, using the state and sortProgress to decide which
     * are shown and which get a zero-size box.
     */
    @Override
    public void onLayout(boolean changed, int l, int t, int r, int b) {
        super.onLayout(changed, l, t, r, b);


        rulerHandler.layoutRuler(changed, l, t, r, b);
        musicHandler.layoutMusic(changed, l, t, r, b);
        clipHandler.layoutClips(changed, l, t, r, b);
        stickerHandler.layoutLine(changed, l, t, r, b);

    }


    /**
     * Passes the new width to each handler's children, which were created while the width could
     * still be 0.
     */
    @Override
    public void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);

        clipHandler.onSizeChange(w, h, oldw, oldh);
        stickerHandler.onSizeChange(w, h, oldw, oldh);
        musicHandler.onSizeChange(w, h, oldw, oldh);
        rulerHandler.onSizeChange(w, h, oldw, oldh);

    }

    /**
     * Changes the selection with a 200 ms cross-fade. The same bean returns early, and the
     * listener can cancel the change by returning true from onSelectionChanging. Both fields are
     * updated before the animation, music and pop views are raised, and any running animation is
     * cancelled, which sets its old and new views straight to 0 and 1.
     */
    public void animateSelect(SelectBean bean, final boolean userAction) {
        if (selectedBean == bean) {
            return;
        }
        if (selectListener != null && selectListener.onSelectionChanging(selectedBean, bean, userAction)) {
            //取消切换
            return;
        }
        SelectBean oldBean = selectedBean;
        SelectBean newBean = bean;
        lastSelectedBean = selectedBean;
        selectedBean = bean;


        //位置：旧绑定的View的z位置低、新绑定的View的z位置高
        final ScalableItem oldView = findViewForBean(oldBean);
        final ScalableItem newView = findViewForBean(newBean);
        // Clip views are not restacked on selection; music views are raised in this view and pop
        // views in the sticker line, which is also told the new selection.
        if (newBean instanceof ClipBean) {

        } else {

            if (newBean instanceof MusicBean) {
                bringChildToFront((View) newView);
            } else if (newBean instanceof PopBean) {
                stickerHandler.lineView.bringChildToFront((View) newView);
                stickerHandler.lineView.setSelectedBean((PopBean) newBean);
            }
        }

        if (selectAnimator != null && selectAnimator.isRunning()) {
            selectAnimator.cancel();
        }

        selectAnimator = ValueAnimator.ofFloat(0, 1);
        selectAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                float fraction = (float) animation.getAnimatedValue();
                if (oldView != null)
                    oldView.setSelectAnimF(1 - fraction);
                if (newView != null)
                    newView.setSelectAnimF(fraction);

            }
        });
        // Both end callbacks read lastSelectedBean and selectedBean when they run, not the pair
        // held when the animation started.
        selectAnimator.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                if (selectListener != null) {
                    selectListener.onSelectionChanged(lastSelectedBean, selectedBean, userAction);
                }
            }

            @Override
            public void onAnimationCancel(Animator animation) {
                super.onAnimationCancel(animation);
                if (oldView != null) {
                    oldView.setSelectAnimF(0);
                }

                if (newView != null) {
                    newView.setSelectAnimF(1);
                }
            }

            @Override
            public void onAnimationStart(Animator animation) {
                super.onAnimationStart(animation);
            }
        });
        selectAnimator.setDuration(ANIM_DURATION);
        selectAnimator.start();
    }

    /**
     * Same steps and checks as animateSelect without the animation: the old view is set to 0, the
     * new one to 1, and the listener is told at once. Unlike animateSelect, it does not tell the
     * sticker line about the selected pop.
     */
    public void selectImmediately(SelectBean selectBean, boolean userAction) {
        if (selectedBean == selectBean) {
            return;
        }
        if (selectListener != null && selectListener.onSelectionChanging(selectedBean, selectBean, userAction)) {
            //取消切换
            return;
        }
        SelectBean oldBean = selectedBean;
        SelectBean newBean = selectBean;

        lastSelectedBean = selectedBean;
        selectedBean = newBean;

        final ScalableItem oldView = findViewForBean(oldBean);
        final ScalableItem newView = findViewForBean(newBean);
        if (selectedBean instanceof ClipBean) {

        } else {
            if (selectedBean instanceof MusicBean) {
                bringChildToFront((View) newView);
            } else if (selectedBean instanceof PopBean) {
                stickerHandler.lineView.bringChildToFront((View) newView);
            }
        }

        if (selectAnimator != null && selectAnimator.isRunning()) {
            selectAnimator.cancel();
        }

        if (oldView != null) {
            oldView.setSelectAnimF(0);
        }

        if (newView != null) {
            newView.setSelectAnimF(1);
        }

        if (selectListener != null) {
            selectListener.onSelectionChanged(lastSelectedBean, selectedBean, userAction);
        }

    }

    /**
     * Runs only when either length differs from the new total. It sets both, re-clamps the zoom
     * for the new limits, passes the total to the music, ruler and sticker tracks, and asks the
     * clip listener whether to draw the float view's total in red.
     */
    public void setClipMaxTime(long clipMaxTime) {

        //总时长不同
        if (totalTime != clipMaxTime || contentLength != clipMaxTime) {
            this.contentLength = clipMaxTime;
            this.totalTime = clipMaxTime;

            refreshZoom();


            musicHandler.refreshScale();
            rulerHandler.refreshProgress();
            stickerHandler.refreshProgress();


            if (clipListener != null) {
                boolean red = clipListener.isDragEnabled();
                floatView.setIsTotalRed(red);
            }
        }


    }


    /**
     * Width of the scrolled content: one view width of padding, half before time zero and half
     * after the end, plus the content length in pixels; a non-positive length adds nothing. With
     * width 1080, contentLength 6500 and scaleRuler 10 it is 1730.
     */
    @Override
    public int getChildTotalWidth() {
        return (int) (getWidth() + (contentLength <= 0 ? 0 : contentLength) / scaleRuler);
    }

    /**
     * Never negative; 650 px for the example above.
     */
    @Override
    public int getScrollRange() {
        return Math.max(0, getChildTotalWidth() - getWidth());
    }


    /**
     * Shows the clip gaps on entering Music_Record from any state and hides them on leaving it for
     * any state; switches between the other states leave them alone. The same state returns early
     * without a layout pass.
     */
    public void setState(final State state) {
        if (this.state == state) {
            return;
        }
        switch (this.state) {
            case Music_Record:
                switch (state) {
                    case Clip:
                        clipHandler.setGapVisible(false);
                        break;
                    case Sticker:
                    case Music:
                        clipHandler.setGapVisible(false);
                        break;
                }
                break;
            case Music:
                switch (state) {
                    case Music_Record:
                        clipHandler.setGapVisible(true);
                        break;
                }
                break;
            case Clip:
                switch (state) {
                    case Music_Record:
                        clipHandler.setGapVisible(true);
                        break;
                }
                break;
            case Sticker:
                switch (state) {
                    case Music_Record:
                        clipHandler.setGapVisible(true);
                        break;
                }
                break;
        }
        this.state = state;
        floatView.setState(state);
        requestLayout();
    }

    /**
     * Resetting lastTouchX to the touch-down X makes the first snap direction of a new drag
     * relative to where the finger went down, not to an older gesture.
     */
    @Override
    public void setTouchBlock(TouchEvent.TouchBlock touchBlock) {
        super.setTouchBlock(touchBlock);
        lastTouchX = touchDownX;
    }

    /**
     * Children read the font through host.getTypeface() when they draw; nothing is redrawn here.
     */
    public void setTypeFace(Typeface font) {
        typeface = font;
    }

    /**
     * Clamps the scale to the zoom limits and returns if nothing changes. Otherwise it passes the
     * scale to the time scale, every handler and the snap helper, then scrolls so the same time
     * stays under the playhead: scrollTime 6000 going from 10 to 5 ms/px moves scrollX to 1200.
     */
    public void setZoom(float scale) {
        if (scale < minScale) {
            scale = minScale;
        } else if (scale > maxScale) {
            scale = maxScale;
        }
        if (scaleRuler == scale) {
            return;
        }

        this.scaleRuler = scale;
        timeScale.setScaleValue(scale);
        clipHandler.updateScaleRuler();
        musicHandler.updateScaleRuler();
        rulerHandler.updateScaleRuler();
        stickerHandler.updateScaleRuler();
        snapHelper.setScale(scaleRuler);

        scrollToPosition((int) (scrollTime / scale), 0);
        requestLayout();
    }

    /**
     * Screen x of the sticker line's left edge, as computed by the sticker handler.
     */
    public float getStickerScrollViewXOffset() {
        return stickerHandler.getScrollOffsetX();
    }

}
