/*
 * Clips a host view's drawing to rounded corners or a circle by stacking offscreen layers on the
 * canvas before the host draws. The host checks needsClipping, passes its local bounds to
 * drawCorners, draws its content and then calls restore. drawCorners paints a white mask of the
 * rounded shape into the first layer. It then opens a layer composited with SRC_IN, so content
 * drawn afterwards only shows where the mask has alpha. The radius and per-corner flags come from
 * readAttributes or the setters, and circle mode overrides the radius at draw time.
 */
package com.dordeno.mobile.component.imageview;

import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.RectF;
import android.view.View;

public class CornerPainter {

    public View view;
    /**
     * SRC_IN keeps what is drawn in its layer only where the layer beneath it is opaque.
     */
    public final Paint xfermodePaint;
    public final Paint fillPaint;
    /**
     * Fills the corners that stay square into the mask, where only its alpha matters under SRC_IN.
     * It is also the paint of the last layer.
     */
    public final Paint borderPaint;

    public int cornerRadius;
    public boolean roundAsCircle;
    public boolean roundTopRight;
    public boolean roundTopLeft;
    public boolean roundBottomRight;
    public boolean roundBottomLeft;
    /**
     * Copy of the bounds last used in circle mode, allocated on the first drawCorners call.
     */
    public RectF cachedBounds;

    public CornerPainter(View view) {
        this.view = view;
        xfermodePaint = new Paint();
        fillPaint = new Paint();
        borderPaint = new Paint();

        xfermodePaint.setAntiAlias(true);
        xfermodePaint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC_IN));

        fillPaint.setAntiAlias(true);
        fillPaint.setColor(0xFFFFFFFF);
        borderPaint.setColor(0xFFFF0000);
        borderPaint.setAntiAlias(true);

        // A view flagged willNotDraw skips draw(), so a background-less view such as a layout is
        // switched on here for the clipping in draw to run.
        if (view.getBackground() == null) {
            view.setWillNotDraw(false);
        }
    }

    public final int getCircleRadius(RectF bounds) {
        int width = (int) (bounds.right - bounds.left);
        int height = (int) (bounds.bottom - bounds.top);
        // Half of the shorter side: bounds of 200 by 120 give 60.
        int radius = height >= width ? (width / 2) : (height / 2);
        new StringBuilder().append("getCircleRadius width=").append(width).append(",height=").append(height)
                .append(",radius=").append(radius);
        return radius;
    }

    public void setRadius(int radius) {
        cornerRadius = radius;
        invalidateView();
    }

    public void setCornerRadius(int radius) {
        cornerRadius = radius;
        invalidateView();
    }

    public void setRoundAsCircle(boolean roundCircle) {
        roundAsCircle = roundCircle;
    }

    public void setRoundCorners(boolean roundTopLeft, boolean roundTopRight, boolean roundBottomLeft, boolean roundBottomRight) {
        this.roundTopLeft = roundTopLeft;
        this.roundTopRight = roundTopRight;
        this.roundBottomLeft = roundBottomLeft;
        this.roundBottomRight = roundBottomRight;
        invalidateView();
    }

    public void invalidateView() {
        if (view != null) {
            view.invalidate();
        }
    }

    public void readAttributes(TypedArray a) {
        // A missing radius reads as -1, which keeps needsClipping false unless roundAsCircle is
        // set. Every corner defaults to rounded.
        int radius = a.getDimensionPixelSize(R.styleable.DynamicLoadingImageView_roundedCornerRadius, -1);
        boolean roundAsCircle = a.getBoolean(R.styleable.DynamicLoadingImageView_roundAsCircle, false);
        boolean roundLeftTop = a.getBoolean(R.styleable.DynamicLoadingImageView_roundTopLeft, true);
        boolean roundRightTop = a.getBoolean(R.styleable.DynamicLoadingImageView_roundTopRight, true);
        boolean roundRightBottom = a.getBoolean(R.styleable.DynamicLoadingImageView_roundBottomRight, true);
        boolean roundLeftBottom = a.getBoolean(R.styleable.DynamicLoadingImageView_roundBottomLeft, true);

        this.cornerRadius = radius;
        this.roundAsCircle = roundAsCircle;
        this.roundTopRight = roundRightTop;
        this.roundTopLeft = roundLeftTop;
        this.roundBottomRight = roundRightBottom;
        this.roundBottomLeft = roundLeftBottom;
        new StringBuilder().append("CornerPainter init radius = ").append(radius)
                .append(",roundAsCircle = ").append(roundAsCircle).append(",roundTopRight = ").append(roundRightTop)
                .append(",roundTopLeft = ").append(roundLeftTop).append(",roundBottomRight = ").append(roundRightBottom)
                .append(",roundBottomLeft = ").append(roundLeftBottom);
    }

    public boolean needsClipping() {
        // Hosts skip all layer work when this is false.
        return cornerRadius > 0 || roundAsCircle;
    }

    // Opens offscreen layers holding the rounded mask; corners that stay square are filled in.
    public void drawCorners(RectF bounds, Canvas canvas) {
        if (cachedBounds == null) {
            cachedBounds = new RectF(bounds.left, bounds.top, bounds.right, bounds.bottom);
        }
        // The check compares references, so unless cachedBounds itself is passed in, the bounds
        // are copied and the circle radius recomputed on every draw. That radius replaces any
        // configured one.
        if (roundAsCircle && cachedBounds != bounds) {
            cachedBounds.left = bounds.left;
            cachedBounds.top = bounds.top;
            cachedBounds.right = bounds.right;
            cachedBounds.bottom = bounds.bottom;

            cornerRadius = getCircleRadius(bounds);
        }
        // The first layer holds the mask. When all four corners are rounded, the mask is just the
        // round rect.
        canvas.saveLayer(bounds, fillPaint, Canvas.ALL_SAVE_FLAG);
        if (roundTopLeft && roundTopRight && roundBottomLeft && roundBottomRight) {
            canvas.drawRoundRect(bounds, cornerRadius, cornerRadius, fillPaint);
        } else {
            // Each corner left square gets a radius-sized square filled into the mask so the
            // content reaches that corner. With radius 16 and bounds of 100 by 50, a square top
            // right covers 84,0 to 100,16. The squares use 0 for the left and top edges, which
            // matches bounds that start at the origin.
            if (!roundTopLeft) {
                canvas.drawRect(0, 0, cornerRadius, cornerRadius, borderPaint);
            }

            if (!roundTopRight) {
                canvas.drawRect(bounds.right - cornerRadius, 0, bounds.right, cornerRadius, borderPaint);
            }

            if (!roundBottomLeft) {
                canvas.drawRect(0, bounds.bottom - cornerRadius, cornerRadius, bounds.bottom, borderPaint);
            }

            if (!roundBottomRight) {
                canvas.drawRect(bounds.right - cornerRadius, bounds.bottom - cornerRadius, bounds.right, bounds.bottom, borderPaint);
            }

            canvas.drawRoundRect(bounds, cornerRadius, cornerRadius, fillPaint);
        }

        // Content drawn after this point is composited onto the mask with SRC_IN and survives only
        // inside it.
        canvas.saveLayer(bounds, xfermodePaint, Canvas.ALL_SAVE_FLAG);
        canvas.saveLayer(bounds, borderPaint, Canvas.ALL_SAVE_FLAG);
    }
}
