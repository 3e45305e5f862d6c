/*
 * Drives a video trim strip: it binds a trim gallery view from a root layout, samples evenly
 * spaced frames from the media file on an IO thread, then builds the strip adapter and configures
 * handles, needle and limits on the main thread. show() has to run first, since it binds the views
 * that every other method uses and starts the frame load whose callback calls setupGallery.
 * Gallery callbacks write handle positions back into the media model's range, refresh the time
 * labels and forward events to the optional trim and seek listeners. The galleryReady flag links
 * the first layout after setup to a one-time slide-in animation whose end turns on touch and
 * trimming.
 */
package com.elnerex.gallery.widget.trim;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.media.MediaMetadataRetriever;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.RelativeLayout;
import android.widget.TextView;

import app.gallery3.BitmapStripAdapter;

import io.reactivex.android.schedulers.AndroidSchedulers;

import com.elnerex.gallery.R;
import com.elnerex.gallery.model.MediaModel;

import io.reactivex.disposables.Disposable;

import io.reactivex.functions.Function;

import java.util.ArrayList;
import java.util.Hashtable;
import java.util.List;

import io.reactivex.Observable;
import io.reactivex.Observer;

import io.reactivex.schedulers.Schedulers;

import timeformat.GeofenceAddCall;

import toast.ToastUtils;

import app.util.FileHelper;
import app.util.ScreenUtils;

/**
 * 封装视频裁剪操作
 */
public class TrimGalleryController {
    /**
     * In milliseconds; also used as the slide-in animation length and as the fallback per-frame
     * duration in computeClipDuration.
     */
    private static final int DEFAULT_PER_CHILD_DURATION = 500;
    /**
     * Copied by show() into the static VeAdvanceTrimGallery.minTrimInterval, so it reaches every
     * gallery instance, not just this one.
     */
    private static final int DEFAULT_MIN_TRIM_INTERVAL = 500;

    private int clipIndex;
    /**
     * Stays false until show() finishes, so onReachLimit shows no toast before the strip is shown.
     */
    private boolean minHintEnabled;
    private ViewGroup rootLayout;
    private VeAdvanceTrimGallery trimGallery;
    private RelativeLayout opsLayout;

    private MediaModel mediaModel;

    /**
     * Recomputed in show() from the media duration and the frame count; setupGallery passes it to
     * the gallery.
     */
    private int perChildDuration = DEFAULT_PER_CHILD_DURATION;

    private int minTrimInterval = DEFAULT_MIN_TRIM_INTERVAL;

    /**
     * Pixels taken off the screen width before counting how many thumbnails fit.
     */
    private int notAvailableWidth = 0;

    /**
     * Null until the async frame load delivers; the layout listener does nothing while it is null.
     */
    private List<Bitmap> bitmaps;
    private TextView leftTimeView;
    private TextView rightTimeView;

    private volatile boolean enabled = true;
    /**
     * Armed by bindViews and setupGallery and cleared by the first layout that sees it, which is
     * the one that plays the slide-in.
     */
    public volatile boolean galleryReady;

    private OnSeekListener seekListener;
    private OnTrimListener trimListener;

    /**
     * Side-aware start and change events go out while a handle is dragged; onTrimEnd only reports
     * the final position, not which handle moved.
     */
    public interface OnTrimListener {
        void onTrimStart(boolean isLeft);

        void onTrimEnd(int currentPos);

        void onTrimChanged(boolean isLeft, int currentPos);
    }

    /**
     * Only stores the root; views are not looked up until bindViews.
     */
    public TrimGalleryController(ViewGroup rootLayout, int clipIndex) {
        this.rootLayout = rootLayout;
        this.clipIndex = clipIndex;
        minHintEnabled = false;
    }

    public void setMinTrimInterval(int minTrimInterval) {
        this.minTrimInterval = minTrimInterval;
    }

