/*
 * Shows one media clip as a timeline item: an inflated layout with a cover image, a duration or
 * picture-in-picture label, a hover overlay and a delete button, sized to the base group's hope
 * width and height (56 by 70 dp by default). The constructor stores the model and position, then
 * initView inflates the layout, finds the child views and calls refreshView. refreshView picks the
 * cover source and fills the label from the gallery settings singleton. A touch posts a delayed
 * runnable for the long-press timeout that reports a click, while release and cancel remove it;
 * drag and selection setters store flags and redraw.
 */
package com.elnerex.gallery.widget.kit.supertimeline.plug.clip;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.os.Handler;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.widget.ImageButton;

import androidx.appcompat.widget.AppCompatTextView;

import com.elnerex.gallery.GalleryManager;
import com.elnerex.gallery.GallerySettings;
import com.elnerex.gallery.R;
import com.elnerex.gallery.model.GRange;
import com.elnerex.gallery.model.MediaModel;
import com.elnerex.gallery.model.MediaSpeedInfo;
import com.elnerex.gallery.widget.kit.supertimeline.plug.BasePlugViewGroup;
import com.elnerex.gallery.widget.kit.supertimeline.view.TimeLineHost;
import com.dordeno.mobile.component.imageview.XYImageView;

import app.ui.DisplayUtils;
import image.loader.ImageLoader;
import scale.ScalableItem;
import clip.TimeLineBeanData;
import app.util.FileHelper;
import app.util.RotateTransformation;
import app.util.ScreenUtils;

public class KitClipView extends BasePlugViewGroup implements ScalableItem {
    public static final String TAG = KitClipView.class.getSimpleName();

    /**
     * Receives click and long-press reports; it may stay null, and each call site checks for that.
     */
    public ClipListener listener;

    /**
     * One reused instance, so handler.removeCallbacks can cancel exactly the runnable that
     * ACTION_DOWN posted.
     */
    public PressRunnable pressRunnable = new PressRunnable();

    /**
     * The no-argument Handler binds to the looper of the thread that constructs the view, and the
     * press runnable runs there.
     */
    public Handler handler = new Handler();
    /**
     * Field initializers run after the super constructor returns, so getContext() is already set
     * when these dp sizes are computed.
     */
    public float minWidthDp = DisplayUtils.dpToPx(getContext(), 56);
    public float minHeightDp = DisplayUtils.dpToPx(getContext(), 70);

    public View contentView;

    public float strokeWidth;
    /**
     * Static, so every instance shares it; it stays 0 until the first initView and is rewritten by
     * each later one.
     */
    public static int clipIconSize = 0;
    public float alphaFactor = 0.6f;

    public float selectAnimProgress;
    public boolean isBeDragged, isDragging, willReplace;

    public Paint fillPaint, strokePaint;
    public Paint paint = new Paint();
    // ui
    public XYImageView coverImage;
    public ImageButton deleteBtn;
    public AppCompatTextView durationText;

    public TimeLineBeanData timeline;
    public int position;
    public MediaModel mediaModel;
    public View hoverView;

    public KitClipView(Context context, MediaModel mediaModel, int position, TimeLineHost timeline) {
        super(context, timeline);
        this.mediaModel = mediaModel;
        this.position = position;
        strokeWidth = DisplayUtils.dpToPx(getContext(), 2);
        initView();
    }

    @Override
    public float getDefaultWidth() {
        return minWidthDp;
    }

    @Override
    public float getDefaultHeight() {
        return minHeightDp;
    }

    @Override
    public void onReset() {
        super.onReset();
    }

    public ImageButton getDeleteBtn() {
        return deleteBtn;
    }

    public XYImageView getRoundImageView() {
        return coverImage;
    }

    public final void initView() {
        LayoutInflater inflater = LayoutInflater.from(getContext());
        // With attachToRoot true, inflate returns this view itself, so getChildAt(0) is the
        // inflated layout's root, which onMeasure and onLayout size to fill this view.
        contentView = ((ViewGroup) inflater.inflate(
                R.layout.gallery_board_item_seat_view_layout, this, true)).getChildAt(0);
        // Set before refreshView, which passes it as the target size to loadImage.
        clipIconSize = ScreenUtils.dpToPxScaled(getContext(), 27.5f);
        // ViewGroups skip onDraw by default; this turns drawing back on for this view.
        setWillNotDraw(false);
        // findViews must run before refreshView, because refreshView writes into the views it
        // finds.
        findViews();
        refreshView();
    }

