/*
 * Shows a drawable behind a fixed crop frame that the user moves and zooms by touch, then returns
 * the part of the bitmap under the frame. The view is sized from the measure specs in onMeasure,
 * and on each layout onLayout resets displayMatrix and layoutImage fits the image, crop frame,
 * mask rectangles and scale limits. onTouchEvent drags with one finger, pinch-zooms with two, and
 * toggles zoom on a double tap. On release it clamps the scale and snaps the image back over the
 * frame. MatrixAnimator carries the matrix from the old values to the new ones in both cases.
 * Settings come from XML attributes or a Builder, and initView must run after they are set because
 * it builds the paints from them.
 */
package com.velmetix.egm_editor.widget;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ValueAnimator;
import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.PointF;
import android.graphics.RectF;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.text.Layout;
import android.text.StaticLayout;
import android.text.TextPaint;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatImageView;

import com.velmetix.egm_editor.R;

import androidx.annotation.Nullable;
import app.media3.DensityUtils;

public class CropImageView extends AppCompatImageView {
    public static final float DEFAULT_MAX_SCALE = 2.f;
    public static final float DEFAULT_UNSET_SCALE = -1f;
    public static final float DEFAULT_SCALE = 1f;
    public static final float DEFAULT_SCALE_STEP = 1.2f;
    /**
     * Static, so all instances share it. initView sets it to 24 dp, and drawDropText uses it as
     * the text width when the crop width minus its padding is not positive.
     */
    public static int defaultTextWidth;
    public static final String DEFAULT_OVERLAY_COLOR = "#44FFFFFF";
    /**
     * Choices for scaleCenterMode, read by getScaleCenter. SCALE_CENTER_RECT, the default, scales
     * about the image center, while SCALE_CENTER_TOUCH scales about the last touch centroid.
     */
    public static final int SCALE_CENTER_RECT = 0;
    public static final int SCALE_CENTER_TOUCH = 1;
    public Paint strokePaint;
    public Paint overlayPaint;
    public TextPaint dropTextPaint;
    public int viewWidth;
    public int viewHeight;
    public int strokeColor;
    public int strokeWidth;
    public int strokeTopBottomSpace;
    public String dropText;
    public int dropTextSize;
    public int dropTextColor;
    public int dropTextLeftRightSpace;

    public float minScale;

    public float maxScale;

    /**
     * Set from the Builder or attributes, but layoutImage overwrites it on every layout with the
     * drawable's width/height ratio.
     */
    public float strokeScale;

    public int transColor;

    /**
     * In view pixels, inset by half the stroke width on each side so the stroke, drawn centered on
     * this rectangle, stays inside the frame box.
     */
    public RectF cropRect = new RectF();
    /**
     * Normally the drawable bounds mapped through displayMatrix, refreshed by updateImageRect.
     * layoutImage briefly uses it for the fitted target box before remapping it.
     */
    public RectF imageRect = new RectF();
    public RectF topMaskRect = new RectF();
    public RectF leftMaskRect = new RectF();
    public RectF rightMaskRect = new RectF();
    public RectF bottomMaskRect = new RectF();


    public boolean isScaleEnabled = true;
    public boolean isTranslateEnabled = true;
    public boolean isAnimationEnabled = true;

    /**
     * These limits are absolute drawable-to-view scales, not multipliers. layoutImage sets the
     * minimum to the fit scale and the maximum to twice that.
     */
    public float maxScaleLimit = DEFAULT_MAX_SCALE;
    public float unsetScaleLimit = DEFAULT_UNSET_SCALE;
    public float minScaleLimit = DEFAULT_SCALE;
    public float initScale = DEFAULT_SCALE;
    /**
     * Snapshot of displayMatrix after layout. doubleTapZoom animates back to it.
     */
    public Matrix initMatrix = new Matrix();
    /**
     * initMatrix zoomed 2x about the view center. It is the double-tap zoom target.
     */
    public Matrix doubleTapMatrix = new Matrix();
    /**
     * Centroid at the last down or drag step. translateBy measures deltas from it, and
     * SCALE_CENTER_TOUCH zooms about it.
     */
    public PointF lastTouchPoint = new PointF();
    /**
     * Reused by midPoint on every call, so callers copy it (as lastTouchPoint.set does) rather
     * than keep the reference.
     */
    public PointF touchCenter = new PointF();
    public boolean isMatrixChanged = false;
    /**
     * The pinch baseline is overwritten after each zoom step, so every step scales by the ratio
     * since the previous move, not since the fingers went down.
     */
    public PointF startPoint1 = new PointF();
    public PointF startPoint2 = new PointF();
    public PointF currentPoint1 = new PointF();
    public PointF currentPoint2 = new PointF();
    /**
     * Tracked by hand next to displayMatrix, never read back from it. Every change to the matrix
     * scale must update this value too, or clampScale, getBitmap and doubleTapZoom go wrong.
     */
    public float currentScale = DEFAULT_SCALE;
    /**
     * onDetachedFromWindow sets it to null if it is running, and onAttachedToWindow recreates it.
     */
    public MatrixAnimator matrixAnimator = new MatrixAnimator();
    /**
     * MatrixAnimator keeps references to these arrays, not copies. Refilling them changes what an
     * animation in progress heads for.
     */
    public float[] startMatrixValues = new float[9];
    public float[] endMatrixValues = new float[9];
    public boolean isDragging = false;
    public boolean isZooming = false;
    public boolean isDoubleTap = false;
    public boolean isMoved = false;
    /**
     * Copies made with MotionEvent.obtain and recycled before each replacement. The double-tap
     * test needs the previous down and up after the framework reuses its own events.
     */
    public MotionEvent lastTouchEvent;
    public MotionEvent lastUpEvent;
    /**
     * A second down counts as a double tap only if it comes 40 to 300 ms after the previous up.
     */
    public static final int DOUBLE_TAP_TIMEOUT_MS = 300;
    private static final long DOUBLE_GESTURE_INTERVAL = 40L;
    /**
     * Reassigned on every move, not accumulated. It holds the larger axis offset of the latest
     * move from the last down. A value over 50 blocks double-tap detection on the next down.
     */
    public int maxMoveDistance = 0;

