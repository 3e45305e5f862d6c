/*
 * Draws an add-music button directly on the canvas, in one of two modes. In full mode it is a
 * rounded bar as wide as the total length at the current scale. Its icon and text shift right to
 * stay on screen when the bar starts left of the screen edge. In small mode it is only a square of
 * the bar's height, placed at the screen center converted to view coordinates, and touches outside
 * that square are dropped. Clicks go to the AddMusicListener, and a style flag picks between a
 * blue new-style look and an old-style look.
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

import androidx.core.content.ContextCompat;

import com.elnerex.gallery.R;
import com.elnerex.gallery.widget.kit.supertimeline.plug.BasePlugView;
import com.elnerex.gallery.widget.kit.supertimeline.view.TimeLineHost;

import app.ui.DisplayUtils;

/**
 * 默认音乐按钮
 */
public class MusicDefaultView extends BasePlugView {

    public State state = State.Normal;
    public AddMusicListener listener;

    public int cornerRadius = (int) DisplayUtils.dpToPx(getContext(), 4);
    public Paint bgPaint = new Paint(),
            bgPressedPaint = new Paint(),
            iconPaint = new Paint(),
            iconPressedPaint = new Paint();
    public float buttonWidthDp = DisplayUtils.dpToPx(getContext(), 32);
    public float textPaddingDp = DisplayUtils.dpToPx(getContext(), 12);
    public float iconPaddingDp = DisplayUtils.dpToPx(getContext(), 8);
    public Bitmap addIcon, oldIcon, newIcon;
    public Paint textPaint, textPressedPaint;
    public String addMusicStr = "添加音乐";
    public float textWidth, textBaseline;
    public float textOffsetDp = DisplayUtils.dpToPx(getContext(), 34);
    public boolean isSmall = false;
    public boolean isDisable;
    public boolean isNormalStyle = true;
    public RectF rect = new RectF();
    public long totalProgress;

    public MusicDefaultView(Context context, TimeLineHost timeline) {
        super(context, timeline);

        initPaints();
    }

    @Override
    public float getDefaultWidth() {
        // Width follows the total length at the current scale: 30000 at a ruler of 100 gives 300
        // px. A zero ruler yields infinity or NaN.
        return totalProgress * 1.0f / scaleRuler;
    }

    @Override
    public float getDefaultHeight() {
        return buttonWidthDp;
    }

    @Override
    public void updateOffset(float macroWidth, long macroProgress) {
        // Redraws on every offset change, because both modes place their content from xOnScreen.
        super.updateOffset(macroWidth, macroProgress);
        invalidate();
    }

