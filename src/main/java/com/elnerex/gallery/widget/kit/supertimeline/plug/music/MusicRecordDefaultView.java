/*
 * Draws a timeline strip for adding music and passes taps to a ClickListener. Its width is
 * totalProgress divided by the ruler scale, and each offset or scale change invalidates the view
 * so onDraw repaints. onDraw and onTouchEvent both place the box at parentWidth / 2 - xOnScreen,
 * so the drawn box and its hit area follow the screen's centre line as the timeline scrolls.
 * isSmall switches between a compact box with only the add icon and a wider box with the label and
 * optional icon. Toggling isSmall re-runs layout.
 */
package com.elnerex.gallery.widget.kit.supertimeline.plug.music;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.Typeface;
import android.util.TypedValue;
import android.view.MotionEvent;
import android.view.View;

import app.ui.DisplayUtils;

import androidx.core.content.ContextCompat;

import com.elnerex.gallery.R;
import com.elnerex.gallery.widget.kit.supertimeline.plug.BasePlugView;
import com.elnerex.gallery.widget.kit.supertimeline.view.TimeLineHost;

public class MusicRecordDefaultView extends BasePlugView {
    public enum State {
        Normal
    }

    public interface ClickListener {
        void onClick();
    }

    /**
     * Corner radius in pixels, shared by both box sizes.
     */
    public int cornerRadius = (int) DisplayUtils.dpToPx(getContext(), 4.0f);
    public State state = State.Normal;
    public Paint bgPaint = new Paint();
    public Paint iconPaint = new Paint();
    /**
     * minWidth is both the width of the small box and the view's default height.
     */
    public float minWidth = DisplayUtils.dpToPx(getContext(), 32.0f);
    public float normalWidth = DisplayUtils.dpToPx(getContext(), 154.0f);
    public Bitmap icon;
    public float iconPaddingRight = DisplayUtils.dpToPx(getContext(), 12.0f);
    public float iconPaddingLeft = DisplayUtils.dpToPx(getContext(), 8.0f);
    public Bitmap addIcon;
    public Paint textPaint = new Paint();
    /**
     * Change the label through setStr so that textWidth stays in step with it.
     */
    public String text = "添加音乐";
    /**
     * Baseline offset below the vertical centre, computed once from the font metrics in initView.
     */
    public float textY;
    public float textWidth;
    /**
     * Horizontal offset of the label from the box's left edge, which leaves room for the icon.
     */
    public float textX = DisplayUtils.dpToPx(getContext(), 34.0f);
    public boolean isSmall = false;
    public RectF rect = new RectF();
    /**
     * Duration in the same time units as scaleRuler, which is time per pixel.
     */
    public long totalProgress;
    /**
     * When set, the small box draws nothing and ignores touches. The wide box is unaffected.
     */
    public boolean disable;
    public ClickListener listener;

    public MusicRecordDefaultView(Context context, TimeLineHost TimeLineManager) {
        super(context, TimeLineManager);
        initView();
    }
    
    public void setDisable(boolean disable) {
        this.disable = disable;
        invalidate();
    }
    
    /**
     * Neither invalidates nor requests layout, so the new width only shows once the size is
     * recomputed elsewhere.
     */
    public void setTotalProgress(long totalProgress) {
        this.totalProgress = totalProgress;
    }

    @Override
    public void setScaleRuler(float scaleRuler, long levelTime) {
        super.setScaleRuler(scaleRuler, levelTime);
        invalidate();
    }

    @Override
    public float getDefaultHeight() {
        return minWidth;
    }

    @Override
    public void updateOffset(float value, long progress) {
        super.updateOffset(value, progress);
        invalidate();
    }

    @Override
    public float getDefaultWidth() {
        // Width in pixels is the duration divided by scaleRuler (time per pixel). For example,
        // 10000 at scaleRuler 50 gives 200 px.
        return (float) totalProgress * 1.0f / scaleRuler;
    }