    /**
     * The working matrix edited by gestures and the animator. The view only sees it when
     * applyImageMatrix passes it on.
     */
    public Matrix displayMatrix = new Matrix();


    public int scaleCenterMode = SCALE_CENTER_RECT;
    public PointF scaleCenterPoint = new PointF();

    /**
     * Returns the shared scaleCenterPoint. In rectangle mode it reads imageRect, so the result is
     * only current if updateImageRect ran after the last matrix change.
     */
    private PointF getScaleCenter() {
        switch (scaleCenterMode) {
            case SCALE_CENTER_RECT:
                scaleCenterPoint.set(imageRect.centerX(), imageRect.centerY());
                break;
            case SCALE_CENTER_TOUCH:
                scaleCenterPoint.set(lastTouchPoint.x, lastTouchPoint.y);
                break;
        }
        return scaleCenterPoint;
    }

    /**
     * Lets the inner animator push each interpolated frame to the view and refresh imageRect.
     */
    public static void notifyMatrixUpdated(CropImageView cropImageView) {
        cropImageView.applyImageMatrix();
    }

    /**
     * 测量大小
     */
    public static int measureDimension(int measureSpecMode, int maxSize, int defaultSize) {
        if (measureSpecMode == View.MeasureSpec.UNSPECIFIED) {
            maxSize = defaultSize;
        } else if (measureSpecMode == View.MeasureSpec.AT_MOST) {
            maxSize = Math.min(defaultSize, maxSize);
        }
        return maxSize;
    }


    public CropImageView(Context context) {
        super(context);
        readAttributes(context, null);
    }

    public CropImageView(Context context, AttributeSet attributeSet) {
        super(context, attributeSet);
        readAttributes(context, attributeSet);
    }

    public CropImageView(Context context, AttributeSet attributeSet, int defStyle) {
        super(context, attributeSet, defStyle);
        readAttributes(context, attributeSet);
    }

    /**
     * Builder path: copies the builder's values, then builds the paints. The XML constructors
     * reach the same state through readAttributes.
     */
    public CropImageView(Builder builder) {
        super(Builder.getContext2(builder));
        applyBuilder(builder);
        initView();
    }

    public final void applyBuilder(Builder builder) {
        strokeColor = Builder.getStrokeColor(builder);
        strokeWidth = Builder.getStrokeWidth(builder);
        strokeTopBottomSpace = Builder.getStrokeTopBottomSpace(builder);
        dropText = Builder.getDropText(builder);
        dropTextSize = Builder.getDropTextSize(builder);
        dropTextColor = Builder.getDropTextColor(builder);
        dropTextLeftRightSpace = Builder.getDropTextLeftRightSpace(builder);
        minScale = Builder.getMinScale(builder);
        maxScale = Builder.getMaxScale(builder);
        strokeScale = Builder.getStrokeScale(builder);
        transColor = Builder.getTransColor(builder);
    }

    /**
     * Refreshes imageRect before handing over the matrix, so later clamp and snap steps measure
     * the image where it is now drawn.
     */
    public final void applyImageMatrix() {
        updateImageRect();
        setImageMatrix(displayMatrix);
    }

