/*
 * Shows a special sticker item as a square icon loaded with Glide from bean.imagePath. The
 * constructor adds the image view, then calls updateContent and updateSize. updateContent reloads
 * the icon after the superclass update, and onLayout places it left-aligned and vertically centred
 * inside the padding. setSelectAnimF fades the icon with the selection progress.
 */
package com.elnerex.gallery.widget.kit.supertimeline.plug.sticker;

import android.content.Context;
import android.widget.ImageView;

import com.dordeno.jallarix.supertimeline.bean.SpecialStickerBean;
import com.elnerex.gallery.widget.kit.supertimeline.view.TimeLineHost;

import com.bumptech.glide.Glide;
import scale.ScalableItem;
import app.thumbnail.ThumbnailParams;
import app.ui.DisplayUtils;

public class StickerSpecialView extends StickerView implements ScalableItem {

    public SpecialStickerBean popBean;
    public ImageView imageView;

    public int iconSize = (int) DisplayUtils.dpToPx(getContext(), 24);
    public int iconLeftMargin = (int) DisplayUtils.dpToPx(getContext(), 12);
    public int iconRightMargin = (int) DisplayUtils.dpToPx(getContext(), 4);

    public StickerSpecialView(Context context, SpecialStickerBean popBean,
                              TimeLineHost timeline) {
        super(context, popBean, timeline);
        this.popBean = popBean;
        imageView = new ImageView(context);
        imageView.setScaleType(ImageView.ScaleType.MATRIX);
        addView(imageView);
        updateContent();
        updateSize();
    }

    @Override
    public void updateContent() {
        super.updateContent();
        // Requests a thumbnail decoded at iconSize by iconSize rather than the full image.
        ThumbnailParams glideParams = new ThumbnailParams(bean.imagePath,
                iconSize, iconSize);
        Glide.with(getContext()).load(glideParams).into(imageView);
    }

    @Override
    public void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        float iconLeft = sidePadding + iconLeftMargin,
                iconRight = iconLeft + iconSize;
        // Keeps the icon iconRightMargin clear of the right padding on narrow items, which can
        // narrow it below iconSize.
        if (iconRight > getHopeWidth() - iconRightMargin - sidePadding) {
            iconRight = getHopeWidth() - iconRightMargin - sidePadding;
        }
        float iconTop = (getHopeHeight() - iconSize) / 2;
        float iconBottom = (getHopeHeight() + iconSize) / 2;
        imageView.layout((int) iconLeft, (int) iconTop, (int) iconRight, (int) iconBottom);
    }

    @Override
    public void setSelectAnimF(float selectAnimF) {
        super.setSelectAnimF(selectAnimF);
        // Alpha goes from 0.6 unselected to 1.0 selected.
        imageView.setAlpha(0.6f + 0.4f * selectAnimF);
    }

}
