/*
 * Shows media folders as rows and keeps the selected ones, by display name, in selectedNames.
 * convert reads that set for the highlight, and toggleSelected changes it and rebinds every row.
 * The caller picks single or multiple selection through the multi argument.
 */
package com.elnerex.gallery.media.adapter;

import android.graphics.Color;

import androidx.annotation.NonNull;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.elnerex.gallery.R;
import com.elnerex.mediasourcelib.model.MediaGroupItem;

import java.util.HashSet;
import java.util.List;
import java.util.Set;

/**
 * The folder popup's rows: a folder's name and item count; a selected folder is highlighted. Type 1
 * allows several selected folders, any other type one.
 */
public class FolderListAdapter extends BaseQuickAdapter<MediaGroupItem, BaseViewHolder> {
    public final int type;
    /**
     * Keyed by name, not position, so a selection survives a new data list, and folders with the
     * same name select together.
     */
    public final Set<String> selectedNames = new HashSet<>();

    public FolderListAdapter(List<MediaGroupItem> data, int type) {
        super(R.layout.gallery_folder_item, data);
        this.type = type;
    }

    @Override
    protected void convert(@NonNull BaseViewHolder helper, MediaGroupItem item) {
        helper.setText(R.id.tv_folder_name, item.strGroupDisplayName);
        // A folder with no item list shows an empty count.
        helper.setText(R.id.tv_folder_count, item.mediaItemList == null ? "" : String.valueOf(item.mediaItemList.size()));
        helper.itemView.setBackgroundColor(isGroupSelected(item.strGroupDisplayName) ? Color.parseColor("#FF3A4A63") : Color.TRANSPARENT);
    }

    public boolean isGroupSelected(String groupName) {
        return selectedNames.contains(groupName);
    }

    public boolean isPositionSelected(int position) {
        // getItem gives null for a position outside the data, which counts as not selected.
        MediaGroupItem item = getItem(position);
        return item != null && isGroupSelected(item.strGroupDisplayName);
    }

    /** Selects the row, or deselects it when it was selected; without multi the others are deselected. */
    public void toggleSelected(int position, boolean multi) {
        MediaGroupItem item = getItem(position);
        if (item == null) {
            return;
        }
        // Read before clearing, so in single mode, tapping the selected row A leaves nothing
        // selected, while tapping B leaves only B.
        boolean selected = isGroupSelected(item.strGroupDisplayName);
        if (!multi) {
            selectedNames.clear();
        }
        if (selected) {
            selectedNames.remove(item.strGroupDisplayName);
        } else {
            selectedNames.add(item.strGroupDisplayName);
        }
        notifyDataSetChanged();
    }
}