    public void setNotAvailableWidth(int notAvailableWidth) {
        this.notAvailableWidth = notAvailableWidth;
    }

    public void setSeekListener(OnSeekListener seekListener) {
        this.seekListener = seekListener;
    }

    public void setTrimListener(OnTrimListener trimListener) {
        this.trimListener = trimListener;
    }

    public void setPlaying(boolean isPlaying) {
        if (trimGallery != null) {
            trimGallery.setPlaying(isPlaying);
        }
    }

    public void setMediaModel(MediaModel mediaModel) {
        this.mediaModel = mediaModel;
    }

    public MediaModel getMediaModel() {
        return mediaModel;
    }

    public void setCurrentTime(int currentTime) {
        if (trimGallery != null) {
            trimGallery.setCurPlayPos(currentTime);
        }
    }

    /**
     * Needs bindViews to have run. Showing again restores visibility only; trimEnabled and
     * seekEnabled stay false once hidden.
     */
    public void setHidden(boolean hidden) {
        opsLayout.setVisibility(hidden ? View.GONE : View.VISIBLE);
        if (hidden) {
            trimGallery.trimEnabled = false;
            trimGallery.seekEnabled = false;
        }
    }

    public void updateCurrentTime(int currentTime) {
        setCurrentTime(currentTime);
    }

