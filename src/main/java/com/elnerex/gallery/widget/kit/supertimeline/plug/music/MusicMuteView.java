/*
 * Shows a mute-all toggle as a 64 by 58 dp timeline item, with an icon centered at the top and a
 * label below, placed by hand like the other plug groups. setMuteAll chooses the icon and label
 * for the current state, and setMuteStr supplies the two label texts. Neither method notifies
 * anyone, so only the display changes.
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
 * 静音按钮
 */
public class MusicMuteView extends BasePlugViewGroup {

    public boolean isMuteAll = false;
    public float defaultWidthDp = DisplayUtils.dpToPx(getContext(), 64);
    public float defaultHeightDp = DisplayUtils.dpToPx(getContext(), 58);

    public ImageView icon;
    public TextView label;
    public float iconHeight = DisplayUtils.dpToPx(getContext(), 24);
    public float labelGap = DisplayUtils.dpToPx(getContext(), 4);
    public String muteOnText = "", muteOffText = "";

    public MusicMuteView(Context context, TimeLineHost timeline) {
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

    public int getXOffset() {
        return 0;
    }

    public final void initViews() {
        icon = new ImageView(getContext());
        addView(icon);

        label = new TextView(getContext());
        label.setTextSize(10);
        label.setTextColor(0xFFE6E6E6);
        label.setGravity(Gravity.CENTER_HORIZONTAL);
        addView(label);

        // Applies the default false state once both children exist, so the icon starts as the
        // mute-all image; the label stays empty until setMuteStr is called.
        setMuteAll(isMuteAll);
    }

    @Override
    public void onLayout(boolean changed, int left, int top, int right, int bottom) {
        // With a 64 dp width, the icon spans 20 to 44 dp across and 0 to 24 dp down, and the label
        // runs from 28 dp down to the hope height.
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

        // The label is measured exactly at the full hope size, and the icon gets the parent's
        // specs unchanged.
        label.measure(MeasureSpec.makeMeasureSpec((int) hopeWidth, MeasureSpec.EXACTLY),
                MeasureSpec.makeMeasureSpec((int) hopeHeight, MeasureSpec.EXACTLY));

        icon.measure(widthMeasureSpec, heightMeasureSpec);

        setMeasuredDimension((int) hopeWidth, (int) hopeHeight);
    }

    public void setMuteAll(boolean isMuteAll) {
        this.isMuteAll = isMuteAll;
        // True shows muteOnText with the open-all icon; false shows muteOffText with the mute-all
        // icon.
        if (isMuteAll) {
            label.setText(muteOnText);
            icon.setImageResource(R.drawable.gallery_kit_super_timeline_audio_open_all);
        } else {
            label.setText(muteOffText);
            icon.setImageResource(R.drawable.gallery_kit_super_timeline_audio_mute_all);
        }
    }

    public void setMuteStr(String muteOnText, String muteOffText) {
        this.muteOnText = muteOnText;
        this.muteOffText = muteOffText;
        // Refreshes only the label for the current state; the icon does not depend on the texts,
        // so it is left as it is.
        if (isMuteAll) {
            label.setText(muteOnText);
        } else {
            label.setText(muteOffText);
        }
    }

    @Override
    public void setScaleRuler(float ruler, long pixelStageWidth) {
        super.setScaleRuler(ruler, pixelStageWidth);
    }
}