    public final void initView() {
        // getTimeline() comes from the base class, so this must run after super(...), which is why
        // the constructor calls it last.
        addIcon = getTimeline().getTimeApi().getBitmap(R.drawable.gallery_kit_super_timeline_audio_add);
        bgPaint.setAntiAlias(true);
        bgPaint.setColor(ContextCompat.getColor(getContext(), R.color.timeline_music_back_color));
        iconPaint.setAntiAlias(true);
        // Half opacity, applied to both the add icon and the music icon.
        iconPaint.setAlpha(127);

        // Opaque mid grey.
        textPaint.setColor(0xff80_8080);
        textPaint.setAntiAlias(true);
        textPaint.setTextSize(TypedValue.applyDimension(
                TypedValue.COMPLEX_UNIT_SP,
                12,
                getContext().getResources().getDisplayMetrics()));
        textPaint.setTextAlign(Paint.Align.LEFT);
        textPaint.setTypeface(Typeface.DEFAULT_BOLD);
        Paint.FontMetrics fm = textPaint.getFontMetrics();
        // top is negative and bottom positive. For example, top -12 and bottom 3 give 6 - 1.5 =
        // 4.5, which shifts the baseline so the glyphs sit roughly centred on the middle.
        textY = -fm.top / 2.0f - fm.bottom / 2.0f;
        // The text must be measured after size, alignment and typeface are set on textPaint, or
        // textWidth would be wrong.
        setStr(text);

        setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // The ClickListener is optional, so a tap with none set does nothing.
                if (listener != null) {
                    listener.onClick();
                }
            }
        });
    }

    @Override
    public void onDraw(Canvas canvas) {
        // The screen's centre line in this view's local x. For example, parentWidth 1080 and
        // xOnScreen 300 give 240.
        float leftBound = parentWidth / 2f - xOnScreen;
        if (isSmall) {
            if (disable) {
                return;
            }
            float rightBound = leftBound + minWidth;
            // Clamp so the box never extends past the view's own width, for example near the end
            // of a short clip.
            if (rightBound > getHopeWidth()) {
                rightBound = getHopeWidth();
            }
            rect.left = leftBound;
            rect.top = 0;
            rect.right = rightBound;
            rect.bottom = getHopeHeight();
            canvas.drawRoundRect(rect, cornerRadius, cornerRadius, bgPaint);
            if (addIcon != null && !addIcon.isRecycled()) {
                // iconPaddingLeft is used for both the x and y offsets of the add icon.
                canvas.drawBitmap(addIcon, leftBound + iconPaddingLeft, iconPaddingLeft, iconPaint);
            }
        } else {
            float rightBound = leftBound + normalWidth;
            if (rightBound > getHopeWidth()) {
                rightBound = getHopeWidth();
            }
            rect.left = leftBound;
            rect.top = 0;
            rect.right = rightBound;
            rect.bottom = getHopeHeight();
            canvas.drawRoundRect(rect, cornerRadius, cornerRadius, bgPaint);
            // The baseline is the vertical centre plus textY, computed in initView.
            canvas.drawText(text,
                    leftBound + textX,
                    getHopeHeight() / 2f + textY,
                    textPaint);
            if (icon != null && !icon.isRecycled()) {
                // The icon is centred vertically and placed iconPaddingRight from the box's left
                // edge.
                canvas.drawBitmap(icon,
                        leftBound + iconPaddingRight,
                        (getHopeHeight() - icon.getHeight()) / 2f,
                        iconPaint);
            }
        }
    }

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        // The measured size is forced to the hope dimensions, whatever specs the parent passes.
        setMeasuredDimension((int) hopeWidth, (int) hopeHeight);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Uses the same anchor as onDraw, so only touches over the box are handled. Anything
        // outside returns false and is not consumed.
        float leftBound = parentWidth / 2f - xOnScreen;
        if (isSmall) {
            if (disable) {
                return false;
            }
            // In the small mode the hit width is the view height rather than minWidth.
            float rightBound = leftBound + getHopeHeight();
            if (event.getX() < leftBound || event.getX() > rightBound) {
                return false;
            }
        } else {
            float rightBound = leftBound + normalWidth;
            if (event.getX() < leftBound || event.getX() > rightBound) {
                return false;
            }
        }
        // Inside the box, default handling runs the OnClickListener set in initView.
        return super.onTouchEvent(event);
    }

    public void setIcon(Bitmap bitmap) {
        // Does not invalidate, so the icon appears on the next redraw.
        icon = bitmap;
    }

    public void setIsSmall(boolean isSmall) {
        // Only acts on a real change, which avoids a needless re-layout. updateLayout recomputes
        // the sizes before requestLayout asks the parent to measure again.
        if (this.isSmall != isSmall) {
            this.isSmall = isSmall;
            updateLayout();
            requestLayout();
        }
    }

    public void setStr(String text) {
        this.text = text;
        // Does not invalidate, so callers that change the text of a visible view must trigger a
        // redraw.
        textWidth = textPaint.measureText(text);
    }

    public void setListener(ClickListener listener) {
        this.listener = listener;
    }
}
