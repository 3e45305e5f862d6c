/*
 * The scrollable timeline view hands its controls to callers through API objects that it builds on
 * the first request and then caches: the other API, the progress API and the selection API. It
 * also offers getters that reach the clip, sticker and music handlers held by the base class. Time
 * and scroll position are linked by scaleRuler, which is time per pixel: a time t sits at x = t /
 * scaleRuler. Seeking therefore scrolls to progress / scaleRuler, and a zoom changes the pixel
 * length of everything. Zoom-to-fit and smooth seeks run 200 ms decelerating animators that set
 * isAnimating and clear it 20 ms after they end. setFloatView must be called before any method
 * that forwards to the overlay.
 */
package com.elnerex.gallery.widget.kit.supertimeline.view;

import android.animation.Animator;
import android.animation.ValueAnimator;
import android.content.Context;
import android.util.AttributeSet;
import android.view.animation.DecelerateInterpolator;

import com.dordeno.jallarix.supertimeline.api.TimeLineOtherApi;
import com.dordeno.jallarix.supertimeline.bean.ClipBean;
import com.dordeno.jallarix.supertimeline.bean.PopBean;
import com.dordeno.jallarix.supertimeline.bean.SelectBean;
import com.dordeno.jallarix.supertimeline.listener.TimeLineClipListener;
import com.dordeno.jallarix.supertimeline.listener.TimeLineMusicListener;
import com.dordeno.jallarix.supertimeline.listener.TimeLinePopListener;

import api.ClipCallbacks;
import api.MusicCallbacks;
import api.StickerLineApi;
import timeline.PlayProgressListener;
import timeline.SelectionProvider;
import timeline.listener.ClipEventListener;
import timeline.listener.SelectionListener;
import timeline.listener.TimelineCallback;

import util.TimelineChecks;
import app.ui.DisplayUtils;

import app.thumbnail.ThumbnailManager;

/**
 * 时间轴
 */
public class SuperTimeLine extends BaseSuperTimeLine {
    /**
     * The animator for smooth seeks. It is kept on the view so that each new smoothSeekProgress
     * call cancels the one before it. It is a separate field from the zoom animator inside the
     * other API, so a seek and a zoom do not cancel each other.
     */
    public ValueAnimator progressAnimator;

    public SuperTimeLine(Context context) {
        super(context);
    }

