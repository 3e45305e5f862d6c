/*
 * Draws a ring progress indicator on a canvas: onDraw paints a full track circle, then an arc
 * whose sweep is progress as a share of max, then, if enabled, the rounded-down percentage as
 * text. setProgress clamps its input and posts a redraw, so it can be called from any thread,
 * while the look setters only store values that the next draw reads.
 */
package com.elnerex.gallery.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

/**
 * A round progress ring: a circle track with the progress arc over it from 12 o'clock, and
 * optionally the percentage in its middle.
 */
public class RoundProgressBar extends View {
    /**
     * One Paint serves all three drawing passes, so each pass sets its own style, stroke width and
     * colour before it draws.
     */
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF oval = new RectF();
    private int circleColor = Color.LTGRAY;
    private int circleProgressColor = Color.RED;
    private int textColor = Color.RED;
    private float textSize = 36f;
    private float roundWidth = 10f;
    private boolean textIsDisplayable = true;
    private int max = 100;
    private int progress;

    public RoundProgressBar(Context context) {
        this(context, null);
    }

    public RoundProgressBar(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        float center = getWidth() / 2f;
        // The stroke is centred on the radius, so half the ring width is taken off to keep the
        // ring inside the view; width 200 and roundWidth 10 give center 100 and radius 95.
        // getWidth() alone sets both centre coordinates.
        float radius = center - roundWidth / 2;
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeWidth(roundWidth);
        paint.setColor(circleColor);
        canvas.drawCircle(center, center, radius, paint);
        oval.set(center - radius, center - radius, center + radius, center + radius);
        paint.setColor(circleProgressColor);
        // Starts at -90 degrees, straight up, and sweeps clockwise; progress 25 of max 100 gives
        // 90 degrees. max is never zero, because setMax ignores values below 1.
        canvas.drawArc(oval, -90, 360f * progress / max, false, paint);
        if (textIsDisplayable) {
            paint.setStyle(Paint.Style.FILL);
            paint.setStrokeWidth(0);
            paint.setColor(textColor);
            paint.setTextSize(textSize);
            // The cast truncates: progress 2 of max 3 gives 66.66 and shows 66%.
            String text = (int) (100f * progress / max) + "%";
            // Centred horizontally by half the measured text width; textSize / 3 moves the
            // baseline down so the glyphs sit roughly on the centre line.
            canvas.drawText(text, center - paint.measureText(text) / 2, center + textSize / 3, paint);
        }
    }

    public synchronized int getMax() {
        return max;
    }

    public synchronized void setMax(int max) {
        // Zero and negative values are ignored, and the old max stays.
        if (max > 0) {
            this.max = max;
        }
    }

    public synchronized int getProgress() {
        return progress;
    }

    public synchronized void setProgress(int progress) {
        // Clamped to 0..max, so -5 becomes 0 and 150 with max 100 becomes 100.
        this.progress = Math.max(0, Math.min(progress, max));
        postInvalidate();
    }

    public void setCircleColor(int circleColor) {
        this.circleColor = circleColor;
    }

    public void setCircleProgressColor(int circleProgressColor) {
        this.circleProgressColor = circleProgressColor;
    }

    public void setTextColor(int textColor) {
        this.textColor = textColor;
    }

    public void setTextSize(float textSize) {
        this.textSize = textSize;
    }

    public void setRoundWidth(float roundWidth) {
        this.roundWidth = roundWidth;
    }

    public void setTextIsDisplayable(boolean textIsDisplayable) {
        this.textIsDisplayable = textIsDisplayable;
    }
}
