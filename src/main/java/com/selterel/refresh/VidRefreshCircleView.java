/*
 * Draws the round, shadowed background of the refresh indicator, filled with the given color. From
 * API 21 it is a plain oval lifted by elevation. Below that, a ShadowOvalShape paints a gradient
 * circle under a smaller filled one, with software rendering, a shadow layer and padding.
 * onMeasure then grows the view by the shadow on each side for those older versions.
 */
package com.selterel.refresh;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RadialGradient;
import android.graphics.Shader;
import android.graphics.drawable.ShapeDrawable;
import android.graphics.drawable.shapes.OvalShape;
import android.os.Build;
import android.view.View;
import android.widget.FrameLayout;

public class VidRefreshCircleView extends FrameLayout {

    public static final int shadowColor = 0x1E000000;
    public static final int gradientStartColor = 0x3D000000;

    public static final float shadowOffsetXDp = 0f;
    public static final float shadowOffsetYDp = 1.75f;
    public static final float shadowRadiusDp = 5f;
    public static final int elevationDp = 20;

    /**
     * Shadow width in pixels, shared by the outer view and ShadowOvalShape, which insets its
     * filled circle by this much.
     */
    public int shadowRadiusPx;

    public VidRefreshCircleView(Context context, int color) {
        super(context);

        ShapeDrawable shapeDrawable;

        // At density 2 this gives a 3 px y offset, a 0 px x offset and a 10 px shadow radius.
        float density = getResources().getDisplayMetrics().density;
        final int yOffset = (int) (shadowOffsetYDp * density);
        final int xOffset = (int) (shadowOffsetXDp * density);
        shadowRadiusPx = (int) (shadowRadiusDp * density);

        if (Build.VERSION.SDK_INT >= 21) {
            OvalShape circle = new OvalShape();
            shapeDrawable = new ShapeDrawable(circle);

            setElevation(elevationDp * density);
        } else {
            ShadowOvalShape oval = new ShadowOvalShape(shadowRadiusPx);

            shapeDrawable = new ShapeDrawable(oval);
            // setShadowLayer on a shape paint needs the software layer under hardware acceleration
            // on these versions.
            setLayerType(View.LAYER_TYPE_SOFTWARE, shapeDrawable.getPaint());
            shapeDrawable.getPaint().setShadowLayer(shadowRadiusPx, xOffset, yOffset, shadowColor);
            // Padding by the shadow width keeps child content inside the inner circle.
            setPadding(shadowRadiusPx, shadowRadiusPx, shadowRadiusPx, shadowRadiusPx);
        }

        shapeDrawable.getPaint().setColor(color);
        if (android.os.Build.VERSION.SDK_INT >= 16) {
            setBackground(shapeDrawable);
        } else {
            setBackgroundDrawable(shapeDrawable);
        }
    }

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        // Add on a horizontal shadow width *2 to the left/right side and a vertical one *2 to the top/bottom
        // margins so it isn't clipped by the parent.
        if (Build.VERSION.SDK_INT < 21) {
            // With a 10 px shadow, an exact 88 px measure becomes 108 by 108.
            setMeasuredDimension(getMeasuredWidth() + shadowRadiusPx * 2, getMeasuredHeight() + shadowRadiusPx * 2);
        }
    }

    public class ShadowOvalShape extends OvalShape {

        public RadialGradient gradient;
        public Paint gradientPaint;

        public ShadowOvalShape(int shadowXOffset) {
            gradientPaint = new Paint();
            shadowRadiusPx = shadowXOffset;
            // rect() has no size yet here; onResize rebuilds the gradient once the shape has
            // bounds.
            updateGradient((int) rect().width());
        }

        /**
         * Creates the radial gradient
         * @param diameter The diameter of the shape you want to apply the gradient too
         */
        public final void updateGradient(int diameter) {
            // Centered on the shape with radius shadowRadiusPx; beyond that radius, CLAMP keeps
            // the transparent end color.
            gradient = new RadialGradient(diameter / 2, diameter / 2,
                    shadowRadiusPx,
                    new int[]{gradientStartColor, Color.TRANSPARENT},
                    null, Shader.TileMode.CLAMP);
            gradientPaint.setShader(gradient);
        }

        @Override
        public void draw(Canvas canvas, Paint paint) {
            // Uses the view's size rather than the shape's bounds. The gradient circle fills the
            // full width and the color circle is inset by the shadow, so a 108 px view gives radii
            // 54 and 44.
            final int viewWidth = VidRefreshCircleView.this.getWidth();
            final int viewHeight = VidRefreshCircleView.this.getHeight();
            canvas.drawCircle(viewWidth / 2, viewHeight / 2, viewWidth / 2, gradientPaint);
            canvas.drawCircle(viewWidth / 2, viewHeight / 2,
                    (viewWidth / 2) - shadowRadiusPx, paint);
        }

        @Override
        public void onResize(float width, float height) {
            super.onResize(width, height);
            updateGradient((int) width);
        }
    }
}