    /**
     * Puts the formatted start and end on the gallery handles and the selected length in the right
     * label, e.g. a range of 2000..7000 shows a duration of 5000. The left label is hidden. Does
     * nothing when there is no range.
     */
    private void updateTimeViews() {
        if (mediaModel != null && mediaModel.getRangeInFile() != null) {
            int startTime = mediaModel.getRangeInFile().getLeftValue();
            int endTime = mediaModel.getRangeInFile().getRightValue();
            String leftTimerViewText = GeofenceAddCall.formatTime(startTime);
            final String rightTimerViewText = GeofenceAddCall.formatTime(endTime);
            trimGallery.setLeftMessage(leftTimerViewText);
            trimGallery.setRightMessage(rightTimerViewText);
            int clipDuration = endTime - startTime;
            rightTimeView.setText(FileHelper.formatDuration(clipDuration));
            leftTimeView.setVisibility(View.GONE);
            rightTimeView.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Enabling the trim bar and blocking touch are kept opposite, so enabling trimming also lets
     * touches through.
     */
    private void setTrimEnabled(boolean enable) {
        trimGallery.setTrimBarEnabled(enable);
        trimGallery.setTouchBlocked(!enable);
    }

    private int getAvailableWidth(Context context) {
        return ScreenUtils.getScreenWidth(context) - notAvailableWidth;
    }

    /**
     * Drops one thumbnail when the leftover width is under 40 dp. For example, an available width
     * of 1000 px and items of 150 px give 6 whole items with 100 px left over; if 40 dp comes to
     * more than 100 px, the count is 5.
     */
    private int getItemCount(Context context, int itemWidth) {
        int width = getAvailableWidth(context);
        int avail = width / itemWidth;
        return (width % itemWidth) < ScreenUtils.dpToPxScaled(context, 40f) ? avail - 1 : avail;
    }

    /**
     * Samples num frames evenly across the file. getDuration is scaled by 1000 into the
     * microseconds that getFrameAtTime expects. For example, a duration of 10000 with num 5 gives
     * an offset of 2000 and frames at 0, 2000000, up to 8000000 µs. Entries may be null where no
     * frame could be read.
     */
    private List<Bitmap> extractFrames(int num) {
        List<Bitmap> bitmaps = new ArrayList<>();
        if (mediaModel == null) {
            return bitmaps;
        }

        // The retriever is released in finally whether or not the data source could be opened. On
        // an exception, the frames read so far are still returned.
        MediaMetadataRetriever ret = new MediaMetadataRetriever();
        String video = mediaModel.getFilePath();
        try {
            // Remote schemes use the overload that takes a header map (empty here); local paths
            // use the plain path overload.
            if (video.startsWith("http://") || video.startsWith("https://") || video.startsWith("widevine://")) {
                // 判断是不是Https的url
                ret.setDataSource(video, new Hashtable<String, String>());
            } else {
                ret.setDataSource(video);
            }

            // With num 0 this division throws an ArithmeticException, which the RuntimeException
            // catch absorbs, so an empty list comes back.
            long offset = mediaModel.getDuration() / (long) num;
            for (int i = 0; i < num; i++) {
                long time = (offset * 1000 * i);
                bitmaps.add(ret.getFrameAtTime(time, MediaMetadataRetriever.OPTION_CLOSEST_SYNC));
            }
        } catch (IllegalArgumentException ex) {
            ex.printStackTrace();
        } catch (RuntimeException ex) {
            ex.printStackTrace();
        } finally {
            try {
                ret.release();
            } catch (Exception ex) {
                ex.printStackTrace();
            }
        }
        return bitmaps;
    }

    /**
     * Extraction runs on the IO scheduler. The list is then handed to the main thread, which
     * stores it and calls setupGallery. onError is empty, so if the chain fails the gallery is
     * never set up.
     */
    private void loadBitmapsAsync(final Context context, final int num, final int w, final int h) {
        Observable.just(true).subscribeOn(Schedulers.io())
                .observeOn(Schedulers.io()).map(new Function<Boolean, List<Bitmap>>() {
                    @Override
                    public List<Bitmap> apply(Boolean aBoolean) {
                        return extractFrames(num);
                    }
                }).observeOn(AndroidSchedulers.mainThread()).subscribe(new Observer<List<Bitmap>>() {
                    @Override
                    public void onSubscribe(Disposable d) {

                    }

                    @Override
                    public void onNext(List<Bitmap> result) {
                        bitmaps = result;
                        setupGallery(context, w, h);
                    }

                    @Override
                    public void onError(Throwable e) {

                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }

    /**
     * With frames and no usable limit, the result is duration / itemCount, e.g. 10000 / 6 = 1666.
     * A limit of 3000 under a duration of 10000 gives 3000 / 6 = 500. If limit / itemCount rounds
     * to 0, it falls back to duration / itemCount. With no frames, it returns 500 capped at the
     * duration, e.g. 300 for a duration of 300. show() always passes a limit of 0.
     */
    private int computeClipDuration(int duration, int itemCount, int limit) {
        int defPerFrameDuration = DEFAULT_PER_CHILD_DURATION;
        if (itemCount > 0) {
            // 帧数大于0说明有改变量
            if (limit > 0 && limit < duration) {
                int durationItem = limit / itemCount;
                if (durationItem > 0) {
                    return durationItem;
                }
            }

            return duration / itemCount;
        }

        if (duration >= defPerFrameDuration) {
            return defPerFrameDuration;
        }

        return duration;
    }

    /**
     * Runs on the main thread from the load callback, after bindViews has set trimGallery.
     */
    public void setupGallery(Context context, int w, int h) {
        // The adapter is built from whatever list extractFrames returned, which may be shorter
        // than requested or empty. With no mediaModel the clip duration is set to 0.
        BitmapStripAdapter adapter = new BitmapStripAdapter(trimGallery.getContext(), w, h);
        adapter.setBitmaps(bitmaps);

        // Re-armed here because an earlier layout may have consumed the flag; the next layout then
        // plays the slide-in over the new thumbnails.
        galleryReady = true;

        Resources res = context.getResources();
        Drawable dStart = res.getDrawable(R.drawable.gallery_media_trim_left_icon);
        Drawable dEnd = res.getDrawable(R.drawable.gallery_media_trim_right_icon);
        Drawable dCur = res.getDrawable(R.drawable.gallery_media_timeline_currtime_icon);
        // Both trim-content drawables are the transparent colour, so the selected region is not
        // tinted whether enabled or disabled.
        Drawable transparencyDrawable = res.getDrawable(R.color.transparent);
        Drawable transparencyDrawableDis = res.getDrawable(R.color.transparent);

        int iconWidth = dStart.getIntrinsicWidth();

        trimGallery.setGravity(Gravity.CENTER_VERTICAL);
        trimGallery.setSpacing(0);
        trimGallery.setMbDragSatus(0);
        trimGallery.setLeftDraging(true);
        trimGallery.setClipDuration(mediaModel != null ? (int) mediaModel.getDuration() : 0);
        trimGallery.setPerChildDuration(perChildDuration);

        trimGallery.setmDrawableLeftTrimBarDis(dStart);
        trimGallery.setmDrawableRightTrimBarDis(dEnd);
        trimGallery.setmDrawableTrimContentDis(transparencyDrawableDis);

        trimGallery.setLeftTrimBarDrawable(dStart, dStart);
        trimGallery.setRightTrimBarDrawable(dEnd, dEnd);
        trimGallery.setChildWidth(w);
        trimGallery.setmDrawableTrimContent(transparencyDrawable);
        trimGallery.setDrawableCurTimeNeedle(dCur);
        trimGallery.setCenterAlign(false);
        // Half the left handle icon's intrinsic width, e.g. 24 for a 48 px icon.
        trimGallery.setParentViewOffset(iconWidth / 2);
        trimGallery.setAutoScrollEnabled(false);

        trimGallery.setAdapter(adapter);
        // With a limit, handles are kept one icon width in from each screen edge; without one,
        // fixed move offsets of 30 and -20 apply.
        if (hasLimit()) {
            trimGallery.setLimitMoveOffset(dStart.getIntrinsicWidth(), -dStart.getIntrinsicWidth());
            trimGallery.setSelectionInfoOnLayout(0, dStart.getIntrinsicWidth());
            trimGallery.setMinLeftPos(dStart.getIntrinsicWidth());
            trimGallery.setMaxRightPos(ScreenUtils.getScreenWidth(context) - dStart.getIntrinsicWidth());
        } else {
            trimGallery.setLimitMoveOffset(30, -20);
        }

        // The handles start at the saved range only when the model has one; otherwise the
        // gallery's own defaults stand.
        if (mediaModel != null && mediaModel.getRangeInFile() != null) {
            trimGallery.setTrimLeftValue(mediaModel.getRangeInFile().getLeftValue());
            trimGallery.setTrimRightValue(mediaModel.getRangeInFile().getRightValue());
        }

        trimGallery.setOnLayoutListener(layoutListener);
        trimGallery.setOnGalleryOperationListener(galleryOperationListener);
        trimGallery.setOnTrimGalleryListener(trimGalleryListener);

        // Touch stays off until the slide-in animation ends and animationListener turns it back
        // on.
        trimGallery.setTouchEnabled(false);
    }

    private VeGallery.OnLayoutListener layoutListener = new VeGallery.OnLayoutListener() {
        @Override
        public void onLayout(View view) {
            // Also covers layouts that happen before the frames arrive, so galleryReady survives
            // until the strip has content.
            if (view == null || bitmaps == null) {
                return;
            }

            VeGallery gallery = (VeGallery) view;
            int left = gallery.getFirstVisiblePosition();
            int right = gallery.getLastVisiblePosition();
            hasLimit();
            // galleryReady is a one-shot flag set by bindViews and setupGallery. Only the first
            // layout after it is set plays the slide-in; every later layout just enables
            // trimming.
            if (!galleryReady) {
                setTrimEnabled(true);
                return;
            }

            galleryReady = false;
            // 动画平移
            for (int i = left; i <= right; i++) {
                // getChildAt takes an index relative to the first visible child, hence i - left.
                View child = gallery.getChildAt(i - left);
                if (null != child) {
                    float from = -child.getLeft();

                    TranslateAnimation trans = new TranslateAnimation(from, 0f, 0f, 0f);
                    trans.setDuration(DEFAULT_PER_CHILD_DURATION);
                    child.startAnimation(trans);
                    // Only the first visible child gets the listener, so the end callback runs
                    // once rather than once per child.
                    if (i == left) {
                        trans.setAnimationListener(animationListener);
                    }
                }
            }
        }
    };

    private final VeGallery.OnGalleryOperationListener galleryOperationListener = new VeGallery.OnGalleryOperationListener() {
        @Override
        public void onChildMove(View view, int posX, int posY, int curFrameNum) {

        }

        @Override
        public void onMoveEnd(View view) {
            // Converts both handle pixel positions to times using the adapter count, then stores
            // them in the gallery without limit checks and in the model range.
            if (trimGallery != null) {
                int startTime = trimGallery.getTimeAtPosition(trimGallery.getmTrimLeftPos(), trimGallery.getCount());
                int endTime = trimGallery.getTimeAtPosition(trimGallery.getmTrimRightPos(), trimGallery.getCount());
                trimGallery.setTrimLeftValueWithoutLimitDetect(startTime);
                trimGallery.setTrimRightValueWithoutLimitDetect(endTime);
                mediaModel.getRangeInFile().setLeftValue(startTime);
                mediaModel.getRangeInFile().setRightValue(endTime);
            }
        }

        @Override
        public void onMoveStart(View view) {

        }

        @Override
        public void onMoving(View view, int dtX) {
        }

        @Override
        public void onDown() {

        }

        @Override
        public void onUp() {

        }

        @Override
        public void onTap() {

        }
    };

    private final VeAdvanceTrimGallery.OnTrimGalleryListener trimGalleryListener = new VeAdvanceTrimGallery.OnTrimGalleryListener() {

        // Updates the model first and then mirrors the value into the gallery, so updateTimeViews
        // reads the new range. Without a range, nothing happens, not even the listener call.
        @Override
        public void onTrimPosChanged(int index, boolean isTrimLeft, int curPos) {
            // 修剪之后,修改mediaModel的值
            if (mediaModel != null && mediaModel.getRangeInFile() != null) {
                if (isTrimLeft) {
                    mediaModel.getRangeInFile().setLeftValue(curPos);
                } else {
                    mediaModel.getRangeInFile().setRightValue(curPos);
                }
                if (isTrimLeft) {
                    trimGallery.setTrimLeftValue(curPos);
                } else {
                    trimGallery.setTrimRightValue(curPos);
                }

                updateTimeViews();
                if (trimListener != null) {
                    trimListener.onTrimChanged(isTrimLeft, curPos);
                }
            }
        }

        @Override
        public void onSeekProgress(int curPos) {
            if (seekListener != null) {
                seekListener.onProgressChanged(curPos);
            }

            // Listeners hear the position before the needle is moved to it.
            updateCurrentTime(curPos);
        }

        @Override
        public void onTrimStart(int index, boolean isTrimLeft, int curPos) {
            if (trimListener != null) {
                trimListener.onTrimStart(isTrimLeft);
            }
        }

        // The trim listener is told even without a model. The model side then stores the final
        // position, refreshes the labels and moves the play needle to the released handle's time.
        @Override
        public void onTrimEnd(int index, boolean isTrimLeft, int curPos) {
            if (trimListener != null) {
                trimListener.onTrimEnd(curPos);
            }

            // 修剪之后,修改mediaModel的值
            if (mediaModel != null && mediaModel.getRangeInFile() != null) {
                if (isTrimLeft) {
                    mediaModel.getRangeInFile().setLeftValue(curPos);
                } else {
                    mediaModel.getRangeInFile().setRightValue(curPos);
                }
                updateTimeViews();
                setCurrentTime(curPos);
            }
        }

        @Override
        public boolean onTrimKeyUp(int keyCode, KeyEvent event) {
            return false;
        }

        @Override
        public void onShowAnimation(boolean isShowAnimation) {

        }

        @Override
        public void onSeekEnd(int curPos) {
            if (seekListener != null) {
                seekListener.onSeekEnd();
            }
        }

        @Override
        public void onSeekStart(int curPos) {
            if (seekListener != null) {
                seekListener.onSeek(curPos);
            }
        }

        @Override
        public boolean onTrimKeyDown(int keyCode, KeyEvent event) {
            return false;
        }

        @Override
        public boolean onReachLimit() {
            // Returning false leaves the gallery's own limit handling unchanged; the toast only
            // adds a hint once show() has run.
            if (minHintEnabled) {
                ToastUtils.show(rootLayout.getContext(), R.string.xy_module_media_mini_mum_txt, 0);
            }
            return false;
        }

    };

    private Animation.AnimationListener animationListener = new Animation.AnimationListener() {
        @Override
        public void onAnimationStart(Animation arg0) {
        }

        @Override
        public void onAnimationRepeat(Animation arg0) {
        }

        @Override
        public void onAnimationEnd(Animation arg0) {
            if (null != trimGallery) {
                trimGallery.setTrimBarsVisible(true, true);
                trimGallery.setTouchEnabled(true);
                // Trim bars are shown, touch is enabled and trimming is turned on.
                setTrimEnabled(true);
            }
        }
    };

    /**
     * The root layout must contain all four ids. Arming galleryReady here lets the first layout
     * with frames play the slide-in even if setupGallery has not yet re-armed it.
     */
    public void bindViews() {
        if (null == rootLayout) {
            return;
        }
        trimGallery = (VeAdvanceTrimGallery) rootLayout.findViewById(R.id.video_trim_tool);
        trimGallery.setVisibility(View.VISIBLE);

        opsLayout = (RelativeLayout) rootLayout.findViewById(R.id.ops_layout);
        setTrimEnabled(true);
        galleryReady = true;

        leftTimeView = (TextView) rootLayout.findViewById(R.id.video_trim_left_time);
        rightTimeView = (TextView) rootLayout.findViewById(R.id.video_trim_right_time);
    }

    public boolean isGalleryActive() {
        return null != trimGallery && trimGallery.isActive();
    }

    public boolean hasLimit() {
        return limitWidth > 0;
    }

    /**
     * Stays 0 unless set elsewhere, in which case hasLimit is false and setupGallery takes the
     * fixed-offset branch.
     */
    private int limitWidth = 0;

    /**
     * The order matters: views are bound before they are configured, the frame count is known
     * before perChildDuration and the load use it, and labels come from the model before the
     * frames arrive.
     */
    public void show() {
        bindViews();
        trimGallery.setClipIndex(clipIndex);
        trimGallery.setMbDragSatus(0);
        trimGallery.setLeftDraging(true);

        int w, h;
        Context context = rootLayout.getContext();
        // Thumbnails are square, both sides taken from the d_52dp dimension.
        w = h = (int) trimGallery.getResources().getDimension(R.dimen.d_52dp);
        int num = getItemCount(context, w);

        if (mediaModel != null) {
            perChildDuration = computeClipDuration((int) mediaModel.getDuration(), num, 0);
        }

        updateTimeViews();
        loadBitmapsAsync(context, num, w, h);
        // A static field, so this value applies to every VeAdvanceTrimGallery, including ones
        // owned by other controllers.
        VeAdvanceTrimGallery.minTrimInterval = minTrimInterval;
        minHintEnabled = true;
    }

    /**
     * onSeek fires when a seek starts, onProgressChanged while it moves and onSeekEnd when it
     * ends.
     */
    public interface OnSeekListener {
        void onSeek(int currentPos);

        void onSeekEnd();

        void onProgressChanged(int currentPos);
    }
}
