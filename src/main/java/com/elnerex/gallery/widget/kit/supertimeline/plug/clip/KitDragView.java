/*
 * Draws a bitmap snapshot at its top-left corner as a plain timeline view, measured to the base
 * class's hope width and height with a 64 dp square default. setSreenShotBmp swaps the bitmap and
 * redraws.
 */
package com.elnerex.gallery.widget.kit.supertimeline.plug.clip;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;

import com.elnerex.gallery.widget.kit.supertimeline.plug.BasePlugView;
import com.elnerex.gallery.widget.kit.supertimeline.view.TimeLineHost;

import app.ui.DisplayUtils;

/**
 * 用于拖动间的item占位
 */
public class KitDragView extends BasePlugView {
    public static final String TAG = KitDragView.class.getSimpleName();

    public Bitmap screenshot;
    public float defaultWidth = DisplayUtils.dpToPx(getContext(), 64);
    public float defaultHeight = DisplayUtils.dpToPx(getContext(), 64);
    public Paint paint = new Paint();
    public boolean isFirstDraw = true;

    public KitDragView(Context context, TimeLineHost timeline) {
        super(context, timeline);
        init();
    }

    @Override
    public float getDefaultWidth() {
        return defaultHeight;
    }

    @Override
    public float getDefaultHeight() {
        return defaultWidth;
    }

    @Override
    public void onReset() {
        super.onReset();
    }

    public final void init() {
    }

    @Override
    public void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (isFirstDraw) {
            isFirstDraw = false;
        }
        // A null or recycled bitmap draws nothing beyond super, so if the snapshot is recycled
        // elsewhere the view just goes blank.
        if (screenshot == null || screenshot.isRecycled()) {
            return;
        }
        canvas.drawBitmap(screenshot, 0, 0, paint);
    }

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        this.setMeasuredDimension((int) hopeWidth, (int) hopeHeight);
    }

    /**
     * Keeps the caller's bitmap reference and invalidates; onDraw draws the bitmap at its own
     * pixel size without scaling it to the view.
     */
    public void setSreenShotBmp(Bitmap bitmap) {
        this.screenshot = bitmap;
        invalidate();
    }
}
