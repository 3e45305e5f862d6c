/*
 * RelativeLayout that keeps an optional aspect ratio and clips itself and its children to rounded
 * corners or a circle. It uses the same styleable, AspectRatioUtils and CornerPainter as the image
 * view. Specs are rewritten before RelativeLayout measures, layout stores the local bounds, and
 * draw opens the mask layers before the background and children are drawn. A layout normally skips
 * draw(), so the CornerPainter constructor turns drawing on when there is no background.
 */
package com.dordeno.mobile.component.imageview;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.widget.RelativeLayout;

public class RelativeLayoutEx extends RelativeLayout {
    public final AspectRatioUtils.MeasureSpecHolder measureSpec = new AspectRatioUtils.MeasureSpecHolder();
    public CornerPainter cornerPainter;
    public float aspectRatio;
    public final RectF bounds = new RectF();

    public RelativeLayoutEx(Context context) {
        // Delegates with null attrs so initAttributes still creates the CornerPainter.
        this(context, null);
    }

    public RelativeLayoutEx(Context context, AttributeSet attrs) {
        super(context, attrs);
        initAttributes(context, attrs);
    }

    public RelativeLayoutEx(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initAttributes(context, attrs);
    }

    public final void initAttributes(Context context, AttributeSet attrs) {
        cornerPainter = new CornerPainter(this);
        if (attrs != null) {
            TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.DynamicLoadingImageView);
            aspectRatio = a.getFloat(R.styleable.DynamicLoadingImageView_aspectRatio, 0);
            cornerPainter.readAttributes(a);
            new StringBuilder().append(getClass().getSimpleName()).append(":mAspectRatio = ").append(aspectRatio);
            a.recycle();
        }
    }

    @Override
    public void draw(Canvas canvas) {
        if (!cornerPainter.needsClipping()) {
            super.draw(canvas);
            return;
        }

        // super.draw paints the background and dispatches to the children, so all of it lands
        // inside the mask.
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
        // The holder is overwritten on every pass, so nothing carries over between measures.
        measureSpec.width = widthMeasureSpec;
        measureSpec.height = heightMeasureSpec;

        AspectRatioUtils.applyAspectRatio(measureSpec, aspectRatio, getLayoutParams(),
                getPaddingLeft() + getPaddingRight(), getPaddingTop() + getPaddingBottom());

        super.onMeasure(measureSpec.width, measureSpec.height);
    }

    public void setAspectRatio(float aspect) {
        if (aspect == aspectRatio) {
            return;
        }

        aspectRatio = aspect;
        requestLayout();
    }

    /**
     * Only the radius changes; the corner flags and circle mode keep their attribute values.
     */
    public void setCorner(int radius) {
        cornerPainter.setCornerRadius(radius);
    }
}
