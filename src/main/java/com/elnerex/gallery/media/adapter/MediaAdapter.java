/*
 * Binds MediaListItem wrappers to grid cells, choosing a layout by item type and filling it in
 * convert. Media cells show a Glide thumbnail, an optional duration and the pick order from
 * MediaModel.getOrder. getPositionOf finds a model's cell. updateOrder and resetOrder write pick
 * numbers into the models and then rebind every cell.
 */
package com.elnerex.gallery.media.adapter;

import android.util.SparseIntArray;
import android.widget.ImageView;

import androidx.annotation.NonNull;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseMultiItemQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.elnerex.gallery.GalleryManager;
import com.elnerex.gallery.R;
import com.elnerex.gallery.model.MediaModel;

import java.util.List;
import java.util.Locale;
import java.util.Map;

import entity.MediaListItem;

/**
 * The media grid's cells: 1 a date header, 2 and 6 a picture or video (its preview icon is a child
 * click), 3 the end of the list, 4 the camera cell, 5 the album picker cell.
 */
public class MediaAdapter extends BaseMultiItemQuickAdapter<MediaListItem<MediaModel>, BaseViewHolder> {

    public MediaAdapter(List<MediaListItem<MediaModel>> data) {
        super(data);
        // Types 1, 3 and 5 share one text layout and types 2 and 6 one media layout, so convert
        // only sets text or media views.
        addItemType(1, R.layout.gallery_media_text_item);
        addItemType(2, R.layout.gallery_local_media_item);
        addItemType(3, R.layout.gallery_media_text_item);
        addItemType(4, R.layout.gallery_shoot_item);
        addItemType(5, R.layout.gallery_media_text_item);
        addItemType(6, R.layout.gallery_local_media_item);
    }

    @Override
    protected void convert(@NonNull BaseViewHolder helper, MediaListItem<MediaModel> item) {
        switch (item.getItemType()) {
            case 1:
                helper.setText(R.id.tv_item_text, item.getPinnedHeaderName());
                break;
            case 3:
                // Set to empty so a recycled cell does not keep an earlier header's text.
                helper.setText(R.id.tv_item_text, "");
                break;
            case 5:
                helper.setText(R.id.tv_item_text, R.string.gallery_picker_text);
                break;
            case 2:
            case 6:
                MediaModel model = item.getModel();
                ImageView thumbnail = helper.getView(R.id.iv_thumbnail);
                Glide.with(thumbnail).load(model.getFilePath()).into(thumbnail);
                // Only source type 0 with the global setting on shows a duration; 65000 ms shows
                // "01:05".
                boolean showDuration = model.getSourceType() == 0
                        && GalleryManager.getInstance().getSettings().isShowDuration();
                helper.setGone(R.id.tv_duration, showDuration);
                if (showDuration) {
                    long seconds = model.getDuration() / 1000;
                    helper.setText(R.id.tv_duration, String.format(Locale.US, "%02d:%02d", seconds / 60, seconds % 60));
                }
                // The order badge shows only from 1 up; 0 means not picked.
                helper.setGone(R.id.tv_order, model.getOrder() > 0);
                helper.setText(R.id.tv_order, String.valueOf(model.getOrder()));
                // Taps on the preview icon go to the child-click listener instead of the cell
                // click.
                helper.addOnClickListener(R.id.preview_icon);
                break;
            default:
                break;
        }
    }

    /** The adapter position of the cell that shows the model, or -1. */
    public int getPositionOf(MediaModel model) {
        List<MediaListItem<MediaModel>> data = getData();
        for (int i = 0; i < data.size(); i++) {
            MediaModel m = data.get(i).getModel();
            // Matched with equals, and the first match wins; cells without a model, such as
            // headers, are skipped. The result indexes getData().
            if (m != null && m.equals(model)) {
                return i;
            }
        }
        return -1;
    }

    /** Each model in the map takes the order key of its entry (the first key of its array). */
    public void updateOrder(Map<MediaModel, SparseIntArray> orderMap) {
        for (MediaListItem<MediaModel> item : getData()) {
            MediaModel m = item.getModel();
            if (m == null) {
                continue;
            }
            SparseIntArray array = orderMap.get(m);
            // SparseIntArray keeps its keys sorted, so keyAt(0) is the smallest key: an array with
            // keys 4 and 2 sets order 2. Models missing from the map, or with an empty array, are
            // reset to 0.
            m.setOrder(array != null && array.size() > 0 ? array.keyAt(0) : 0);
        }
        notifyDataSetChanged();
    }

    /** The models of the map lose their order. */
    public void resetOrder(Map<MediaModel, SparseIntArray> orderMap) {
        for (MediaListItem<MediaModel> item : getData()) {
            MediaModel m = item.getModel();
            // Models not in the map keep their order.
            if (m != null && orderMap.containsKey(m)) {
                m.setOrder(0);
            }
        }
        notifyDataSetChanged();
    }
}
