/*
 * Keeps a crop rectangle in view pixels, draws it as a white outline and reshapes it by touch.
 * ACTION_DOWN uses the four drag flags to choose which sides the gesture will move. Each
 * ACTION_MOVE then moves only those sides, clamped to the view and to minWidth and minHeight.
 * getCroppedRect converts the result to the fixed scale.
 */
package com.elnerex.gallery.widget.crop;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

/**
 * The crop frame laid over the trim screen's video. The frame starts as the whole view; a drag moves the edge or
 * corner nearest to the touch, never below the minimum size. getCroppedRect gives the frame on a 0..10000 scale of
 * the view on each axis.
 */
public class CropImageView extends View {

    /**
     * Values from getCroppedRect run 0..SCALE on each axis: a left edge at 270 px in a 1080 px
     * wide view gives 2500.
     */
    public static final int SCALE = 10000;

    public final RectF cropRect = new RectF();
    public final Paint framePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    /**
     * Zero until setMinSize is called, and while they are zero opposite sides can meet.
     */
    public int minWidth;
    public int minHeight;
    public boolean dragLeft;
    public boolean dragTop;
    public boolean dragRight;
    public boolean dragBottom;

    public CropImageView(Context context) {
        this(context, null);
    }

    public CropImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        framePaint.setStyle(Paint.Style.STROKE);
        framePaint.setColor(Color.WHITE);
        framePaint.setStrokeWidth(4f);
    }

    public void setMinSize(int minWidth, int minHeight) {
        this.minWidth = minWidth;
        this.minHeight = minHeight;
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        // Every resize discards the current crop and restores the full frame.
        cropRect.set(0, 0, w, h);
    }

    public RectF getCroppedRect() {
        // Before the first layout there is no size to divide by, so the whole area is returned.
        if (getWidth() <= 0 || getHeight() <= 0) {
            return new RectF(0, 0, SCALE, SCALE);
        }
        return new RectF(cropRect.left * SCALE / getWidth(), cropRect.top * SCALE / getHeight(),
                cropRect.right * SCALE / getWidth(), cropRect.bottom * SCALE / getHeight());
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        canvas.drawRect(cropRect, framePaint);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        float x = event.getX();
        float y = event.getY();
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                // A touch within a third of the frame's width of the left edge grabs the left
                // side: with left 0 and right 900, x 100 takes the left, x 700 the right and x 450
                // neither. A touch in the middle third on both axes grabs nothing, so the moves
                // that follow leave the frame alone.
                float slopX = cropRect.width() / 3;
                float slopY = cropRect.height() / 3;
                dragLeft = Math.abs(x - cropRect.left) < slopX;
                // At most one horizontal and one vertical side is grabbed per gesture, so a touch
                // near a corner moves the two sides that meet there.
                dragRight = !dragLeft && Math.abs(x - cropRect.right) < slopX;
                dragTop = Math.abs(y - cropRect.top) < slopY;
                dragBottom = !dragTop && Math.abs(y - cropRect.bottom) < slopY;
                return true;
            case MotionEvent.ACTION_MOVE:
                if (dragLeft) {
                    // The left side stops minWidth short of the right side and never passes the
                    // view's left edge: with right 900, minWidth 200 and x 800, left becomes 700.
                    cropRect.left = Math.max(0, Math.min(x, cropRect.right - minWidth));
                }
                if (dragRight) {
                    cropRect.right = Math.min(getWidth(), Math.max(x, cropRect.left + minWidth));
                }
                if (dragTop) {
                    cropRect.top = Math.max(0, Math.min(y, cropRect.bottom - minHeight));
                }
                if (dragBottom) {
                    cropRect.bottom = Math.min(getHeight(), Math.max(y, cropRect.top + minHeight));
                }
                // Redraws on every move, even when no side was grabbed.
                invalidate();
                return true;
            default:
                // Returning true for ACTION_DOWN is what lets the view receive the moves that
                // follow; ACTION_UP and other actions go to View's default handling.
                return super.onTouchEvent(event);
        }
    }
}