    public SuperTimeLine(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public SuperTimeLine(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public void onLayout(boolean changed, int l, int t, int r, int b) {
        super.onLayout(changed, l, t, r, b);
    }

    public void setClipListener(TimeLineClipListener clipListener) {
        this.clipListener = clipListener;
    }


    /**
     * 外部的一些公共接口
     */
    public TimeLineOtherApi getOtherApi() {
        // Created on first use and cached. Its methods read and change this view's fields
        // (scaleRuler, totalTime, floatView), so it only makes sense for this instance.
        if (otherApi == null) {
            otherApi = new TimeLineOtherApi() {
                // Shared by onClipSelected and onPopSelected. Starting a zoom for either one
                // cancels any zoom that is still running for the other.
                public ValueAnimator animator;

                @Override
                public void onLineLengthChanged(LineLong l) {
                    // Only the drawer's length value changes, then the view redraws. No new layout
                    // is requested.
                    lineDrawer.lineLength = l;
                    invalidate();
                }

                @Override
                public void setZoomEnabled(boolean showLyricTime) {
                    if (showLyricTime) {
                        // true selects L198 and false selects L122. The mapping adds nothing
                        // beyond that.
                        onLineLengthChanged(LineLong.L198);
                    } else {
                        onLineLengthChanged(LineLong.L122);
                    }
                }

                @Override
                public boolean isSorting() {
                    // Sorting is true only while the current touch mode is TouchBlock.Sort.
                    return touchEvent.getTouchBlock() == TouchEvent.TouchBlock.Sort;
                }

                // 片段在当前缩放下过窄时, 放大到能完整显示
                @Override
                public void onClipSelected(ClipBean clipBean) {
                    // The thread check and the bean check both run before any state is read. A bad
                    // call fails before isAnimating is set.
                    TimelineChecks.assertOnMainThread();
                    TimelineChecks.checkBean(clipBean);
                    long time = clipBean.length;
                    final float startScale = scaleRuler;
                    // time / startScale is the clip's width in pixels at the current zoom.
                    // Example: length 2000 at scaleRuler 100 gives 20 px. With a clipWidth of 80
                    // that is too narrow, so the zoom goes ahead. A clip that already spans at
                    // least clipWidth leaves the zoom unchanged.
                    if (time / startScale >= clipWidth) {
                        return;
                    }
                    isAnimating = true;
                    // This target scale makes the clip exactly clipWidth pixels wide. In the
                    // example, 2000 / 80 = 25, and 2000 / 25 = 80 px.
                    final float scale = time / clipWidth;
                    if (animator != null) {
                        animator.cancel();
                    }
                    animator = ValueAnimator.ofFloat(0f, 1f);
                    animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
                        @Override
                        public void onAnimationUpdate(ValueAnimator animation) {
                            float fraction = (float) animation.getAnimatedValue();
                            // Linear blend from the starting scale to the target. With the
                            // decelerate interpolator the fraction rises quickly at first, so most
                            // of the zoom happens early in the 200 ms.
                            final float s = startScale + fraction * (scale - startScale);
                            setZoom(s);
                        }
                    });
                    animator.setInterpolator(new DecelerateInterpolator());
                    animator.addListener(new Animator.AnimatorListener() {
                        @Override
                        public void onAnimationStart(Animator animation) {

                        }

                        @Override
                        public void onAnimationEnd(Animator animation) {
                            // isAnimating stays true for 20 ms after the last frame, not just
                            // until the animator stops. A cancelled zoom also reaches this
                            // callback, because cancel ends a running animator.
                            postDelayed(new Runnable() {
                                @Override
                                public void run() {
                                    isAnimating = false;
                                }
                            }, 20);
                        }

                        @Override
                        public void onAnimationCancel(Animator animation) {

                        }

                        @Override
                        public void onAnimationRepeat(Animator animation) {

                        }
                    });
                    animator.setDuration(200);
                    animator.start();
                }


                @Override
                public void onPopSelected(PopBean popBean) {
                    TimelineChecks.assertOnMainThread();
                    TimelineChecks.checkBean(popBean);
                    // Works the same as onClipSelected but uses the pop's length, with the same
                    // threshold, target scale and shared animator.
                    long time = popBean.length;
                    final float startScale = scaleRuler;
                    if (time / startScale >= clipWidth) {
                        return;
                    }
                    isAnimating = true;
                    final float scale = time / clipWidth;
                    if (animator != null) {
                        animator.cancel();
                    }
                    animator = ValueAnimator.ofFloat(0f, 1f);
                    animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
                        @Override
                        public void onAnimationUpdate(ValueAnimator animation) {
                            float fraction = (float) animation.getAnimatedValue();
                            final float s = startScale + fraction * (scale - startScale);
                            setZoom(s);
                        }
                    });
                    animator.setInterpolator(new DecelerateInterpolator());
                    animator.addListener(new Animator.AnimatorListener() {
                        @Override
                        public void onAnimationStart(Animator animation) {

                        }

                        @Override
                        public void onAnimationEnd(Animator animation) {
                            postDelayed(new Runnable() {
                                @Override
                                public void run() {
                                    isAnimating = false;
                                }
                            }, 20);
                        }

                        @Override
                        public void onAnimationCancel(Animator animation) {

                        }

                        @Override
                        public void onAnimationRepeat(Animator animation) {

                        }
                    });
                    animator.setDuration(200);
                    animator.start();
                }

                @Override
                public void onTimelineCleared() {
                    // If either zoom limit is still 0, the limits are computed first, because the
                    // short-timeline branch below zooms straight to minScale.
                    if (minScale == 0 || maxScale == 0) {
                        updateZoomLimits();
                    }
                    if (totalTime > 200) {
                        // v is the target pixel width: (log base 6 of the seconds + 1) screen
                        // widths. Example: totalTime 6000 gives log6(6) = 1, so v = 2 × 1080 =
                        // 2160 on a 1080 px screen, and the zoom is 6000 / 2160 ≈ 2.78. At
                        // totalTime 200 the factor is only about 0.10. Below roughly 167 it would
                        // reach zero or go negative, which the threshold of 200 prevents.
                        float v = (float) ((Math.log(totalTime / 1000f) / Math.log(6) + 1) * DisplayUtils.getScreenWidth(getContext()));
                        setZoom(totalTime / v);
                    } else {
                        setZoom(minScale);
                    }
                }

                @Override
                public void setDragEnabled(boolean enabled) {
                }

                @Override
                public void setScrollEnabled(boolean enabled) {
                }

                @Override
                public void setLeftBtnDisable(boolean disable) {
                    floatView.setLeftBtnDisable(disable);
                }

                @Override
                public void setRightBtnDisable(boolean disable) {
                    floatView.setRightBtnDisable(disable);
                }

            };
        }
        return otherApi;
    }

    /**
     * 当前时间轴的状态
     */
    public State getState() {
        return state;
    }

    public void setSelectListener(SelectionListener selectListener) {
        this.selectListener = selectListener;
    }

    public PlayProgressListener progressApi;

    public PlayProgressListener getProgressApi() {
        if (progressApi == null) {
            progressApi = new PlayProgressListener() {
                //获取总长度
                @Override
                public float getTotalWidth() {
                    // Full timeline length in pixels at the current zoom.
                    return totalTime / scaleRuler;
                }

                @Override
                public void onProgressStopped() {
                    // Stopping playback only halts a fling that is still running. The scroll
                    // position stays where it is.
                    if (!scroller.isFinished()) scroller.abortAnimation();
                }

                //获取当前指针
                @Override
                public long getCurrentProgress() {
                    return rulerHandler.getTimeAtScroll();
                }

                @Override
                public void onProgressChanged(long progress) {
                    TimelineChecks.assertOnMainThread();
                    // Progress from playback is ignored while the user is touching, so the finger
                    // keeps control of the scroll.
                    if (isTouching()) {
                        return;
                    }
                    // Any fling is stopped first so that it cannot carry the view away from the
                    // position set here.
                    if (!scroller.isFinished()) scroller.abortAnimation();
                    scrollTime = progress;
                    snapHelper.setCurrentProgress(progress);
                    // Example: scaleRuler 10 sends progress 1234 and 1238 both to x = 123. When
                    // the pixel is unchanged, refreshOnScroll runs directly, so a new progress
                    // still refreshes the view without a scroll.
                    int posX = (int) (progress / scaleRuler);
                    if (posX != getScrollX()) {
                        scrollToPosition(posX, 0);
                    } else {
                        refreshOnScroll();
                    }
                    if (timelineListener != null) {
                        // The listener is told after every accepted update, and false is passed as
                        // the second argument.
                        timelineListener.onSeekComplete(progress, false);
                    }
                }

                @Override
                public void smoothSeekProgress(final long progress, final Object seekBoy) {
                    new StringBuilder().append("smoothSeekProgress: ").append(progress);
                    // isAnimating is set before the animator starts and cleared 20 ms after it
                    // ends.
                    isAnimating = true;
                    final int startX = getScrollX();
                    // The target is taken from the zoom at call time. A zoom change during the 200
                    // ms does not move the target.
                    final int targetX = (int) (progress / scaleRuler);
                    if (progressAnimator != null) {
                        progressAnimator.cancel();
                    }
                    progressAnimator = ValueAnimator.ofFloat(0f, 1f);
                    progressAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
                        @Override
                        public void onAnimationUpdate(ValueAnimator animation) {
                            float fraction = (float) animation.getAnimatedValue();
                            // The value is truncated to int pixels on each frame. Example: from
                            // 100 to 300 at fraction 0.5, it scrolls to 200.
                            final int currentX = (int) (startX + fraction * (targetX - startX));
                            scrollToPosition(currentX, 0);
                        }
                    });
                    progressAnimator.setInterpolator(new DecelerateInterpolator());
                    progressAnimator.addListener(new Animator.AnimatorListener() {
                        @Override
                        public void onAnimationStart(Animator animation) {

                        }

                        @Override
                        public void onAnimationEnd(Animator animation) {
                            // A running animator that is cancelled at the start of a newer seek
                            // also comes here, so its onDataUpdated still fires with its own
                            // progress and seekBoy.
                            postDelayed(new Runnable() {
                                @Override
                                public void run() {
                                    isAnimating = false;
                                }
                            }, 20);
                            if (timelineListener != null) {
                                timelineListener.onDataUpdated(progress, seekBoy);
                            }
                        }

                        @Override
                        public void onAnimationCancel(Animator animation) {

                        }

                        @Override
                        public void onAnimationRepeat(Animator animation) {

                        }
                    });
                    progressAnimator.setDuration(200);
                    progressAnimator.start();
                }
            };
        }
        return progressApi;
    }

    public void setPopListener(TimeLinePopListener popListener) {
        this.popListener = popListener;
    }

    public ThumbnailManager getThumbnailManager() {
        // The thumbnail manager is the inherited lineUtils field. No new object is made.
        return lineUtils;
    }

    public ClipCallbacks getClipApi() {
        return clipHandler.getClipCallbacks();
    }

    //获取Pop的 controller编辑
    public StickerLineApi getPopApi() {
        return stickerHandler.getApi();
    }

    //获取选中状态的接口
    public SelectionProvider getSelectApi() {
        // Lazily created and cached. setSelectBean must run on the thread that
        // TimelineChecks.assertOnMainThread accepts.
        if (selectApi == null) {
            selectApi = new SelectionProvider() {
                @Override
                public SelectBean getSelected() {
                    return selectedBean;
                }

                @Override
                public void setSelectBean(SelectBean selectBean) {
                    TimelineChecks.assertOnMainThread();
                    // The selection goes through animateSelect with false as the second argument.
                    // getSelected reads the same selectedBean field.
                    animateSelect(selectBean, false);
                }
            };
        }
        return selectApi;
    }

    public void setMusicListener(TimeLineMusicListener musicListener) {
        this.musicListener = musicListener;
    }

    public SelectionProvider selectApi;

    public MusicCallbacks getMusicApi() {
        return musicHandler.getCallbacks();
    }

    public void setTouchBlock(boolean touchBlock) {
        // true maps to TouchBlock.Block and false to TouchBlock.Null. The overlay gets the same
        // flag, so its buttons also ignore clicks while blocked.
        if (touchBlock) {
            setTouchBlock(TouchEvent.TouchBlock.Block);
        } else {
            setTouchBlock(TouchEvent.TouchBlock.Null);
        }
        floatView.setTouchBlock(touchBlock);
    }

    public int getCurProgress() {
        // scrollTime is a long cast to int, so any value above Integer.MAX_VALUE wraps around.
        return (int) scrollTime;
    }

    public long getTotalMaxTime() {
        return totalTime;
    }

    public void setListener(ClipEventListener listener) {
        this.logger = listener;
    }

    public void setProgressListener(TimelineCallback timelineListener) {
        this.timelineListener = timelineListener;
    }

    /**
     * Must be set before setTouchBlock(boolean), setLeftBtnDisable or setRightBtnDisable are used,
     * because each of them calls floatView. SuperTimeLineGroup sets it in its initViews.
     */
    public void setFloatView(SuperTimeLineFloat floatView) {
        this.floatView = floatView;
    }
}
