/*
 * Shows a sticker item as a square icon inside its timeline bar, loaded with Glide from
 * bean.imagePath. The constructor adds the image view, then calls updateContent and updateSize.
 * updateContent chooses how to load by bean.isAnimated, and onLayout places the icon left-aligned
 * and vertically centred, narrowing it on short items. setSelectAnimF fades the icon with the
 * selection progress.
 */
package com.elnerex.gallery.widget.kit.supertimeline.plug.sticker;

import android.app.Activity;
import android.content.Context;
import android.os.Build;
import android.widget.ImageView;

import com.dordeno.jallarix.supertimeline.bean.PopBean;
import com.elnerex.gallery.widget.kit.supertimeline.view.TimeLineHost;

import com.bumptech.glide.Glide;
import scale.ScalableItem;
import app.thumbnail.ThumbnailParams;
import app.ui.DisplayUtils;

public class StickerStickerView extends StickerView implements ScalableItem {

    public ImageView imageView;

    public int iconSize = (int) DisplayUtils.dpToPx(getContext(), 24);
    public int iconLeftMargin = (int) DisplayUtils.dpToPx(getContext(), 12);
    public int iconRightMargin = (int) DisplayUtils.dpToPx(getContext(), 4);

    public StickerStickerView(Context context, PopBean popBean,
                              TimeLineHost timeline) {
        super(context, popBean, timeline);
        imageView = new ImageView(context);
        imageView.setScaleType(ImageView.ScaleType.MATRIX);
        addView(imageView);
        updateContent();
        updateSize();
    }

    @Override
    public void updateContent() {
        super.updateContent();
        // Animated stickers load the path directly with no size; static ones request an iconSize
        // thumbnail, and only while the hosting Activity is neither finishing nor destroyed.
        if (bean.isAnimated) {
            Glide.with(getContext())
                    .load(bean.imagePath)
                    .into(imageView);
        } else {
            ThumbnailParams glideParams = new ThumbnailParams(bean.imagePath,
                    iconSize, iconSize);
            if (!isActivityInvalid((Activity) getContext())) {
                Glide.with(getContext())
                        .load(glideParams)
                        .into(imageView);
            }
        }
    }

    /**
     * 判断 Activity 是否 finish 或者 destroy
     *
     * @param mActivity Activity
     * @return 是否
     */
    public final boolean isActivityInvalid(Activity mActivity) {
        // isDestroyed exists only from API 17, so the version check guards the call; on older
        // versions only finishing is tested.
        return mActivity == null ||
                mActivity.isFinishing() ||
                (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1 && mActivity.isDestroyed());
    }

    @Override
    public void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        float iconLeft = sidePadding + iconLeftMargin,
                iconRight = iconLeft + iconSize;
        if (iconRight > getHopeWidth() - iconRightMargin - sidePadding) {
            // Keeps the icon iconRightMargin clear of the right padding, so on short items it
            // becomes narrower than iconSize.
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