    /**
     * Per axis: an image larger than the frame has its nearest gapping edge pulled to the frame's
     * outer stroke edge, and a smaller one is centered. Example: frame left 100 with stroke 4
     * gives threshold 98, so image left 120 gives deltaX = -22. Only displayMatrix changes, so the
     * caller must apply or animate it.
     */
    public final void centerImageInCrop() {
        updateImageRect();

        float deltaX = 0;
        float deltaY = 0;

        if (imageRect.width() > cropRect.width()) {
            if (imageRect.left > cropRect.left - strokeWidth / 2) {
                deltaX = cropRect.left - strokeWidth / 2 - imageRect.left;
            } else if (imageRect.right < cropRect.right + strokeWidth / 2) {
                deltaX = cropRect.right + strokeWidth / 2 - imageRect.right;
            }
        } else {
            deltaX = cropRect.centerX() - imageRect.centerX();
        }

        if (imageRect.height() > cropRect.height()) {
            if (imageRect.top > cropRect.top - strokeWidth / 2) {
                deltaY = cropRect.top - strokeWidth / 2 - imageRect.top;
            } else if (imageRect.bottom < cropRect.bottom + strokeWidth / 2) {
                deltaY = cropRect.bottom + strokeWidth / 2 - imageRect.bottom;
            }
        } else {
            deltaY = cropRect.centerY() - imageRect.centerY();
        }

        displayMatrix.postTranslate(deltaX, deltaY);
    }

    /**
     * Example: minimum 0.5 and current 0.4 give factor 1.25. The matrix is scaled about the scale
     * center and currentScale becomes 0.5. Inside the limits the factor is 1 and nothing moves.
     */
    public final void clampScale() {
        PointF scaleCenter = getScaleCenter();
        float scale = 1;
        if (currentScale < minScaleLimit) {
            scale = minScaleLimit / currentScale;
        } else if (currentScale > maxScaleLimit) {
            scale = maxScaleLimit / currentScale;
        }
        displayMatrix.postScale(scale, scale, scaleCenter.x, scaleCenter.y);
        currentScale *= scale;
    }


    /**
     * 获得bitmap
     */
    public Bitmap getBitmap() {
        Bitmap left = null;
        try {
            int leftRightSpace = (int) Math.abs(cropRect.left - imageRect.left);
            int topBottomSpace = (int) Math.abs(cropRect.top - imageRect.top);
            left = Bitmap.createBitmap(((BitmapDrawable) getDrawable()).getBitmap(), (int) (leftRightSpace / currentScale), (int) (topBottomSpace / currentScale), (int) (cropRect.width() / currentScale), (int) (cropRect.height() / currentScale));
        } catch (Exception e) {
            e.printStackTrace();
        }
        return left;
    }

    public final float distance(PointF first, PointF second) {
        float x = second.x - first.x;
        float y = second.y - first.y;
        return (float) Math.sqrt((x * x) + (y * y));
    }


    /**
     * Averages every pointer in the event. On ACTION_POINTER_UP the lifting pointer is still
     * counted.
     */
    public final PointF midPoint(MotionEvent motionEvent) {
        touchCenter.set(0, 0);
        int pointNum = motionEvent.getPointerCount();
        for (int i = 0; i < pointNum; i++) {
            touchCenter.x += motionEvent.getX(i);
            touchCenter.y += motionEvent.getY(i);
        }
        touchCenter.x /= pointNum;
        touchCenter.y /= pointNum;
        return touchCenter;
    }

    /**
     * MATRIX scale type is what makes setImageMatrix take effect. initPaints reads the stroke and
     * text fields, so they must already be set.
     */
    public final void initView() {
        defaultTextWidth = DensityUtils.dp2px(24.0f);
        setScaleType(ScaleType.MATRIX);
        initPaints();
    }