    public final void initPaints() {
        bgPaint.setAntiAlias(true);
        bgPaint.setColor(ContextCompat.getColor(getContext(), R.color.timeline_music_back_color));
        bgPressedPaint.setAntiAlias(true);
        bgPressedPaint.setColor(0xFF2B9DF7);

        iconPaint.setAntiAlias(true);
        iconPaint.setAlpha((int) (255 * 0.5f));

        iconPressedPaint.setAntiAlias(true);
        iconPressedPaint.setAlpha(255);

        // Both icons come from the timeline's API; oldIcon is set only through setIcon, so the old
        // style draws no icon until it is set.
        addIcon = getTimeline().getTimeApi().getBitmap(R.drawable.gallery_kit_super_timeline_audio_add);
        newIcon = getTimeline().getTimeApi().getBitmap(R.drawable.gallery_kit_super_timeline_audio_add_newstyle);

        textPaint = new Paint();
        textPaint.setColor(0xFF808080);
        textPaint.setAntiAlias(true);
        textPaint.setTextSize(TypedValue.applyDimension(
                TypedValue.COMPLEX_UNIT_SP,
                12,
                getContext().getResources().getDisplayMetrics()));
        textPaint.setTextAlign(Paint.Align.LEFT);
        textPaint.setTypeface(Typeface.DEFAULT_BOLD);

        textPressedPaint = new Paint();
        textPressedPaint.setColor(0xFFFFFFFF);
        textPressedPaint.setAntiAlias(true);
        textPressedPaint.setTextSize(TypedValue.applyDimension(
                TypedValue.COMPLEX_UNIT_SP,
                12,
                getContext().getResources().getDisplayMetrics()));
        textPressedPaint.setTextAlign(Paint.Align.LEFT);
        textPressedPaint.setTypeface(Typeface.DEFAULT_BOLD);

        Paint.FontMetrics metrics = textPaint.getFontMetrics();
        // Half of (-top - bottom): with top at -20 and bottom at 5 this gives 7.5, and drawing at
        // height/2 + 7.5 roughly centers the glyphs vertically.
        textBaseline = (-metrics.top) / 2 - metrics.bottom / 2;

        // setStr measures with textPaint, so it has to run after the paints are created.
        setStr(addMusicStr);

        // The listener is read at click time and may be null, in which case the click is ignored.
        setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                if (null != getListener(MusicDefaultView.this)) {
                    getListener(MusicDefaultView.this).onAddClick();
                }
            }
        });
    }

    @Override
    public void onDraw(Canvas canvas) {

        if (isSmall) {
            // When small and disabled, nothing is drawn at all.
            if (isDisable) {
                return;
            }
            // screenWidth/2 - xOnScreen turns the screen center into view x. With screenWidth 1080
            // and xOnScreen 200 the square starts at 340; its right edge is left plus the height,
            // clamped to the view width.
            float left = screenWidth / 2.0f - xOnScreen;
            float right = left + getHopeHeight();
            if (right > getHopeWidth()) {
                right = getHopeWidth();
            }
            rect.left = left;
            rect.top = 0;
            rect.right = right;
            rect.bottom = getHopeHeight();

            canvas.drawRoundRect(rect, cornerRadius, cornerRadius, bgPaint);

            if (null != addIcon && !addIcon.isRecycled()) {
                canvas.drawBitmap(addIcon, left + iconPaddingDp, iconPaddingDp, iconPaint);
            }
            return;
        }

        rect.left = 0;
        rect.top = 0;
        rect.right = getHopeWidth();
        rect.bottom = getHopeHeight();

        // The normal style uses a blue background, white text and the new icon at full alpha;
        // otherwise the theme color background, grey text and the old icon at half alpha.
        if (isNormalStyle) {
            canvas.drawRoundRect(rect, cornerRadius, cornerRadius, bgPressedPaint);
        } else {
            canvas.drawRoundRect(rect, cornerRadius, cornerRadius, bgPaint);
        }

        float textPad = textOffsetDp;
        float iconPad = textPaddingDp;
        // For example, an xOnScreen of -150 moves the text from 34 dp to 34 dp + 150 px and the
        // icon from 12 dp to 12 dp + 150 px, keeping both at the visible left edge.
        if (xOnScreen < 0) {
            textPad -= xOnScreen;
            iconPad -= xOnScreen;
        }

        if (isNormalStyle) {
            canvas.drawText(addMusicStr, textPad, getHopeHeight() / 2 + textBaseline, textPressedPaint);
        } else {
            canvas.drawText(addMusicStr, textPad, getHopeHeight() / 2 + textBaseline, textPaint);
        }

        if (isNormalStyle) {
            if (null != newIcon && !newIcon.isRecycled()) {
                // Centered vertically: (height - bitmap height) / 2.
                canvas.drawBitmap(newIcon, iconPad, (getHopeHeight() - newIcon.getHeight()) / 2, iconPressedPaint);
            }
        } else {
            if (null != oldIcon && !oldIcon.isRecycled()) {
                canvas.drawBitmap(oldIcon, iconPad, (getHopeHeight() - oldIcon.getHeight()) / 2, iconPaint);
            }
        }
    }

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        this.setMeasuredDimension((int) hopeWidth, (int) hopeHeight);
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {

        // In small mode only touches inside the square pass through; others return false so views
        // below get them. Disabled small mode passes no touches.
        if (isSmall) {
            float x = screenWidth / 2.0f - xOnScreen;
            float right = x + getHopeHeight();
            if (isDisable || ev.getX() < x || ev.getX() > right) {
                return false;
            }
        }

        return super.onTouchEvent(ev);
    }

    public void setDisable(boolean disable) {
        isDisable = disable;
        invalidate();
    }

    public void setIcon(Bitmap bitmap) {
        oldIcon = bitmap;
    }

    public void setIsSmall(boolean small) {
        // Acts only on a real change, resetting and then requesting layout so the view is measured
        // again for the new mode.
        if (isSmall != small) {
            isSmall = small;
            onReset();
            requestLayout();
        }
    }

    public void setListener(AddMusicListener listener) {
        this.listener = listener;
    }

    @Override
    public void setScaleRuler(float ruler, long pixelStageWidth) {
        // Redraws because the width, and so the drawn bar, follows the scale ruler.
        super.setScaleRuler(ruler, pixelStageWidth);
        invalidate();
    }

    public void setStr(String text) {
        this.addMusicStr = text;
        // Measured with textPaint; textPressedPaint has the same size and typeface, so the width
        // holds for both.
        textWidth = textPaint.measureText(text);
    }

    public void setTotalProgress(long totalProgress) {
        // Stores the value only, without an invalidate or a layout request.
        this.totalProgress = totalProgress;
    }

    public enum State {
        Normal
    }

    public interface AddMusicListener {
        void onAddClick();
    }

    public static AddMusicListener getListener(MusicDefaultView view) {
        return view.listener;
    }
}
