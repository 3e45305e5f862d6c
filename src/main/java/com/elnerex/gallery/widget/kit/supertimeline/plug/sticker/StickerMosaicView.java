/*
 * Shows a mosaic effect item on the timeline as a fixed title string beside a small mosaic icon.
 * The constructor adds both child views, then calls updateContent and updateSize. onMeasure sizes
 * the title from totalWidth and totalHeight, and onLayout places the title and icon inside the
 * side and text padding. setSelectAnimF fades both children with the selection progress.
 */
package com.elnerex.gallery.widget.kit.supertimeline.plug.sticker;

import android.content.Context;
import android.view.Gravity;
import android.widget.ImageView;
import android.widget.TextView;

import com.elnerex.gallery.R;
import com.dordeno.jallarix.supertimeline.bean.MosaicBean;
import com.elnerex.gallery.widget.kit.supertimeline.view.TimeLineHost;

import scale.ScalableItem;
import app.ui.DisplayUtils;

/**
 * 马赛克特效View
 *
 */
public class StickerMosaicView extends StickerView implements ScalableItem {

    /**
     * 马赛克特效标题
     */
    public TextView textView;
    public ImageView imageView;

    /**
     * Left inset of the title; measurement subtracts it twice, layout only once.
     */
    public int mosaicLeftMargin = (int) DisplayUtils.dpToPx(getContext(), 32);
    public int mosaicTopMargin = (int) DisplayUtils.dpToPx(getContext(), 16);
    public int mosaicIconMargin = (int) DisplayUtils.dpToPx(getContext(), 12);
    public int mosaicRightMargin = (int) DisplayUtils.dpToPx(getContext(), 4);

    public MosaicBean mosaicBean;

    public StickerMosaicView(Context context,
                             MosaicBean popMosaicBean,
                             TimeLineHost timeline, String mosaic) {
        super(context, popMosaicBean, timeline);
        this.mosaicBean = popMosaicBean;
        textView = new TextView(context);
        textView.setTextSize(12);
        textView.setTextColor(0xFFFFFFFF);
        textView.setGravity(Gravity.LEFT | Gravity.CENTER_VERTICAL);
        // The title is the constructor argument and is not set anywhere else in this class.
        textView.setText(mosaic);
        textView.setSingleLine();
        addView(textView);
        imageView = new ImageView(context);
        imageView.setScaleType(ImageView.ScaleType.MATRIX);
        imageView.setImageResource(R.drawable.gallery_kit_super_timeline_effect_mosaic);
        addView(imageView);

        updateContent();
        updateSize();
    }

    @Override
    public void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        textView.layout(sidePadding + mosaicLeftMargin, textPadding,
                (int) (getHopeWidth() - sidePadding), (int) (getHopeHeight() - textPadding));
        float iconLeft = sidePadding + mosaicIconMargin;
        // The icon is a square whose side is mosaicTopMargin, clamped so it ends mosaicRightMargin
        // before the right padding. Example: width 30, sidePadding 4, icon margin 12 and side 16
        // give left 16 and right 32, clamped to 22, so the icon narrows to 6 px.
        float iconRight = iconLeft + mosaicTopMargin;
        if (iconRight > getHopeWidth() - mosaicRightMargin - sidePadding) {
            iconRight = getHopeWidth() - mosaicRightMargin - sidePadding;
        }
        // Centres the icon vertically using the same side length.
        float iconTop = (getHopeHeight() - mosaicTopMargin) / 2;
        float iconBottom = (getHopeHeight() + mosaicTopMargin) / 2;
        imageView.layout((int) iconLeft, (int) iconTop, (int) iconRight, (int) iconBottom);
    }

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        int textWidth = MeasureSpec.makeMeasureSpec(
                (int) totalWidth - mosaicLeftMargin * 2 - sidePadding * 2, MeasureSpec.EXACTLY);
        int textHeight = MeasureSpec.makeMeasureSpec(
                (int) totalHeight - textPadding * 2, MeasureSpec.EXACTLY);
        textView.measure(textWidth, textHeight);
    }

    @Override
    public void setSelectAnimF(float selectAnimF) {
        super.setSelectAnimF(selectAnimF);
        // Icon alpha runs from 0.6 unselected to 1.0 selected, title alpha from 0.5 to 1.0.
        imageView.setAlpha(0.6f + 0.4f * selectAnimF);
        textView.setAlpha(0.5f + 0.5f * selectAnimF);
    }
}