    /**
     * Builder defaults act as fallbacks for each attribute. Without attributes the builder's
     * values are copied as a whole. dropText has no fallback, so a missing attribute leaves it
     * null and onDraw skips the hint.
     */
    public final void readAttributes(Context context, AttributeSet attributeSet) {
        Builder builder = new Builder(getContext());
        if (attributeSet == null) {
            applyBuilder(builder);
            initView();
            return;
        }
        TypedArray obtainStyledAttributes = context.obtainStyledAttributes(attributeSet, R.styleable.CropImageView);
        strokeColor = obtainStyledAttributes.getColor(R.styleable.CropImageView_civ_stroke_color, Builder.getStrokeColor(builder));
        strokeWidth = obtainStyledAttributes.getDimensionPixelSize(R.styleable.CropImageView_civ_stroke_width, Builder.getStrokeWidth(builder));
        strokeTopBottomSpace = obtainStyledAttributes.getDimensionPixelSize(R.styleable.CropImageView_civ_stroke_top_bottom_min_space, Builder.getStrokeTopBottomSpace(builder));
        dropText = obtainStyledAttributes.getString(R.styleable.CropImageView_civ_drop_text);
        dropTextSize = obtainStyledAttributes.getDimensionPixelSize(R.styleable.CropImageView_civ_drop_text_size, Builder.getDropTextSize(builder));
        dropTextColor = obtainStyledAttributes.getColor(R.styleable.CropImageView_civ_drop_text_color, Builder.getDropTextColor(builder));
        dropTextLeftRightSpace = obtainStyledAttributes.getDimensionPixelSize(R.styleable.CropImageView_civ_drop_text_left_right_space, Builder.getDropTextLeftRightSpace(builder));
        minScale = obtainStyledAttributes.getFloat(R.styleable.CropImageView_civ_min_scale, Builder.getMinScale(builder));
        maxScale = obtainStyledAttributes.getFloat(R.styleable.CropImageView_civ_min_scale, Builder.getMaxScale(builder));
        strokeScale = obtainStyledAttributes.getFloat(R.styleable.CropImageView_civ_stroke_scale, Builder.getStrokeScale(builder));
        transColor = obtainStyledAttributes.getColor(R.styleable.CropImageView_civ_trans_color, Builder.getTransColor(builder));
        initView();
    }

    public final void initPaints() {
        strokePaint = new Paint();
        strokePaint.setColor(strokeColor);
        strokePaint.setStrokeWidth(strokeWidth);
        strokePaint.setStyle(Paint.Style.STROKE);

        overlayPaint = new Paint();
        overlayPaint.setColor(transColor);
        overlayPaint.setStyle(Paint.Style.FILL);

        dropTextPaint = new TextPaint();
        dropTextPaint.setColor(dropTextColor);
        dropTextPaint.setTextSize(dropTextSize);
        dropTextPaint.setTextAlign(Paint.Align.CENTER);
        dropTextPaint.setStyle(Paint.Style.FILL);
    }

    /**
     * Fits the frame box to the drawable's aspect ratio inside the view, keeping
     * strokeTopBottomSpace above and below. Example: view 1080x1920 and drawable 1920x1080 give
     * ratio about 1.78, above 0.5625, so the box is 1080x607. With a 1080x1920 drawable and a
     * spacing of 138 px, the box becomes 924x1644.
     */
    public final void layoutImage() {
        if (getDrawable() == null) {
            return;
        }
        Drawable drawable = getDrawable();
        int drawableIntrinsicWidth = drawable.getIntrinsicWidth();
        int drawableIntrinsicHeight = drawable.getIntrinsicHeight();

        float drawableRatio = (float) drawableIntrinsicWidth / drawableIntrinsicHeight;
        strokeScale = drawableRatio;
        float viewRatio = (float) viewWidth / viewHeight;

        int newLeftRight = viewWidth;
        int newTopBottom = viewHeight;
        int newWidth;
        int newHeight;
        // 图像宽 > 视图宽
        if (drawableRatio > viewRatio) {
            newTopBottom = (int) (newLeftRight / drawableRatio);
            // 图像高 > 视图高
            if (newTopBottom > (viewHeight - strokeTopBottomSpace * 2)) {
                newTopBottom = viewHeight - strokeTopBottomSpace * 2;
                newLeftRight = (int) (newTopBottom * drawableRatio);
            }
            if (drawableRatio > drawableRatio) {
                newWidth = (int) (newTopBottom * drawableRatio);
                newHeight = newTopBottom;
            } else {
                newHeight = (int) (newLeftRight / drawableRatio);
                newWidth = newLeftRight;
            }
        } else {
            newTopBottom = viewHeight - (strokeTopBottomSpace * 2);
            newWidth = (int) (newTopBottom * drawableRatio);

            if (drawableRatio > drawableRatio) {
                newHeight = newTopBottom;
                newLeftRight = newWidth;
                newWidth = (int) (newTopBottom * drawableRatio);
            } else {
                newHeight = (int) (newWidth / drawableRatio);
                newLeftRight = newWidth;
            }
        }
        // Integer division: a stroke of 5 insets by 2 on each side.
        cropRect.left = ((viewWidth - newLeftRight) / 2) + strokeWidth / 2;
        cropRect.right = ((viewWidth - newLeftRight) / 2) + newLeftRight - strokeWidth / 2;
        cropRect.top = ((viewHeight - newTopBottom) / 2) + strokeWidth / 2;
        cropRect.bottom = ((viewHeight - newTopBottom) / 2) + newTopBottom - strokeWidth / 2;

        // The four masks tile the view outside the frame's outer stroke edge. Top and bottom span
        // the full width, while left and right cover only the frame's height, so the masks never
        // overlap.
        topMaskRect.left = 0;
        topMaskRect.right = viewWidth;
        topMaskRect.top = 0;
        topMaskRect.bottom = cropRect.top - strokeWidth / 2;

        leftMaskRect.left = 0;
        leftMaskRect.right = cropRect.left - strokeWidth / 2;
        leftMaskRect.top = cropRect.top - strokeWidth / 2;
        leftMaskRect.bottom = cropRect.bottom + strokeWidth / 2;

        rightMaskRect.left = cropRect.right + strokeWidth / 2;
        rightMaskRect.right = viewWidth;
        rightMaskRect.top = cropRect.top - strokeWidth / 2;
        rightMaskRect.bottom = cropRect.bottom + strokeWidth / 2;

        bottomMaskRect.left = 0;
        bottomMaskRect.right = viewWidth;
        bottomMaskRect.top = cropRect.bottom + strokeWidth / 2;
        bottomMaskRect.bottom = viewHeight;

        imageRect.left = (viewWidth - newWidth) / 2;
        imageRect.right = (viewWidth - newWidth) / 2 + newWidth;
        imageRect.top = (viewHeight - newHeight) / 2;
        imageRect.bottom = (viewHeight - newHeight) / 2 + newHeight;

        // Fit scale, e.g. a 1080-px box for a 1920-px-wide drawable gives 0.5625. Using it as the
        // minimum keeps the image from shrinking smaller than the frame.
        this.currentScale = imageRect.width() / drawableIntrinsicWidth;
        this.minScaleLimit = this.currentScale;
        displayMatrix.postScale(this.currentScale, this.currentScale, imageRect.centerX(), imageRect.centerY());
        updateImageRect();

        // After the scale, updateImageRect holds the real mapped bounds. This translation moves
        // their center to the view's center, where the frame box is also centered.
        displayMatrix.postTranslate((getRight() - getLeft()) / 2 - imageRect.centerX(), (getBottom() - getTop()) / 2 - imageRect.centerY());
        // Twice the fit scale, matching doubleTapMatrix, which zooms initMatrix by 2.
        // doubleTapZoom can therefore set currentScale to this value.
        this.maxScaleLimit = this.currentScale * 2;
        this.initScale = this.currentScale;
        this.initMatrix = new Matrix(displayMatrix);

        this.doubleTapMatrix = new Matrix(displayMatrix);
        this.doubleTapMatrix.postScale(DEFAULT_MAX_SCALE, DEFAULT_MAX_SCALE, (getRight() - getLeft()) / 2, (getBottom() - getTop()) / 2);
        applyImageMatrix();
    }

