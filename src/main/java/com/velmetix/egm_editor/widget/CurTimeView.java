/*
 * Draws a compact playback-time readout: the current time in larger light text, then its tenths of
 * a second and a slash in smaller grey text, then the total duration, all over a horizontal band
 * that fades out at both ends. updateTime turns millisecond values into the three strings held in
 * public fields and calls invalidate, and onDraw reads those strings on the next frame. onDraw
 * measures font metrics once, on its first run. After that it rebuilds the band's rectangle and
 * gradient only when the summed text width differs from the last one. setIsTotalRed recolours only
 * the duration text.
 */
package com.velmetix.egm_editor.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.LinearGradient;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.Shader;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.View;

import androidx.annotation.Nullable;

import app.ui.TimeFormatUtils;

import com.dordeno.mobile.component.utils.DensityUtils;

/**
 * current play time display
 */
public class CurTimeView extends View {

    /**
     * The text fields start as placeholders in every constructor and are replaced by updateTime;
     * onDraw draws whatever they hold at that moment.
     */
    public String currentTimeText;    // 当前时间
    public String tenthsText;         // 当前十分之一秒
    public String durationText;       // 总时长
    public long durationMillis;
    /**
     * currentMillis picks the reserved width used to place the slash and the duration: above
     * 3,600,000 ms the hour width is used, otherwise the shorter one.
     */
    public long currentMillis = 0;

    public Paint timePaint; // 当前播放时刻的绘制
    public Paint durationPaint; // 总时长的绘制
    public Paint secondaryPaint; // 十分之一秒的绘制
    public Paint backgroundPaint; // 背景的绘制

    /**
     * These widths are filled on the first draw from the sample strings "00:00" and "00:00:00", so
     * they describe a zeros-only layout rather than the live text.
     */
    public float timeWidth; // 时间字符串宽度，时间长度在1小时以内
    public float hourTimeWidth; // 时间字符串宽度，时间长度大于1小时
    public float smallTimeWidth; // 小字号时间字符串宽度，时间长度在1小时以内
    public float smallHourTextWidth; // 时间字符串宽度，时间长度大于1小时
    public float tenthsWidth; // 十分之一秒字符串宽度
    public float slashWidth; // 上下间隔符号的宽度

    /**
     * Each baseline is the distance from the top of a text line to its baseline, used to centre
     * text vertically in the view.
     */
    public float timeBaseline;
    public float smallBaseline;
    /**
     * Stays true until the first onDraw has measured widths and baselines; every constructor sets
     * it.
     */
    public boolean metricsPending;

    /**
     * Field initializers run after the superclass constructor, so getContext() already returns the
     * constructor's context here; spacing is 1dp and padding 24dp, converted to pixels and
     * truncated to int.
     */
    public int spacing = (int) DensityUtils.dpToPxRaw(getContext(), 1.0F);
    public int padding = (int) DensityUtils.dpToPxRaw(getContext(), 24.0F);
    public RectF backgroundRect;
    /**
     * Band width at the time its shader was last built.
     */
    public float lastWidth;

    /**
     * All four constructors perform the same setup, so a change to one paint or default must be
     * repeated in the others to keep views built in code and from XML identical.
     */
    public CurTimeView(Context context) {
        super(context);

        timePaint = new Paint();
        timePaint.setAntiAlias(true);
        timePaint.setColor(0xffe6e6e6);
        // Sizes are in sp, so they scale with the user's font size setting as well as with
        // density; the time text is 12sp and the smaller texts are 10sp.
        timePaint.setTextSize(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP,
                12, getContext().getResources().getDisplayMetrics()));

