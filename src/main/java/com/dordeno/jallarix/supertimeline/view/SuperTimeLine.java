/*
 * Public face of the timeline view: setters store listeners in fields of BaseSuperTimeLine, and
 * the api getters either forward to the music, pop and clip controllers or build an anonymous
 * implementation on first call and keep it for later calls. The zoom methods and resetZoom end in
 * setZoom with a time-per-pixel value, the same unit as timeScale, so a duration divided by it
 * gives a width in pixels. The progress api moves the scroll position to follow playback and then
 * notifies progressListener. They read and change state shared with the base class, such as
 * timeScale, progress, scroller and zoomAnimating.
 */
package com.dordeno.jallarix.supertimeline.view;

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

import thumbnail.TimelineClip;
import timeline.ClipOperator;
import timeline.MusicOperator;
import timeline.PlayProgressListener;
import timeline.PopOperator;
import timeline.SelectionProvider;
import timeline.listener.ClipEventListener;
import timeline.listener.SelectionListener;
import timeline.listener.TimelineCallback;
import util.DensityUtil;
import util.GeofenceAddCall;

public class SuperTimeLine extends BaseSuperTimeLine {

    public void setClipListener(TimeLineClipListener clipListener) {
        this.clipListener = clipListener;
    }

    /**
     * Maps the flag onto two TouchBlock values: true sets Block, false sets Null.
     */
    public void setTouchBlock(boolean touchBlock) {
        if (touchBlock) {
            setTouchBlock(TouchEvent.TouchBlock.Block);
        } else {
            setTouchBlock(TouchEvent.TouchBlock.Null);
        }
    }

    public void setListener(ClipEventListener clipEventListener) {
        this.timeLineListener = clipEventListener;
    }

    public void setMusicListener(TimeLineMusicListener musicListener) {
        this.musicListener = musicListener;
    }

    public void setSelectListener(SelectionListener listener) {
        this.selectListener = listener;
    }

    public TimelineClip getThumbnailManager() {
        return thumbnailManager;
    }

    public void setProgressListener(TimelineCallback progressListener) {
        this.progressListener = progressListener;
    }

    public void setPopListener(TimeLinePopListener popListener) {
        this.popListener = popListener;
    }

    /**
     * Cached api objects, created on the first call of getProgressApi and getSelectApi and
     * returned unchanged after that.
     */
    public PlayProgressListener progressApi;
    public SelectionProvider selectApi;

    //--------------api------------//