    /**
     * The gap is measured from the previous up to the new down, and the two downs must lie within
     * 100 px. Example: (200,300) then (260,370) gives 3600 + 4900 = 8500, below 10000, so it
     * counts.
     */
    public final boolean isConsideredDoubleTap(MotionEvent firstDown, MotionEvent firstUp, MotionEvent secondDown) {
        if (firstDown == null || secondDown == null || firstUp == null) {
            return false;
        }
        long intervalMs = secondDown.getEventTime() - firstUp.getEventTime();
        if (intervalMs > DOUBLE_TAP_TIMEOUT_MS || intervalMs < DOUBLE_GESTURE_INTERVAL) {
            return false;
        }

        int deltaX = (int) firstDown.getX() - (int) secondDown.getX();
        int deltaY = (int) firstDown.getY() - (int) secondDown.getY();
        int slopSquare = deltaX * deltaX + deltaY * deltaY;
        return slopSquare < 10_000;
    }

    /**
     * Maps the drawable bounds through displayMatrix in place. Without a drawable, imageRect keeps
     * its old value.
     */
    public final void updateImageRect() {
        if (getDrawable() != null) {
            imageRect.set(getDrawable().getBounds());
            displayMatrix.mapRect(imageRect, imageRect);
        }
    }

    @Override
    public void onAttachedToWindow() {
        super.onAttachedToWindow();
        if (matrixAnimator == null) {
            matrixAnimator = new MatrixAnimator();
        }
    }

