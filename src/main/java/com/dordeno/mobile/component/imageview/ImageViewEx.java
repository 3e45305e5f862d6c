/*
 * Image view that can hold a fixed aspect ratio and clip its drawing to rounded corners or a
 * circle. Each measure pass copies the incoming specs into a shared holder, lets AspectRatioUtils
 * rewrite them, and measures with the result. Layout records the view's local bounds, which draw
 * hands to CornerPainter before the content is drawn. Both settings come from the
 * DynamicLoadingImageView styleable or from the setters.
 */
package com.dordeno.mobile.component.imageview;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.RectF;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatImageView;

public class ImageViewEx extends AppCompatImageView {
    public final AspectRatioUtils.MeasureSpecHolder measureSpec = new AspectRatioUtils.MeasureSpecHolder();
    public CornerPainter cornerPainter;
    public float aspectRatio;
    /**
     * Local rectangle of 0,0 to width,height, set on each layout and empty before the first one.
     */
    public final RectF bounds = new RectF();


    public ImageViewEx(Context context) {
        super(context);
        initAttributes(context, null);
    }

    public ImageViewEx(Context context, AttributeSet attrs) {
        super(context, attrs);
        initAttributes(context, attrs);
    }

    public ImageViewEx(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initAttributes(context, attrs);
    }


    /**
     * Every constructor calls this, so cornerPainter exists before any draw. An absent aspect
     * ratio reads as 0, which turns the ratio off.
     */
    public final void initAttributes(Context context, AttributeSet attrs) {
        cornerPainter = new CornerPainter(this);
        if (attrs != null) {
            TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.DynamicLoadingImageView);
            aspectRatio = a.getFloat(R.styleable.DynamicLoadingImageView_aspectRatio, 0);
            cornerPainter.readAttributes(a);
            new StringBuilder().append("ImageViewEx:mAspectRatio = ").append(aspectRatio);
            a.recycle();
        }
        invalidate();
    }

    @Override
    public void draw(Canvas canvas) {
        if (!cornerPainter.needsClipping()) {
            super.draw(canvas);
            return;
        }

        // The mask layers must be open before the content draws so the mask applies to it.
        cornerPainter.drawCorners(bounds, canvas);
        super.draw(canvas);
        canvas.restore();
    }

    @Override
    public void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        final int w = getWidth();
        final int h = getHeight();

        bounds.set(0, 0, w, h);
    }

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        measureSpec.width = widthMeasureSpec;
        measureSpec.height = heightMeasureSpec;

        AspectRatioUtils.applyAspectRatio(measureSpec, aspectRatio, getLayoutParams(),
                getPaddingLeft() + getPaddingRight(), getPaddingTop() + getPaddingBottom());

        super.onMeasure(measureSpec.width, measureSpec.height);
    }

    public void setAspectRatio(float aspectRatio) {
        // An unchanged ratio skips the relayout. A new one needs a measure pass because it changes
        // the size.
        if (this.aspectRatio == aspectRatio) {
            return;
        }

        this.aspectRatio = aspectRatio;
        requestLayout();
    }

    public void setRoundAsCircle(boolean roundAsCircle) {
        cornerPainter.setRoundAsCircle(roundAsCircle);
    }

    public void setRoundEnable(boolean leftTop, boolean rightTop, boolean leftBottom, boolean rightBottom) {
        cornerPainter.setRoundCorners(leftTop, rightTop, leftBottom, rightBottom);
    }

    public void setCornerRadius(float radius) {
        // The radius is truncated to whole pixels: 12.7 becomes 12.
        cornerPainter.setCornerRadius((int) radius);
    }
}
