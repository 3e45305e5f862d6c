/*
 * Draws a timeline end tile: a dark rounded box with an add icon and a bold gray label placed side
 * by side and centred inside it. Measurement fixes the view's size to the host-provided hope width
 * and height and measures both children against the room left beside the icon. Layout rebuilds the
 * same content rectangle that drawing uses and positions both children inside it.
 */
package com.elnerex.gallery.widget.kit.supertimeline.plug.clip;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.Typeface;
import android.view.Gravity;
import android.widget.ImageView;
import android.widget.TextView;

import com.elnerex.gallery.R;
import com.elnerex.gallery.widget.kit.supertimeline.plug.BasePlugViewGroup;
import com.elnerex.gallery.widget.kit.supertimeline.view.TimeLineHost;

import app.ui.DisplayUtils;

public class ClipEndView extends BasePlugViewGroup{

    /**
     * Reported by getDefaultWidth, so 58dp is the width the tile starts from.
     */
    public float minWidth = DisplayUtils.dpToPx(getContext(), 58.0f);

    public float maxWidth = DisplayUtils.dpToPx(getContext(), 100.0f);


    public float cornerRadius = DisplayUtils.dpToPx(getContext(), 4.0f);

    public Paint fillPaint = new Paint();

    public float borderWidth = DisplayUtils.dpToPx(getContext(), 1.0f);

    /**
     * Blank strip at the left edge that the rounded box does not cover.
     */
    public float leftPadding = DisplayUtils.dpToPx(getContext(), 4.0f);

    public RectF contentRect = new RectF();

    public float iconWidth = DisplayUtils.dpToPx(getContext(), 16.0f);

    public float labelSpacing = DisplayUtils.dpToPx(getContext(), 35.0f);

    /**
     * Reserved on each side of the icon-plus-label group, both when measuring the label and when
     * clamping the centring width.
     */
    public float horizontalPadding = DisplayUtils.dpToPx(getContext(), 8.0f);

    public ImageView addIcon;
    public TextView endLabel;

    public ClipEndView(Context context, TimeLineHost seekBarView) {
        super(context, seekBarView);
        // ViewGroup skips onDraw by default; without this the rounded box would never be painted.
        setWillNotDraw(false);
        initViews();
    }

    @Override
    public float getDefaultWidth() {
        return minWidth;
    }

    @Override
    public float getDefaultHeight() {
        return maxWidth;
    }

    public final void initViews(){
        fillPaint.setColor(0xFF212121);
        fillPaint.setStyle(Paint.Style.FILL);
        addIcon = new ImageView(getContext());
        addIcon.setImageResource(R.drawable.gallery_kit_super_timeline_clip_end_add);
        addIcon.setScaleType(ImageView.ScaleType.CENTER);
        addView(addIcon);

        endLabel = new TextView(getContext());
        endLabel.setText("添加片尾");
        endLabel.setTextSize(12);
        endLabel.setTextColor(0xFF808080);
        endLabel.setTypeface(Typeface.DEFAULT_BOLD);
        endLabel.setGravity(Gravity.LEFT|Gravity.CENTER_VERTICAL);
        addView(endLabel, LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
    }

    @Override
    public void setScaleRuler(float pixTimeAverage, long visibleDuration) {
        super.setScaleRuler(pixTimeAverage, visibleDuration);
    }

    public int getXOffset() {
        return 0;
    }

    @Override
    public void onDraw(Canvas canvas) {
        // Insets the box by the border width on every side and by the extra left padding, so a
        // 58dp tile gives a box from 5dp to 57dp wide.
        contentRect.left = leftPadding + borderWidth;
        contentRect.top = borderWidth;
        contentRect.right = getHopeWidth() - borderWidth;
        contentRect.bottom = getHopeHeight() - borderWidth;
        canvas.drawRoundRect(contentRect, cornerRadius, cornerRadius, fillPaint);
    }

    @Override
    public void onLayout(boolean changed, int l, int t, int r, int b) {
        // Rebuilt here because layout can run before the first draw, and the child positions
        // depend on this rectangle.
        contentRect.left = leftPadding + borderWidth;
        contentRect.top = borderWidth;
        contentRect.right = getHopeWidth() - borderWidth;
        contentRect.bottom = getHopeHeight() - borderWidth;

        // icon and label are centered together inside the content rect
        float labelWidth = endLabel.getMeasuredWidth();
        float contentMinWidth = iconWidth + labelWidth;
        // Caps the group width so the centring offset never goes negative: a 52dp box leaves 36dp,
        // so a 64dp group is clamped to 36dp and innerL becomes 8dp.
        if(contentMinWidth > (contentRect.width() - horizontalPadding * 2)) {
            contentMinWidth = contentRect.width() - horizontalPadding * 2;
        }

        int labelHeight = endLabel.getMeasuredHeight();
        // The clamp affects only this offset; the label still keeps its full measured width below.
        float innerL = (contentRect.width() - contentMinWidth) / 2f;
        float innerT = (contentRect.height() - labelHeight) / 2f;
        // Icon is a square iconWidth wide, vertically centred on the full view height rather than
        // on the inset box.
        addIcon.layout(
                (int) (contentRect.left + innerL),
                (int) ((getHopeHeight() - iconWidth) / 2f),
                (int) (contentRect.left + innerL + iconWidth),
                (int) ((getHopeHeight() + iconWidth) / 2f));

        // Label starts right after the icon and is centred vertically within the content
        // rectangle.
        endLabel.layout(
                (int) (contentRect.left + innerL + iconWidth),
                (int) (contentRect.top + innerT),
                (int) (contentRect.left + innerL + iconWidth + labelWidth),
                (int) (contentRect.top + innerT + labelHeight)
        );
    }

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        // Label space is the hope width less both borders, the left padding, both horizontal
        // paddings and the icon: a 100dp tile gives 62dp.
        float contentWidth = getHopeWidth() - borderWidth * 2 - leftPadding - horizontalPadding * 2 - iconWidth;
        int widthMode = MeasureSpec.getMode(widthMeasureSpec);
        int heightMode = MeasureSpec.getMode(heightMeasureSpec);
        // Icon and label are both measured with this one spec, reusing the parent's measure modes.
        measureChildren(MeasureSpec.makeMeasureSpec(
                        (int) contentWidth,
                        widthMode),
                MeasureSpec.makeMeasureSpec(
                        (int) hopeHeight,
                        heightMode));
        // Overrides whatever the parent spec allowed, so the view always takes the hope size.
        setMeasuredDimension((int) hopeWidth, (int) hopeHeight);
    }

    public void setString(String text){
        endLabel.setText(text);
    }
}
