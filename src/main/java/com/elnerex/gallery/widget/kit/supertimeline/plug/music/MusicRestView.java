/*
 * Shows a theme thumbnail with a reset-theme icon stacked over it, both centred in a small square
 * on the timeline. initView adds the thumbnail first and the icon second, so the icon draws on
 * top. onMeasure sizes the group to hopeWidth by hopeHeight, and onLayout gives both children the
 * same iconSize square centred inside it. Callers fill the thumbnail through getThemeImageView.
 */
package com.elnerex.gallery.widget.kit.supertimeline.plug.music;

import android.content.Context;
import android.graphics.Outline;
import android.view.View;
import android.view.ViewOutlineProvider;
import android.widget.ImageView;

import app.ui.DisplayUtils;

import com.elnerex.gallery.R;
import com.elnerex.gallery.widget.kit.supertimeline.plug.BasePlugViewGroup;
import com.elnerex.gallery.widget.kit.supertimeline.view.TimeLineHost;

public class MusicRestView extends BasePlugViewGroup {
    public ImageView resetIcon;
    public ImageView themeImageView;
    /**
     * Default size and icon size are all 32 dp. At the default size the centring offsets in
     * onLayout are zero, so the children fill the group.
     */
    public float defaultHeight = DisplayUtils.dpToPx(getContext(), 32.f);
    public float defaultWidth = DisplayUtils.dpToPx(getContext(), 32.f);
    public float iconSize = DisplayUtils.dpToPx(getContext(), 32.f);

    public MusicRestView(Context context, TimeLineHost TimeLineManager) {
        super(context, TimeLineManager);
        initView();
    }

    @Override
    public float getDefaultWidth() {
        return defaultWidth;
    }

    @Override
    public float getDefaultHeight() {
        return defaultHeight;
    }

    public final void initView() {
        themeImageView = new ImageView(getContext());
        // Clipping to the outline trims the thumbnail's corners to the rounded rectangle supplied
        // below.
        themeImageView.setClipToOutline(true);
        themeImageView.setOutlineProvider(new ViewOutlineProvider() {
            // 4 dp converted to pixels with the display density, computed once when the provider
            // is created.
            public int outlineRadius = (int)(getResources().getDisplayMetrics().density * 4);

            @Override
            public void getOutline(View view, Outline outline) {
                // Reads the child's current size on each call, so the rounding follows whatever
                // bounds onLayout assigns.
                outline.setRoundRect(0, 0, view.getWidth(), view.getHeight(), outlineRadius);
            }
        });
        // Adding the thumbnail before the reset icon keeps the icon drawn over it.
        addView(themeImageView);
        resetIcon = new ImageView(getContext());
        resetIcon.setImageResource(R.drawable.gallery_kit_super_timeline_music_reset_theme);
        addView(resetIcon);
    }

    public ImageView getThemeImageView() {
        return themeImageView;
    }

    @Override
    public void setScaleRuler(float scaleRuler, long levelTime) {
        // Only forwards the new scale. The group's size does not depend on it.
        super.setScaleRuler(scaleRuler, levelTime);
    }


    @Override
    public void onLayout(boolean changed, int l, int t, int r, int b) {
        // Each child gets an iconSize square centred in the hope size. For example, hopeWidth 120
        // and iconSize 96 give left 12 and right 108.
        themeImageView.layout((int) ((getHopeWidth() - iconSize) / 2), (int) ((getHopeHeight() - iconSize) / 2),
                (int) ((getHopeWidth() + iconSize) / 2), (int) ((getHopeHeight() + iconSize) / 2));
        resetIcon.layout((int) ((getHopeWidth() - iconSize) / 2), (int) ((getHopeHeight() - iconSize) / 2),
                (int) ((getHopeWidth() + iconSize) / 2), (int) ((getHopeHeight() + iconSize) / 2));
    }

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        int wSpec = View.MeasureSpec.makeMeasureSpec((int) hopeWidth,
                View.MeasureSpec.EXACTLY);
        int hSpec = View.MeasureSpec.makeMeasureSpec((int) hopeHeight,
                View.MeasureSpec.EXACTLY);
        // The children are measured with the group's incoming specs, but their final bounds are
        // set in onLayout.
        themeImageView.measure(widthMeasureSpec, heightMeasureSpec);
        resetIcon.measure(widthMeasureSpec, heightMeasureSpec);
        setMeasuredDimension((int) hopeWidth, (int) hopeHeight);
    }
}
