/*
 * Builds a 64 dp square timeline button from an image and a small centered label, placed by hand
 * rather than from a layout file. initViews creates both children, and onMeasure fixes the group
 * to the base class's hope size. onLayout places the icon as a 32 dp square centered at the top,
 * with the label filling the rest below a 4 dp gap. setStr updates the label text.
 */
package com.elnerex.gallery.widget.kit.supertimeline.plug.music;

import android.content.Context;
import android.view.Gravity;
import android.widget.ImageView;
import android.widget.TextView;

import com.elnerex.gallery.R;
import com.elnerex.gallery.widget.kit.supertimeline.plug.BasePlugViewGroup;
import com.elnerex.gallery.widget.kit.supertimeline.view.TimeLineHost;

import app.ui.DisplayUtils;

/**
 * 更换音乐按钮
 */
public class MusicChangeThemeMusicView extends BasePlugViewGroup {

    public ImageView icon;
    public TextView label;
    public float defaultWidthDp = DisplayUtils.dpToPx(getContext(), 64);
    public float defaultHeightDp = DisplayUtils.dpToPx(getContext(), 64);
    public float iconHeight = DisplayUtils.dpToPx(getContext(), 32);
    public float labelGap = DisplayUtils.dpToPx(getContext(), 4);
    public String text = "";

    public MusicChangeThemeMusicView(Context context, TimeLineHost timeline) {
        super(context, timeline);
        initViews();
    }

    @Override
    public float getDefaultHeight() {
        return defaultHeightDp;
    }

    @Override
    public float getDefaultWidth() {
        return defaultWidthDp;
    }

    /**
     * Returns 0 in every case, so there is no horizontal shift.
     */
    public int getXOffset() {
        return 0;
    }

    public final void initViews() {
        icon = new ImageView(getContext());
        icon.setImageResource(R.drawable.gallery_kit_super_timeline_audio_change_theme_bgm);
        this.addView(icon);

        label = new TextView(getContext());
        label.setTextSize(10);
        label.setTextColor(0xFFE6E6E6);
        label.setGravity(Gravity.CENTER_HORIZONTAL);
        // text is still empty at this point, so the label starts blank until setStr is called.
        label.setText(text);
        this.addView(label);
    }

    @Override
    public void onLayout(boolean changed, int left, int top, int right, int bottom) {
        // With a 64 dp width, the icon spans 16 to 48 dp across and 0 to 32 dp down, and the label
        // runs from 36 dp down to the hope height.
        icon.layout((int) ((getHopeWidth() - iconHeight) / 2),
                0,
                (int) ((getHopeWidth() + iconHeight) / 2),
                (int) iconHeight);

        label.layout(0,
                (int) (iconHeight + labelGap),
                (int) (getHopeWidth()),
                (int) (getHopeHeight()));
    }

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);

        // The label is measured exactly at the full hope size even though it is laid out shorter;
        // the icon gets the parent's specs unchanged.
        label.measure(MeasureSpec.makeMeasureSpec((int) hopeWidth, MeasureSpec.EXACTLY),
                MeasureSpec.makeMeasureSpec((int) hopeHeight, MeasureSpec.EXACTLY));

        icon.measure(widthMeasureSpec, heightMeasureSpec);

        setMeasuredDimension((int) hopeWidth, (int) hopeHeight);
    }

    @Override
    public void setScaleRuler(float ruler, long pixelStageWidth) {
        super.setScaleRuler(ruler, pixelStageWidth);
    }

    public void setStr(String text) {
        this.text = text;
        label.setText(text);
    }

}
