/*
 * Draws a row of time labels along the ruler. The width is totalProgress divided by scaleRuler,
 * and onDraw steps through time in levelTime increments, turning each time into an x with the same
 * division. setTotalProgress and setScaleRuler both rerun updateLayout, and onMeasure reports the
 * stored size whatever the parent's specs are.
 */
package com.elnerex.gallery.widget.kit.supertimeline.plug;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;

import com.elnerex.gallery.widget.kit.supertimeline.view.TimeLineHost;

import app.ui.DisplayUtils;

/**
 * The time ruler above the clips: a label (m:ss) and a dot at every levelTime, from 0 to the total
 * time. Its width is the total time at the timeline's scale; while clips are being sorted it fades
 * out (setSortAnimF).
 */
public class TimeRulerView extends BasePlugView {

    public long totalProgress;
    public float sortAnimF;
    public float rulerHeight = DisplayUtils.dpToPx(getContext(), 20);
    public float dotRadius = DisplayUtils.dpToPx(getContext(), 1);
    public Paint textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    public Paint dotPaint = new Paint(Paint.ANTI_ALIAS_FLAG);

    public TimeRulerView(Context context, TimeLineHost timeline) {
        super(context, timeline);
        textPaint.setColor(0xFF8E8E93);
        textPaint.setTextSize(DisplayUtils.dpToPx(context, 9));
        textPaint.setTextAlign(Paint.Align.CENTER);
        dotPaint.setColor(0xFF8E8E93);
    }

    @Override
    public float getDefaultWidth() {
        // 60000 ms at 10 ms per pixel gives 6000 px; before a scale is set the width is 0 instead
        // of a division by zero.
        return scaleRuler == 0 ? 0 : totalProgress / scaleRuler;
    }

    @Override
    public float getDefaultHeight() {
        return rulerHeight;
    }

    public void setTotalProgress(long totalProgress) {
        this.totalProgress = totalProgress;
        updateLayout();
    }

    public void setSortAnimF(float sortAnimF) {
        this.sortAnimF = sortAnimF;
        // sortAnimF 0 keeps the ruler opaque, and 1 hides it completely.
        setAlpha(1 - sortAnimF);
    }

    public void refresh() {
        invalidate();
    }

    public static String formatTime(long time) {
        // Whole seconds only: 125900 ms gives 125 s and formats as 2:05.
        long seconds = time / 1000;
        return String.format("%d:%02d", seconds / 60, seconds % 60);
    }

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // The casts truncate, so a width of 6000.7 measures as 6000.
        setMeasuredDimension((int) hopeWidth, (int) hopeHeight);
    }

    @Override
    public void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // A non-positive levelTime would keep time from advancing and the loop below would never
        // end, so nothing is drawn then.
        if (levelTime <= 0 || scaleRuler == 0) {
            return;
        }
        if (timeline != null && timeline.getTypeface() != null) {
            textPaint.setTypeface(timeline.getTypeface());
        }
        // ascent is negative, so this puts the vertical middle of the text on the middle of the
        // ruler.
        float baseline = (rulerHeight - textPaint.ascent() - textPaint.descent()) / 2;
        // With levelTime 1000 and totalProgress 2500, labels go at 0, 1000 and 2000 ms, and dots
        // at 500, 1500 and 2500 ms.
        for (long time = 0; time <= totalProgress; time += levelTime) {
            float x = time / scaleRuler;
            canvas.drawText(formatTime(time), x, baseline, textPaint);
            // A dot halfway to the next label.
            float half = (time + levelTime / 2f) / scaleRuler;
            if (time + levelTime / 2 <= totalProgress) {
                canvas.drawCircle(half, rulerHeight / 2, dotRadius, dotPaint);
            }
        }
    }
}