    /**
     * Only a running animator is dropped. An idle one is kept for reuse.
     */
    @Override
    public void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        if (matrixAnimator != null && matrixAnimator.isRunning()) {
            matrixAnimator.cancel();
            matrixAnimator = null;
        }
    }

    /**
     * Drawn in order: image, frame stroke, hint text, then the masks. The masks stop at the
     * frame's outer edge, so text inside the frame stays undimmed.
     */
    @Override
    public void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        canvas.drawRect(cropRect, strokePaint);
        if (!TextUtils.isEmpty(dropText)) {
            drawDropText(dropText, dropTextPaint, canvas, (int) (cropRect.width() - dropTextLeftRightSpace), Layout.Alignment.ALIGN_NORMAL, 1.f, 0f, false);
        }
        canvas.drawRect(topMaskRect, overlayPaint);
        canvas.drawRect(leftMaskRect, overlayPaint);
        canvas.drawRect(rightMaskRect, overlayPaint);
        canvas.drawRect(bottomMaskRect, overlayPaint);
    }

    /**
     * Each layout resets the matrix to identity before layoutImage, discarding any user pan or
     * zoom.
     */
    @Override
    public void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        displayMatrix.reset();
        layoutImage();
    }

    /**
     * The measured size stays whatever super chose, except the zero case below. viewWidth and
     * viewHeight, which layoutImage uses, come separately from the specs and the drawable's
     * intrinsic size.
     */
    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // 测量属性
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);

        // 获得Drawable
        final Drawable drawable = getDrawable();
        if (drawable == null || drawable.getIntrinsicWidth() == 0 || drawable.getIntrinsicHeight() == 0) {
            setMeasuredDimension(0, 0);
            return;
        }

        // 获得图片的大小
        int drawableWidth = drawable.getIntrinsicWidth();
        int drawableHeight = drawable.getIntrinsicHeight();

        int newFileWidth = View.MeasureSpec.getSize(widthMeasureSpec);
        int widthSpecMode = View.MeasureSpec.getMode(widthMeasureSpec);

        int newFileHeight = View.MeasureSpec.getSize(heightMeasureSpec);
        int heightSpecMode = View.MeasureSpec.getMode(heightMeasureSpec);

        viewWidth = measureDimension(widthSpecMode, newFileWidth, drawableWidth);
        viewHeight = measureDimension(heightSpecMode, newFileHeight, drawableHeight);
    }

    @Override
    public boolean onTouchEvent(MotionEvent motionEvent) {
        // The centroid is computed for every action, so the drag baseline and the drag step use
        // the same averaging.
        PointF center = midPoint(motionEvent);

        switch (motionEvent.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
            case MotionEvent.ACTION_POINTER_DOWN:
                // Rebasing on every down, including a new pointer, stops the centroid shift from
                // showing up as a jump on the next move.
                lastTouchPoint.set(center);
                isMatrixChanged = false;
                // Cancelling fires the animator's end listener, which snaps displayMatrix to its
                // target before the new gesture edits it.
                matrixAnimator.cancel();

                isZooming = isDragging = false;

                // The count includes the pointer going down. With three or more pointers neither
                // mode is active, so moves do nothing.
                if (motionEvent.getPointerCount() == 2) {
                    isZooming = true;
                    startPoint1.set(motionEvent.getX(0), motionEvent.getY(0));
                    startPoint2.set(motionEvent.getX(1), motionEvent.getY(1));
                } else if (motionEvent.getPointerCount() == 1) {
                    isDragging = true;
                }

                // A previous gesture that moved more than 50 px cannot be the first tap of a
                // double tap.
                if (isMoved && maxMoveDistance > 50) {
                    isDoubleTap = false;
                } else {
                    isDoubleTap = isConsideredDoubleTap(lastTouchEvent, lastUpEvent, motionEvent);
                }
                isMoved = false;

                if (lastTouchEvent != null) {
                    lastTouchEvent.recycle();
                }
                lastTouchEvent = MotionEvent.obtain(motionEvent);
                if (isDoubleTap) {
                    doubleTapZoom();
                }
                break;
            // Lifting either of two fingers stops both modes until the next down, so the remaining
            // finger does not pan.
            case MotionEvent.ACTION_POINTER_UP:
                isZooming = isDragging = false;
                break;
            case MotionEvent.ACTION_MOVE:
                if (isDragging) {
                    translateBy(center);
                }
                if (isZooming) {
                    zoomWithTwoPointers(motionEvent);
                }

                // The view's matrix is not updated yet for this move, so any difference means this
                // step changed displayMatrix.
                if (!getImageMatrix().equals(displayMatrix)) {
                    isMatrixChanged = true;
                }

                if (isDragging || isZooming) {
                    applyImageMatrix();
                }

                isMoved = true;
                maxMoveDistance = (int) Math.max(Math.abs(lastTouchEvent.getX() - motionEvent.getX()), Math.abs(lastTouchEvent.getY() - motionEvent.getY()));
                break;
            // The copy is kept for the next double-tap check. The code then falls through to
            // settle the image like a cancel.
            case MotionEvent.ACTION_UP:
                if (lastUpEvent != null) {
                    lastUpEvent.recycle();
                }
                lastUpEvent = MotionEvent.obtain(motionEvent);
                // fall through
            case MotionEvent.ACTION_CANCEL:
                // Settling is skipped after a double tap, which runs its own animation, and after
                // taps with no movement.
                if (!isDoubleTap && isMoved && (isScaleEnabled || isTranslateEnabled)) {
                    displayMatrix.getValues(startMatrixValues);
                    if (isScaleEnabled) {
                        clampScale();
                    }
                    if (isTranslateEnabled) {
                        centerImageInCrop();
                    }
                    displayMatrix.getValues(endMatrixValues);
                    if (isAnimationEnabled) {
                        // Cancelling first triggers the old end listener. start then replays the
                        // interpolation from fraction 0 toward the new targets.
                        matrixAnimator.animateMatrix(startMatrixValues, endMatrixValues);
                        matrixAnimator.cancel();
                        matrixAnimator.start();
                    } else {
                        applyImageMatrix();
                    }
                }
                break;
        }
        // Returning true keeps the view receiving the rest of the gesture.
        super.onTouchEvent(motionEvent);
        return true;
    }

    public void setStrokeScale(float strokeScale) {
        this.strokeScale = strokeScale;
    }

    /**
     * Example: fingers 200 px apart on the last step and 220 px now give 1.1, so currentScale 0.5
     * becomes 0.55. Pointer indices 0 and 1 are used, so a third finger is ignored.
     */
    public final void zoomWithTwoPointers(MotionEvent motionEvent) {
        PointF scaleCenter = getScaleCenter();

        currentPoint1.set(motionEvent.getX(0), motionEvent.getY(0));
        currentPoint2.set(motionEvent.getX(1), motionEvent.getY(1));

        float mScale = distance(currentPoint1, currentPoint2) / distance(startPoint1, startPoint2);
        this.currentScale *= mScale;
        this.displayMatrix.postScale(mScale, mScale, scaleCenter.x, scaleCenter.y);
        startPoint1.set(currentPoint1);
        startPoint2.set(currentPoint2);
    }

    /**
     * Moves by the centroid's change since the last step, then rebases, so small moves add up
     * without drift.
     */
    public void translateBy(PointF pointF) {
        float deltaX = pointF.x - lastTouchPoint.x;
        float deltaY = pointF.y - lastTouchPoint.y;

        displayMatrix.postTranslate(deltaX, deltaY);
        lastTouchPoint.set(pointF);
    }


    /**
     * 双击缩放
     */
    public final void doubleTapZoom() {
        if (this.initScale != currentScale) {
            displayMatrix.getValues(startMatrixValues);
            initMatrix.getValues(endMatrixValues);
            currentScale = initScale;
        } else {
            displayMatrix.getValues(startMatrixValues);
            doubleTapMatrix.getValues(endMatrixValues);
            currentScale = maxScaleLimit;
        }
        matrixAnimator.animateMatrix(startMatrixValues, endMatrixValues);
        matrixAnimator.cancel();
        matrixAnimator.start();
    }

    public final void drawDropText(String source, TextPaint textPaint, Canvas canvas, int textWidth, Layout.Alignment alignment, float spacingmult, float spacingadd, boolean includepad) {
        if (textWidth <= 0) {
            textWidth = defaultTextWidth;
        }
        StaticLayout staticLayout = new StaticLayout(source, textPaint, textWidth, alignment, spacingmult, spacingadd, includepad);
        canvas.save();
        canvas.translate(cropRect.centerX(), cropRect.bottom - staticLayout.getHeight() - DensityUtils.dp2px(12.0f));
        staticLayout.draw(canvas);
        canvas.restore();
    }

    @Override
    public void setImageBitmap(Bitmap bm) {
        super.setImageBitmap(bm);
    }

    @Override
    public void setImageResource(int resId) {
        super.setImageResource(resId);
    }

    @Override
    public void setImageDrawable(@Nullable Drawable drawable) {
        super.setImageDrawable(drawable);
    }

    @Override
    public void setImageURI(@Nullable Uri uri) {
        super.setImageURI(uri);
    }

    public static Builder builder(@NonNull Context context) {
        return new Builder(context);
    }

    /**
     * Holds the defaults and overrides. Its static getters let CropImageView copy the fields.
     * DEFAULT_COLOR_PLACEHOLDER holds the Context that getContext2 passes to the view's super
     * constructor.
     */
    public static class Builder {
        public int strokeColor;
        public int strokeWidth;
        public int strokeTopBottomSpace;
        public String dropText;
        public int dropTextSize;
        public int dropTextColor;
        public Context DEFAULT_COLOR_PLACEHOLDER;
        public int dropTextLeftRightSpace;
        public float minScale;
        public float maxScale;
        public float strokeScale;
        public int transColor;

        public static int getStrokeColor(Builder builder) {
            return builder.strokeColor;
        }

        public static int getStrokeWidth(Builder builder) {
            return builder.strokeWidth;
        }

        public static String getDropText(Builder builder) {
            return builder.dropText;
        }

        public static Context getContext2(Builder builder) {
            return builder.DEFAULT_COLOR_PLACEHOLDER;
        }

        /**
         * Sizes are converted from dp with DensityUtils.dp2px, so the defaults follow screen
         * density.
         */
        public Builder(Context context) {
            DEFAULT_COLOR_PLACEHOLDER = context;
            this.strokeColor = -1;
            this.strokeWidth = DensityUtils.dp2px(4.0f);
            this.strokeTopBottomSpace = DensityUtils.dp2px(46.0f);
            this.dropText = "Drag or gesture to zoom in and out";
            this.dropTextSize = DensityUtils.dp2px(10.0f);
            this.dropTextColor = Color.WHITE;
            this.dropTextLeftRightSpace = DensityUtils.dp2px(24.0f);
            this.minScale = 0.75f;
            this.maxScale = DEFAULT_MAX_SCALE;
            this.strokeScale = 16f / 9;
            this.transColor = 0xA6000000;
        }

        public static int getStrokeTopBottomSpace(Builder builder) {
            return builder.strokeTopBottomSpace;
        }

        public static int getDropTextSize(Builder builder) {
            return builder.dropTextSize;
        }

        public static int getDropTextColor(Builder builder) {
            return builder.dropTextColor;
        }

        public static int getDropTextLeftRightSpace(Builder builder) {
            return builder.dropTextLeftRightSpace;
        }

        public static float getMinScale(Builder builder) {
            return builder.minScale;
        }

        public static float getMaxScale(Builder builder) {
            return builder.maxScale;
        }

        public static float getStrokeScale(Builder builder) {
            return builder.strokeScale;
        }

        public static int getTransColor(Builder builder) {
            return builder.transColor;
        }

        public Builder setMaxScale(float maxScale) {
            this.maxScale = maxScale;
            return this;
        }

        public Builder setMinScale(float minScale) {
            this.minScale = minScale;
            return this;
        }

        public Builder setStrokeColor(int stokeColor) {
            this.strokeColor = stokeColor;
            return this;
        }

        public Builder setStrokeTopBottomSpace(int stokeTopBottomSpace) {
            this.strokeTopBottomSpace = stokeTopBottomSpace;
            return this;
        }

        public Builder setStrokeWidth(int stokeWidth) {
            this.strokeWidth = stokeWidth;
            return this;
        }

        public Builder setDropText(String strokeDropText) {
            this.dropText = strokeDropText;
            return this;
        }

        public Builder setDropTextColor(int strokeDropTextColor) {
            this.dropTextColor = strokeDropTextColor;
            return this;
        }

        public Builder setDropTextLeftRightSpace(int strokeDropTextLeftRightSpace) {
            this.dropTextLeftRightSpace = strokeDropTextLeftRightSpace;
            return this;
        }

        public Builder setDropTextSize(int strokeDropTextSize) {
            this.dropTextSize = strokeDropTextSize;
            return this;
        }

        public Builder setStrokeScale2(float strokeScale) {
            this.strokeScale = strokeScale;
            return this;
        }

        public Builder setContext(Context context) {
            DEFAULT_COLOR_PLACEHOLDER = context;
            return this;
        }

        /**
         * Creates the view with the builder's context and copies every field.
         */
        public CropImageView build() {
            return new CropImageView(this);
        }
    }

    /**
     * 动画效果
     */
    public class MatrixAnimator extends ValueAnimator implements ValueAnimator.AnimatorUpdateListener {
        public float[] startValues;
        public float[] targetValues;
        public float[] interpolatedValues;

        public MatrixAnimator() {
            interpolatedValues = new float[9];
            setFloatValues(0f, 1f);
            addUpdateListener(this);
        }

        /**
         * Keeps the given arrays by reference. The end listener writes the exact targets, so the
         * matrix lands on them even when the run is cancelled early.
         */
        public void animateMatrix(final float[] startValues, final float[] targetValues) {
            this.startValues = startValues;
            this.targetValues = targetValues;
            addListener(new AnimatorListenerAdapter() {
                @Override
                public void onAnimationEnd(Animator animation) {
                    displayMatrix.setValues(targetValues);
                    notifyMatrixUpdated(CropImageView.this);
                }
            });
        }

        @Override
        public void onAnimationUpdate(ValueAnimator animation) {
            // Before the first animateMatrix call, the arrays are null and updates are ignored.
            if (startValues == null || targetValues == null || interpolatedValues == null)
                return;

            // Example: start 0.5, target 1.0 and fraction 0.4 give 0.7.
            for (int i = 0; i < 9; i++) {
                float start = startValues[i];
                float end = targetValues[i];
                float val = (float) animation.getAnimatedValue();
                interpolatedValues[i] = start + val * (end - start);
            }
            displayMatrix.setValues(interpolatedValues);
            notifyMatrixUpdated(CropImageView.this);
        }
    }
}