    public final void refreshView() {
        // With no model, the inflated views keep their layout defaults.
        if (null == mediaModel) {
            return;
        }

        String coverPath;
        // A remote network cover URL is preferred; an empty or non-remote one falls back to the
        // local file path.
        if (!TextUtils.isEmpty(mediaModel.getNetCoverUrl())
                && FileHelper.isRemotePath(mediaModel.getNetCoverUrl())) {
            coverPath = mediaModel.getNetCoverUrl();
        } else {
            coverPath = mediaModel.getFilePath();
        }
        // For source type 0, no range or a range starting at 0 loads the plain image with the
        // placeholder. Otherwise the frame at the range start is requested, with the left value
        // multiplied by 1000, so 2500 becomes 2,500,000.
        if (mediaModel.getSourceType() == 0) {
            long duration = mediaModel.getDuration();
            long clipLen = mediaModel.getRangeInFile() == null ? 0
                    : mediaModel.getRangeInFile().getLength();
            GRange range = mediaModel.getRangeInFile();
            if (range == null || range.getLeftValue() == 0) {
                FileHelper.loadImage(clipIconSize, clipIconSize,
                        R.drawable.gallery_shape_board_item_bg, coverPath, coverImage);
            } else {
                FileHelper.loadCoverAt(getContext(), coverImage, coverPath,
                        range.getLeftValue() * 1_000);

            }
        } else {
            // Other source types apply a RotateTransformation only for a positive rotation; zero
            // or negative loads the image as is.
            if (mediaModel.getRotation() > 0) {
                ImageLoader.loadUrlWithTransform(
                        coverPath, coverImage,
                        new RotateTransformation(mediaModel.getRotation()));
            } else {
                FileHelper.loadImage(clipIconSize, clipIconSize,
                        R.drawable.gallery_shape_board_item_bg, coverPath, coverImage);
            }
        }
        // If the settings are null, the label and the visibility of the overlay views are left
        // untouched.
        GallerySettings galleryConfig = GalleryManager.getInstance().getSettings();
        if (mediaModel != null && galleryConfig != null) {
            // For the template picture-in-picture gallery type with pip info present, the label
            // shows text derived from the position; otherwise it shows the speed-adjusted duration
            // for that position.
            if (null != galleryConfig.getMediaTemplatePipInfo()
                    && GallerySettings.GalleryType.GALLERY_TYPE_TEMPLATE_PIP == galleryConfig.getGalleryType()) {
                galleryConfig.getMediaTemplatePipInfo();
                durationText.setVisibility(VISIBLE);
                durationText.setText((FileHelper.getPipText(position)));
            } else {
                MediaSpeedInfo speedInfo = galleryConfig.getMediaSpeedInfo();
                // A null speed info returns before the visibility block, so the hover and delete
                // views keep whatever visibility they had.
                if (speedInfo == null) {
                    return;
                }
                long newDuration = speedInfo.getPitDuration(position);
                durationText.setVisibility(VISIBLE);
                durationText.setText(FileHelper.formatDuration(newDuration));
            }

            // View type 1 shows hover and delete, 2 hides both, 3 shows hover only, and any other
            // value shows delete only; the cover is visible in all four cases.
            if (1 == mediaModel.getMediaViewType()) {
                hoverView.setVisibility(VISIBLE);
                coverImage.setVisibility(VISIBLE);
                deleteBtn.setVisibility(VISIBLE);
            } else if (2 == mediaModel.getMediaViewType()) {
                hoverView.setVisibility(GONE);
                coverImage.setVisibility(VISIBLE);
                deleteBtn.setVisibility(GONE);
            } else if (3 == mediaModel.getMediaViewType()) {
                hoverView.setVisibility(VISIBLE);
                coverImage.setVisibility(VISIBLE);
                deleteBtn.setVisibility(GONE);
            } else {
                hoverView.setVisibility(GONE);
                coverImage.setVisibility(VISIBLE);
                deleteBtn.setVisibility(VISIBLE);
            }
        }
    }