    public TimeLineOtherApi getOtherApi() {
        // Built once and kept in otherApi, so the zoomAnimator field below is one field shared by
        // zoomToClip and zoomToPop; starting either zoom cancels a running one from the other.
        if (otherApi == null) {
            otherApi = new TimeLineOtherApi() {

                public ValueAnimator zoomAnimator;

                @Override
                public void zoomToClip(final ClipBean clipBean) {
                    GeofenceAddCall.checkThread();
                    GeofenceAddCall.checkNotNull(clipBean);
                    long duration = clipBean.duration;
                    // ft is taken once here; the update listener interpolates from it rather than
                    // re-reading timeScale while the animation runs.
                    float ft = timeScale;
                    // currentScale holds the clip's width in pixels at the present zoom, and
                    // targetScale is the time-per-pixel value that makes the clip exactly
                    // minFocusWidth wide. Example: duration 2000 at timeScale 40 gives 50 px; with
                    // minFocusWidth 200 the target is 10, so the zoom animates from 40 down to 10
                    // and the clip grows to 200 px.
                    float currentScale = duration / ft;
                    float targetScale = duration / (minFocusWidth);
                    // A clip already at least minFocusWidth wide is left alone, and zoomAnimating
                    // is not touched.
                    if (currentScale >= minFocusWidth) {
                        return;
                    }
                    // zoomAnimating stays true from here until 20 ms after the animation ends,
                    // when the posted Runnable clears it.
                    zoomAnimating = true;
                    final float scale;
                    scale = targetScale;
                    // The previous animator is cancelled so it stops calling setZoom before the
                    // new one starts.
                    ValueAnimator animator = zoomAnimator;
                    if (animator != null) {
                        animator.cancel();
                    }
                    // A fraction runs from 0 to 1 over 200 ms with deceleration; each update sets
                    // the zoom to ft plus that fraction of the gap to the target, so the first
                    // frame keeps the old zoom and the last one reaches the target.
                    zoomAnimator = ValueAnimator.ofFloat(0, 1);
                    zoomAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
                        @Override
                        public void onAnimationUpdate(ValueAnimator animation) {
                            float current = (float) animation.getAnimatedValue();
                            float diff = scale - ft;
                            float newZoom = ft + current * diff;
                            setZoom(newZoom);
                        }
                    });
                    zoomAnimator.setInterpolator(new DecelerateInterpolator());
                    zoomAnimator.addListener(new Animator.AnimatorListener() {
                        @Override
                        public void onAnimationStart(Animator animation) {

                        }

                        @Override
                        public void onAnimationEnd(Animator animation) {
                            postDelayed(new Runnable() {
                                @Override
                                public void run() {
                                    zoomAnimating = false;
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
                    zoomAnimator.setDuration(200);
                    zoomAnimator.start();
                }


                @Override
                public void zoomToPop(final PopBean popBean) {
                    // Same steps as zoomToClip, using the pop's duration and the same shared
                    // zoomAnimator.
                    GeofenceAddCall.checkThread();
                    GeofenceAddCall.checkNotNull(popBean);
                    long duration = popBean.duration;
                    float ft = timeScale;
                    float currentScale = duration / ft;
                    float targetScale = duration / (minFocusWidth);
                    if (currentScale >= minFocusWidth) {
                        return;
                    }
                    zoomAnimating = true;
                    final float scale;
                    scale = targetScale;
                    ValueAnimator animator = zoomAnimator;
                    if (animator != null) {
                        animator.cancel();
                    }
                    zoomAnimator = ValueAnimator.ofFloat(0, 1);
                    zoomAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
                        @Override
                        public void onAnimationUpdate(ValueAnimator animation) {
                            float current = (float) animation.getAnimatedValue();
                            float diff = scale - ft;
                            float newZoom = ft + current * diff;
                            setZoom(newZoom);
                        }
                    });
                    zoomAnimator.setInterpolator(new DecelerateInterpolator());
                    zoomAnimator.addListener(new Animator.AnimatorListener() {
                        @Override
                        public void onAnimationStart(Animator animation) {

                        }

                        @Override
                        public void onAnimationEnd(Animator animation) {
                            postDelayed(new Runnable() {
                                @Override
                                public void run() {
                                    zoomAnimating = false;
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
                    zoomAnimator.setDuration(200);
                    zoomAnimator.start();
                }

                @Override
                public void resetZoom() {
                    // An unset scale range, with either bound 0, is built by initScaleRange before
                    // the zoom is applied.
                    if (minScale == 0 || maxScale == 0) {
                        initScaleRange();
                    }
                    final float scale;
                    // scale is the target width in pixels of the whole timeline: (totalDuration /
                    // 1000)^0.42 × 0.26 × screen width. Example: totalDuration 60000 gives 60^0.42
                    // ≈ 5.58, × 0.26 ≈ 1.45, on a 1080 px screen ≈ 1567 px, so setZoom gets 60000
                    // / 1567 ≈ 38.3. With an exponent below 1 the width grows more slowly than the
                    // duration.
                    scale = (float) (Math.pow(totalDuration / 1000f, 0.42f) * 0.26f * DensityUtil.getScreenWidth(getContext()));
                    setZoom(totalDuration / scale);
                }

                @Override
                public void setEditEnable(boolean value) {

                }

                @Override
                public void showLongLine(boolean show) {
                    // true selects line length L150 and false L122, both through setLineLong.
                    if (show) {
                        setLineLong(LineLong.L150);
                    } else {
                        setLineLong(LineLong.L122);
                    }
                }

                @Override
                public void setLineLong(LineLong lineLong) {
                    // Sets lineChanged and invalidates, so the view redraws with the new line
                    // length.
                    timeLineDrawer.lineLong = lineLong;
                    lineChanged = true;
                    invalidate();
                }

                @Override
                public void setSmoothEnable(boolean enable) {
                }
            };
        }
        return otherApi;
    }

    public MusicOperator getMusicApi() {
        return musicController.getApi();
    }

    public PopOperator getPopApi() {
        return popController.getApi();
    }

    public ClipOperator getClipApi() {
        return clipController.getApi();
    }

    public PlayProgressListener getProgressApi() {
        if (progressApi == null) {
            progressApi = new PlayProgressListener() {
                @Override
                public void onProgressChanged(final long pos) {
                    GeofenceAddCall.checkThread();
                    // Updates are dropped while the user drags or scales: progress, scroll
                    // position and progressListener are all left unchanged.
                    if (isDragging() || isScaling()) return;
                    // A running fling is stopped so it cannot carry the scroll away from the
                    // playback position.
                    if (!scroller.isFinished()) {
                        scroller.abortAnimation();
                    }
                    progress = pos;                                 // 记录时间轴当前的播放位置
                    progressController.setProgress(pos);
                    // Progress becomes a pixel offset by dividing by timeScale and truncating.
                    // Example: pos 3005 at timeScale 10 gives scrollX 300; if the view is already
                    // at 300, it only redraws at the new progress instead of scrolling.
                    int scrollX = (int) (pos / timeScale);
                    if (scrollX != getScrollX()) {
                        scrollToPosition(scrollX, 0);
                    } else {
                        redrawAtProgress();     // 播放定位处重绘
                    }
                    if (progressListener != null) {
                        // onSeekComplete is called with false on each accepted update.
                        progressListener.onSeekComplete(pos, false);
                    }
                }

                @Override
                public void onProgressStopped() {
                    // Only a running scroll is stopped; the stored progress is kept.
                    if (!scroller.isFinished()) {
                        scroller.abortAnimation();
                    }
                }

            };
        }
        return progressApi;
    }

    public SelectionProvider getSelectApi() {
        if (selectApi == null) {
            selectApi = new SelectionProvider() {
                @Override
                public SelectBean getSelected() {
                    // Reads selectBean anew on each call, so the result follows the latest
                    // selection rather than the one at creation.
                    return selectBean;
                }
            };
        }
        return selectApi;
    }

    public int getCurProgress() {
        // Narrows the long progress to int by a cast.
        return (int) progress;
    }

    public BaseSuperTimeLine.State getState() {
        return state;
    }

    //--------other-----//
    public SuperTimeLine(Context context) {
        super(context);
    }

    public SuperTimeLine(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public SuperTimeLine(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }
}