        durationPaint = new Paint();
        secondaryPaint = new Paint();
        durationPaint.setAntiAlias(true);
        durationPaint.setColor(0xffB3B3B3);
        durationPaint.setTextSize(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP,
                10, getContext().getResources().getDisplayMetrics()));

        secondaryPaint.setAntiAlias(true);
        secondaryPaint.setColor(0xffB3B3B3);
        secondaryPaint.setTextSize(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP,
                10, getContext().getResources().getDisplayMetrics()));

        backgroundPaint = new Paint();
        backgroundRect = new RectF();
        backgroundPaint.setAntiAlias(true);

        // Defers measuring to the first draw, after all paints are configured.
        metricsPending = true;
        currentTimeText = "00:00";
        tenthsText = ".0";
        durationText = "00:00";
        // No real width is negative, so the first draw always builds the background shader.
        lastWidth = -1;
        
        init();
    }

    public CurTimeView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);

        timePaint = new Paint();
        timePaint.setAntiAlias(true);
        timePaint.setColor(0xffe6e6e6);
        timePaint.setTextSize(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP,
                12, getContext().getResources().getDisplayMetrics()));

        durationPaint = new Paint();
        secondaryPaint = new Paint();
        durationPaint.setAntiAlias(true);
        durationPaint.setColor(0xffB3B3B3);
        durationPaint.setTextSize(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP,
                10, getContext().getResources().getDisplayMetrics()));

        secondaryPaint.setAntiAlias(true);
        secondaryPaint.setColor(0xffB3B3B3);
        secondaryPaint.setTextSize(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP,
                10, getContext().getResources().getDisplayMetrics()));

        backgroundPaint = new Paint();
        backgroundRect = new RectF();
        backgroundPaint.setAntiAlias(true);

        metricsPending = true;
        currentTimeText = "00:00";
        tenthsText = ".0";
        durationText = "00:00";
        lastWidth = -1;

        init();
    }

    public CurTimeView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        timePaint = new Paint();
        timePaint.setAntiAlias(true);
        timePaint.setColor(0xffe6e6e6);
        timePaint.setTextSize(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP,
                12, getContext().getResources().getDisplayMetrics()));

        durationPaint = new Paint();
        secondaryPaint = new Paint();
        durationPaint.setAntiAlias(true);
        durationPaint.setColor(0xffB3B3B3);
        durationPaint.setTextSize(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP,
                10, getContext().getResources().getDisplayMetrics()));

        secondaryPaint.setAntiAlias(true);
        secondaryPaint.setColor(0xffB3B3B3);
        secondaryPaint.setTextSize(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP,
                10, getContext().getResources().getDisplayMetrics()));

        backgroundPaint = new Paint();
        backgroundRect = new RectF();
        backgroundPaint.setAntiAlias(true);

        metricsPending = true;
        currentTimeText = "00:00";
        tenthsText = ".0";
        durationText = "00:00";
        lastWidth = -1;

        init();
    }

    public CurTimeView(Context context, @Nullable AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);

        timePaint = new Paint();
        timePaint.setAntiAlias(true);
        timePaint.setColor(0xffe6e6e6);
        timePaint.setTextSize(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP,
                12, getContext().getResources().getDisplayMetrics()));

        durationPaint = new Paint();
        secondaryPaint = new Paint();
        durationPaint.setAntiAlias(true);
        durationPaint.setColor(0xffB3B3B3);
        durationPaint.setTextSize(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP,
                10, getContext().getResources().getDisplayMetrics()));

        secondaryPaint.setAntiAlias(true);
        secondaryPaint.setColor(0xffB3B3B3);
        secondaryPaint.setTextSize(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP,
                10, getContext().getResources().getDisplayMetrics()));

        backgroundPaint = new Paint();
        backgroundRect = new RectF();
        backgroundPaint.setAntiAlias(true);

        metricsPending = true;
        currentTimeText = "00:00";
        tenthsText = ".0";
        durationText = "00:00";
        lastWidth = -1;

        init();
    }

    public final void init() {

    }

    @Override
    public void onDraw(Canvas canvas) {

        // Widths and baselines are cached once. Later calls change only colour, which does not
        // affect measurements, so any text size change after the first draw would need this flag
        // set again.
        if (metricsPending) {
            metricsPending = false;
            Paint.FontMetrics metrics = timePaint.getFontMetrics();
            // top is negative, so leading minus top is a positive height. For example, top -11 and
            // leading 0 give 11, and in a view 40px tall the time is drawn at y = (40 + 11) / 2 =
            // 25.5.
            timeBaseline = metrics.leading - metrics.top;
            timeWidth = timePaint.measureText("00:00");
            hourTimeWidth = timePaint.measureText("00:00:00");

            metrics = durationPaint.getFontMetrics();
            smallBaseline = metrics.leading - metrics.top;
            smallTimeWidth = durationPaint.measureText("00:00");
            smallHourTextWidth = durationPaint.measureText("00:00:00");
            // The tenths text and the slash are drawn with secondaryPaint but measured here with
            // durationPaint; the measurements fit only while both paints keep the same 10sp size.
            tenthsWidth = durationPaint.measureText(".0");
            slashWidth = durationPaint.measureText("/");
        }

        // current time/total time 宽度计算
        float currentWidth = (currentMillis > 3600000) ? hourTimeWidth : timeWidth;
        // This local shadows the timeWidth field. The band position and the tenths text use the
        // measured width of the live string, while the slash and duration positions use the
        // reserved width in currentWidth.
        float timeWidth = timePaint.measureText(currentTimeText);
        float smallWidth = durationPaint.measureText(durationText);
        // Example with padding 48, spacing 2, time 60, tenths 10, slash 6 and duration 50:
        // 48+60+2+10+2+6+2+50+48 = 228.
        float realWidth = padding + timeWidth +
                spacing + tenthsWidth + spacing + slashWidth + spacing + smallWidth + padding;
        // The gradient is rebuilt only on a width change, so frames with the same width reuse the
        // existing LinearGradient instead of allocating one per draw.
        if (realWidth != lastWidth) {
            lastWidth = realWidth;
            // Centres the current-time text in the view and starts the band one padding to its
            // left; the band then runs right for realWidth. getWidth()/2 is integer division, so a
            // width of 301 gives 150.
            backgroundRect.left = getWidth()/2 - timeWidth/2 - padding;
            backgroundRect.top = 0;
            backgroundRect.right = backgroundRect.left + realWidth;
            // The band spans the full view height.
            backgroundRect.bottom = getHeight();
            // 创建背景渐变效果
            int gradientStop = 1315860;
            int gradientStart = -15461356;
            // The gradient runs from the band's top-left to its bottom-right corner. The stops at
            // 0 and 1 use gradientStop and the two inner stops use gradientStart, so the colour is
            // flat between them and fades across each padding. With padding 48 and realWidth 228,
            // the inner stops fall at about 0.21 and 0.79.
            Shader shade = new LinearGradient(backgroundRect.left, backgroundRect.top,
                backgroundRect.right, backgroundRect.bottom,
                new int[]{gradientStop,
                        gradientStart, gradientStart, gradientStop},
                new float[]{0, (float) padding/realWidth, (1 - padding/realWidth), 1}, Shader.TileMode.CLAMP);
            backgroundPaint.setShader(shade);
        }
        // 画背景
        canvas.drawRect(backgroundRect, backgroundPaint);
        // 画当前时刻
        canvas.drawText(currentTimeText, getWidth()/2 - timeWidth/2, ((getHeight() + timeBaseline)/2), timePaint);
        // 画十分之一秒
        canvas.drawText(tenthsText, getWidth()/2 + timeWidth/2, ((getHeight() + smallBaseline)/2) + spacing, secondaryPaint);
        // 画上下间隔符号
        canvas.drawText("/", getWidth()/2 + currentWidth/2 + tenthsWidth + spacing, ((getHeight() + smallBaseline)/2) + spacing, secondaryPaint);
        // 画总时长
        canvas.drawText(durationText, getWidth()/2 + currentWidth/2 + tenthsWidth + spacing + slashWidth + spacing, ((getHeight() + smallBaseline)/2) + spacing, durationPaint);
    }

    /**
     * Shows the playhead time (with its tenths) and the total; both in milliseconds.
     */
    public void updateTime(long current, long duration) {
        currentMillis = current;
        durationMillis = duration;
        currentTimeText = TimeFormatUtils.formatMinutesSeconds(current);
        // Keeps only the tenths digit of the millisecond part: for 83,456 ms, 456 / 100 gives 4,
        // so the text is ".4".
        tenthsText = "." + (current % 1000L) / 100L;
        durationText = TimeFormatUtils.formatMinutesSeconds(duration);
        // Only marks the view dirty; the new strings appear on the next onDraw.
        invalidate();
    }

    /**
     * The total turns red when it is over the limit.
     */
    public void setIsTotalRed(boolean red) {
        // Only the colour changes, so the cached widths stay valid and no remeasuring is needed.
        durationPaint.setColor(red ? 0xffff3b30 : 0xffB3B3B3);
        invalidate();
    }
}