    public final void findViews() {
        coverImage = contentView.findViewById(R.id.iv_cover);
        // Looked up from this view rather than contentView; the search still reaches it, because
        // contentView is a child of this view.
        deleteBtn = findViewById(R.id.btn_delete);
        durationText = contentView.findViewById(R.id.tv_duration);
        hoverView = contentView.findViewById(R.id.item_hover);
    }

    /**
     * Replaces the model and reloads everything; the position stays as given to the constructor.
     */
    public void setMediaModel(MediaModel mediaModel) {
        this.mediaModel = mediaModel;
        refreshView();
    }

    @Override
    public void onDraw(Canvas canvas) {
        super.onDraw(canvas);
    }

    @Override
    public void onLayout(boolean changed, int left, int top, int right, int bottom) {
        // The content root takes the full size of this view, and its own layout places the cover,
        // label and buttons.
        contentView.layout(0, 0, this.getWidth(), this.getHeight());
    }

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        // The measured size comes from the base class's hope size rather than from the specs,
        // while the content is measured with the specs as passed in.
        this.setMeasuredDimension((int) hopeWidth, (int) hopeHeight);
        contentView.measure(widthMeasureSpec, heightMeasureSpec);
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        float x = ev.getX();
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                // If no UP or CANCEL arrives within the long-press timeout, the runnable fires and
                // reports onClipClick.
                pressRunnable.recordTouch(ev);
                handler.postDelayed(pressRunnable,
                        ViewConfiguration.getLongPressTimeout());
                break;
            case MotionEvent.ACTION_UP:
                // Release removes the pending runnable, which has no effect if it already ran, and
                // then passes the model to onClipLongPress.
                handler.removeCallbacks(pressRunnable);
                if (null != listener) {
                    listener.onClipLongPress(mediaModel);
                }
                break;
            case MotionEvent.ACTION_CANCEL:
                handler.removeCallbacks(pressRunnable);
                break;
            default:
                break;
        }
        return true;
    }

    /**
     * Only the current item hides its cover while dragged and shows it again afterwards; every
     * item hides its delete button while dragged.
     */
    public void setBeDragged(boolean isCurrItem, boolean beDragged) {
        this.isBeDragged = beDragged;
        if(isCurrItem){
            if (beDragged) {
                coverImage.setVisibility(INVISIBLE);
            } else {
                coverImage.setVisibility(VISIBLE);
            }
        }
        deleteBtn.setVisibility(beDragged ? GONE : VISIBLE);
        invalidate();
    }

    public void setIsDragging(boolean isDragging) {
        this.isDragging = isDragging;
        invalidate();
    }

    public void setListener(ClipListener l) {
        listener = l;
    }

    @Override
    public void setScaleRuler(float scaleRuler, long pixelStageWidth) {
        super.setScaleRuler(scaleRuler, pixelStageWidth);
        invalidate();
    }

    @Override
    public void setSelectAnimF(float animF) {
        this.selectAnimProgress = animF;
        invalidate();
    }

    public void setWillReplace(boolean willReplace) {
        this.willReplace = willReplace;
        invalidate();
    }

    public interface ClipListener {
        void onClipClick(MediaModel mediaModel);

        void onClipLongPress(MediaModel model);
    }

    /**
     * recordTouch stores the down point. run reads the listener and model through the static
     * accessors when it fires, so changes made after the touch went down are seen.
     */
    public class PressRunnable implements Runnable {
        public float downX, downY;

        public void recordTouch(MotionEvent ev) {
            this.downX = ev.getX();
            this.downY = ev.getY();
        }

        @Override
        public void run() {
            if (null != getListener(KitClipView.this)) {
                getListener(KitClipView.this).onClipClick(
                        getMediaModel(KitClipView.this));
            }
        }
    }

    public static ClipListener getListener(KitClipView clipView) {
        return clipView.listener;
    }

    public static MediaModel getMediaModel(KitClipView clipView) {
        return clipView.mediaModel;
    }

}
