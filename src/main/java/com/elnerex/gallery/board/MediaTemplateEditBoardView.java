/*
 * Manages a template's timeline of media slots, where the user fills empty slots with clips, swaps
 * clips and clears them. The field selectedPosition marks the slot that takes the next added
 * media, and Integer.MAX_VALUE means no slot is selected. Each change follows the same pattern:
 * change the slot contents, move the selection, recompute view types with updateViewTypes, then
 * refresh the timeline, the media-list listeners and the next button. initView installs the clip
 * listener and then loads the starting list through loadChooseList and onChooseListChanged. The
 * limits and messages come from the MediaSpeedInfo in the shared GalleryManager settings.
 */
package com.elnerex.gallery.board;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.widget.Toast;

import com.dordeno.jallarix.common.LogUtilsV2;
import com.elnerex.gallery.GalleryManager;
import com.elnerex.gallery.GallerySettings;
import com.elnerex.gallery.R;
import com.elnerex.gallery.model.MediaModel;
import com.elnerex.gallery.model.MediaSpeedInfo;
import com.elnerex.gallery.widget.kit.supertimeline.kitlistener.KitTimeLineClipListener;
import com.elnerex.gallery.widget.kit.supertimeline.view.KitTimeLine;

import java.util.ArrayList;
import java.util.List;

/**
 * Board view whose timeline holds a fixed list of slots; a slot counts as filled when its file
 * path is non-empty.
 */
public class MediaTemplateEditBoardView extends BaseMediaBoardView {

    public static final String TAG = MediaTemplateEditBoardView.class.getSimpleName();

    public KitTimeLine timeLine;

    /**
     * Index of the slot that receives the next media. Integer.MAX_VALUE means none, and any
     * negative value makes updateViewType mark every item as type 0.
     */
    public int selectedPosition;

    public MediaTemplateEditBoardView(Context context) {
        super(context);
    }


    public MediaTemplateEditBoardView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public MediaTemplateEditBoardView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public MediaTemplateEditBoardView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
    }

    /**
     * Returns the first item whose view type is 3, meaning the empty slot selected for adding. The
     * scan stops with null at the first null item, so a slot after a null entry is never found.
     */
    private MediaModel getSelectAddModel() {
        if (timeLine == null) {
            return null;
        }
        if (timeLine.getListBean() == null || timeLine.getListBean().size() == 0) {
            return null;
        }
        List<MediaModel> mediaModelList = timeLine.getListBean();
        for (MediaModel item : mediaModelList) {
            if (item == null) {
                return null;
            }
            if (3 == item.getMediaViewType()) {
                return item;
            }
        }
        return null;
    }

    /**
     * True once any item before the first null entry has a file path; updateNextButton uses this
     * to enable the next button.
     */
    public final boolean hasAnyMedia(List<MediaModel> list) {
        if (list == null || list.size() == 0) {
            return false;
        }

        for (MediaModel mediaModel : list) {
            if (mediaModel == null) {
                return false;
            }
            if (!TextUtils.isEmpty(mediaModel.getFilePath())) {
                return true;
            }
        }
        return false;
    }

    /**
     * Returns false unless the settings carry a non-empty limit-full text and the list is
     * non-empty. A null item or an empty file path also gives false, so only a list whose items
     * all hold files passes.
     */
    public final boolean isAllMediaFilled() {
        GallerySettings setting = GalleryManager.getInstance().getSettings();
        if (setting == null) {
            return false;
        }

        if (setting.getMediaSpeedInfo() == null
                || TextUtils.isEmpty(setting.getMediaSpeedInfo().getLimitFullText())) {
            return false;
        }
        if (timeLine == null) {
            return false;
        }

        if (timeLine.getListBean() == null || timeLine.getListBean().size() == 0) {
            return false;
        }

        List<MediaModel> dataList = timeLine.getListBean();
        for (MediaModel item : dataList) {
            if (item == null) {
                return false;
            }
            if (TextUtils.isEmpty(item.getFilePath())) {
                return false;
            }
        }

        return true;
    }

    /**
     * Counts null items and items with empty paths. Each failed precondition returns 0, which
     * looks the same as a full list; addMedia treats a result of exactly 1 as "this is the last
     * empty slot".
     */
    public final int countEmptyMedia() {
        GallerySettings setting = GalleryManager.getInstance().getSettings();
        if (setting == null) {
            return 0;
        }

        if (setting.getMediaSpeedInfo() == null
                || TextUtils.isEmpty(setting.getMediaSpeedInfo().getLimitFullText())) {
            return 0;
        }
        if (timeLine == null) {
            return 0;
        }

        if (timeLine.getListBean() == null || timeLine.getListBean().size() == 0) {
            return 0;
        }

        int count = 0;
        List<MediaModel> dataList = timeLine.getListBean();
        for (MediaModel item : dataList) {
            if (item == null) {
                count++;
                continue;
            }
            if (TextUtils.isEmpty(item.getFilePath())) {
                count++;
                continue;
            }
        }

        return count;
    }

    /**
     * Counts filled items from the start until the first empty one. Example: 5 slots with the
     * first 4 filled gives count 4 == 5 - 1, so the selection is cleared and views refresh, yet it
     * returns false because one slot is still empty.
     */
    public final boolean tryComplete() {
        GallerySettings setting = GalleryManager.getInstance().getSettings();
        if (setting == null) {
            return false;
        }

        if (setting.getMediaSpeedInfo() == null
                || TextUtils.isEmpty(setting.getMediaSpeedInfo().getLimitFullText())) {
            return false;
        }
        if (timeLine == null) {
            return false;
        }

        if (timeLine.getListBean() == null || timeLine.getListBean().size() == 0) {
            return false;
        }

        int count = 0;
        boolean isAllFull = true;
        List<MediaModel> dataList = timeLine.getListBean();
        for (MediaModel item : dataList) {
            if (item == null) {
                isAllFull = false;
                break;
            }
            if (TextUtils.isEmpty(item.getFilePath())) {
                isAllFull = false;
                break;
            }
            count++;
        }
        if (count == dataList.size() - 1 || isAllFull) {
            selectedPosition = Integer.MAX_VALUE;
            updateViewTypes(dataList);
            notifyMediaListChanged(dataList);
            timeLine.notifyDataChanged();
            return isAllFull;
        }
        return isAllFull;
    }

    /**
     * Returns -2 for an empty list, an empty id, a null item or no match. onChooseListChanged
     * reads -2 as "select the first empty slot".
     */
    public final int indexOfId(List<MediaModel> list, String id) {
        if (list == null || list.size() == 0 || TextUtils.isEmpty(id)) {
            return -2;
        }

        for (int index = 0, size = list.size(); index < size; index++) {
            MediaModel item = list.get(index);
            if (item == null || TextUtils.isEmpty(id)) {
                return -2;
            }
            if (item.getId().equals(id)) {
                return index;
            }
        }
        return -2;
    }

    /**
     * Returns -1 when the model is absent, and also stops with -1 at the first null item or item
     * with an empty id.
     */
    public int indexOfModel(MediaModel value) {
        if (value == null) {
            return -1;
        }
        if (timeLine == null) {
            return -1;
        }
        if (timeLine.getListBean() == null) {
            return -1;
        }
        List<MediaModel> list = timeLine.getListBean();
        for (int i = 0, size = list.size(); i < size; i++) {
            MediaModel item = list.get(i);
            if (item == null || TextUtils.isEmpty(item.getId())) {
                return -1;
            }
            if (item.getId().equals(value.getId())) {
                return i;
            }
        }
        return -1;
    }

    /**
     * Moves the selection to the first slot with no file. It leaves selectedPosition unchanged
     * when every slot is filled or when a null item comes first.
     */
    public final void updateFirstEmptyPosition(List<MediaModel> list) {
        if (list == null || list.size() == 0) {
            return;
        }

        for (int index = 0, size = list.size(); index < size; index++) {
            MediaModel item = list.get(index);
            if (item == null) {
                return;
            }
            if (TextUtils.isEmpty(item.getFilePath())) {
                selectedPosition = index;
                return;
            }
        }
    }

    /**
     * Finds the index of the settings' choose id inside the settings list and hands both to
     * onChooseListChanged. The method does nothing when there are no settings or the list is
     * empty.
     */
    public final void loadChooseList() {
        GallerySettings setting = GalleryManager.getInstance().getSettings();
        if (setting == null) {
            return;
        }

        if (setting.getMediaSpeedInfo() == null
                || setting.getMediaSpeedInfo().getList() == null
                || setting.getMediaSpeedInfo().getList().size() == 0) {
            return;
        }
        MediaSpeedInfo speedInfo = setting.getMediaSpeedInfo();
        List<MediaModel> list = speedInfo.getList();
        onChooseListChanged(list, indexOfId(list, speedInfo.getChooseId()));
    }

    public final void updateViewTypes(List<MediaModel> list) {
        if (list == null || list.size() == 0) {
            return;
        }
        for (int i = 0, size = list.size(); i < size; i++) {
            updateViewType(list.get(i), i);
        }
    }

    // View types: 0 filled, 1 filled and selected, 2 empty, 3 empty and selected for adding
    public final void updateViewType(MediaModel item, int position) {
        // Settings are read before the null check; a missing gallery type forces type 0.
        GallerySettings setting = GalleryManager.getInstance().getSettings();
        if (item == null) {
            return;
        }
        if (setting == null || setting.getGalleryType() == null
                || position < 0 || selectedPosition < 0) {
            item.setMediaViewType(0);
            return;
        }
        // With selectedPosition at Integer.MAX_VALUE no index matches, so filled slots become 0
        // and empty slots become 2.
        if (TextUtils.isEmpty(item.getFilePath()) && position != selectedPosition) {
            item.setMediaViewType(2);
            return;
        }
        if (TextUtils.isEmpty(item.getFilePath()) && position == selectedPosition) {
            item.setMediaViewType(3);
            return;
        }
        if (!TextUtils.isEmpty(item.getFilePath()) && position != selectedPosition) {
            item.setMediaViewType(0);
            return;
        }
        if (!TextUtils.isEmpty(item.getFilePath()) && position == selectedPosition) {
            item.setMediaViewType(1);
            return;
        }
        item.setMediaViewType(2);
    }

    /**
     * Prefers the empty slot already selected for adding, so after a fill the timeline highlights
     * where the next clip goes. It falls back to the given clip only when no type-3 slot exists.
     */
    public final void selectClipItem(MediaModel currentClip) {
        if (timeLine == null) {
            return;
        }
        MediaModel selectAddBean = getSelectAddModel();
        if (selectAddBean == null) {
            timeLine.selectClip(currentClip);
            return;
        }
        timeLine.selectClip(selectAddBean);
    }

    /**
     * Enables the next button as soon as at least one slot holds media.
     */
    public final void updateNextButton() {
        if (timeLine == null || nextButton == null) {
            return;
        }
        boolean validate = hasAnyMedia(timeLine.getListBean());
        nextButton.setEnabled(validate);
    }

    @Override
    public int getLayoutId() {
        return R.layout.gallery_media_templete_edit_board_view_layout;
    }

    @Override
    public void initView() {
        super.initView();
        // rootView and nextButton are used here after super.initView() returns.
        timeLine = (KitTimeLine) rootView.findViewById(R.id.kit_timeline);
        nextButton.setBackgroundResource(R.drawable.gallery_board_next_btn_selector);

        // The listener is installed before loadChooseList so that clip events are already handled
        // when the list first appears.
        timeLine.setClipListener(new KitTimeLineClipListener() {
            @Override
            public void onClipDelete(MediaModel currentModel, int position) {
                if (timeLine == null) {
                    return;
                }

                if (currentModel == null || position < 0) {
                    return;
                }

                // Fullness is read before clearing, because after clearMedia the list is no longer
                // full. A full list had no selection (Integer.MAX_VALUE), so the selection must be
                // moved to an empty slot.
                boolean isAllFillContent = isAllMediaFilled();
                currentModel.clearMedia();

                if (isAllFillContent) {
                    updateFirstEmptyPosition(timeLine.getListBean());
                }

                // The order matters: first recompute view types, then redraw the timeline, then
                // notify listeners, then re-check the next button.
                updateViewTypes(timeLine.getListBean());
                timeLine.notifyDataChanged();
                notifyMediaListChanged(timeLine.getListBean());
                updateNextButton();
            }

            @Override
            public void onClipClick(MediaModel mediaModel, int position) {
                LogUtilsV2.d("MediaTemplateEditBoardView : item click");
                onItemClick(mediaModel, position);
            }

            @Override
            public void onClipExchange(MediaModel dragMediaModel, MediaModel willExchangeClipBean) {
                exchangeClip(dragMediaModel, willExchangeClipBean);
            }
        });

        loadChooseList();
    }

    /**
     * The parameter hides the field of the same name. Clicking the slot that is already selected
     * shows the limit-click message, and clicking any other slot selects it and redraws. The
     * method does nothing when the limit-click text is empty.
     */
    public final void onItemClick(MediaModel currentClip, int selectedPosition) {
        GallerySettings settings = GalleryManager.getInstance().getSettings();
        if (settings == null) {
            return;
        }
        if (settings.getMediaSpeedInfo() == null) {
            return;
        }
        if (TextUtils.isEmpty(settings.getMediaSpeedInfo().getLimitClickText())) {
            return;
        }
        if (timeLine == null || timeLine.getListBean() == null) {
            return;
        }
        if (selectedPosition < 0) {
            return;
        }

        if (this.selectedPosition == selectedPosition) {
            Toast.makeText(getContext(), settings.getMediaSpeedInfo().getLimitClickText(), Toast.LENGTH_SHORT).show();
        } else {
            this.selectedPosition = selectedPosition;
            updateViewTypes(timeLine.getListBean());
            timeLine.notifyDataChanged();
        }
    }

    /**
     * A swap is allowed when each clip, sped up by the limit, still covers the other slot's pit
     * duration, or when that clip's duration is 0. Example: speed 4, first duration 3000 against
     * second pit 10000 gives 12000 > 10000, which passes. The non-short-circuit & evaluates both
     * sides.
     */
    public final boolean canExchange(MediaModel first, MediaModel second) {
        GallerySettings settings = GalleryManager.getInstance().getSettings();
        if (settings == null) {
            return false;
        }
        if (settings.getMediaSpeedInfo() == null) {
            return false;
        }
        if (first == null || second == null) {
            return false;
        }
        if (first.getPitDuration() <= 0 || second.getPitDuration() <= 0) {
            return false;
        }

        MediaSpeedInfo info = settings.getMediaSpeedInfo();
        // A speed limit of zero or below is replaced by 4 and written back into the shared
        // settings object.
        if (info.getLimitVideoSpeed() <= 0) {
            info.setLimitVideoSpeed(4);
        }

        return (first.getDuration() * info.getLimitVideoSpeed() > second.getPitDuration() || first.getDuration() == 0)
                & (second.getDuration() * info.getLimitVideoSpeed() > first.getPitDuration() || second.getDuration() == 0);
    }


    public final void exchangeClip(MediaModel dragMediaModel, MediaModel willExchangeClipBean) {
        GallerySettings settings = GalleryManager.getInstance().getSettings();

        boolean canExchange = canExchange(dragMediaModel, willExchangeClipBean);
        if (!canExchange) {
            Toast.makeText(getContext(), settings.getMediaSpeedInfo().getLimitExchangeText(), Toast.LENGTH_SHORT).show();
            return;
        }
        // Swaps contents through a copy. The target is first saved, then overwritten with the
        // dragged clip, and the dragged slot then takes the saved copy.
        MediaModel tempMediaModel = willExchangeClipBean.copy();
        willExchangeClipBean.cover(dragMediaModel);
        dragMediaModel.cover(tempMediaModel);
        // After a swap the first empty slot may have moved, so the selection follows it.
        updateFirstEmptyPosition(timeLine.getListBean());
        timeLine.notifyDataChanged();
    }

    @Override
    public ArrayList<MediaModel> getMediaMissionList() {
        if (timeLine == null) {
            return null;
        }
        return timeLine.getListBean();
    }

    @Override
    public int getSelectedMediaCount() {
        if (timeLine == null) {
            return 0;
        }
        // Counts the timeline's child views, not the entries of its list.
        return timeLine.getChildCount();
    }

    @Override
    public boolean canAddMore() {
        GallerySettings settings = GalleryManager.getInstance().getSettings();
        if (settings == null) {
            return false;
        }
        // Adding needs a non-empty add text, a non-empty full text, a speed limit of 0 or more,
        // and a selection that is not negative.
        if (settings.getMediaSpeedInfo() != null
                && settings.getMediaSpeedInfo().getLimitVideoSpeed() >= 0
                && !TextUtils.isEmpty(settings.getMediaSpeedInfo().getLimitAddText())
                && !TextUtils.isEmpty(settings.getMediaSpeedInfo().getLimitFullText())
                && selectedPosition >= 0) {
            boolean isEnoughContent = isAllMediaFilled();
            // When every slot is full and none is selected the method refuses and shows the full
            // text. When the list is full but a filled slot is selected, it allows the add, which
            // replaces that slot's content.
            if (isEnoughContent && selectedPosition == Integer.MAX_VALUE) {
                Toast.makeText(getContext(), settings.getMediaSpeedInfo().getLimitFullText(), Toast.LENGTH_SHORT).show();
                return false;
            }

            return true;
        }

        LogUtilsV2.d(TAG + " : addMediaItem params error");
        return false;
    }

    @Override
    public boolean isMediaSelected(MediaModel media) {
        return containsModel(media);
    }

    /**
     * Matches by id and stops with false at the first null item or item with an empty id.
     */
    public boolean containsModel(MediaModel mediaModel) {
        if (mediaModel == null) {
            return false;
        }

        List<MediaModel> list = timeLine.getListBean();
        for (int index = 0, size = list.size(); index < size; index++) {
            MediaModel item = list.get(index);
            if (item == null || TextUtils.isEmpty(item.getId())) {
                return false;
            }
            if (item.getId().equals(mediaModel.getId())) {
                return true;
            }
        }
        return false;
    }

    @Override
    public void removeMedia(MediaModel mediaModel) {
        super.removeMedia(mediaModel);

        // The slot stays in the list and only its content is cleared.
        mediaModel.clearMedia();
        timeLine.notifyDataChanged();
        notifyMediaListChanged(timeLine.getListBean());
    }

    @Override
    public void onMediaSelected(MediaModel media) {
        super.onMediaSelected(media);
        if (timeLine == null) {
            return;
        }

        if (media == null) {
            return;
        }

        // A picked media item goes into the selected slot through the same checks as any other
        // add.
        addMedia(media, false);
    }

    @Override
    public int getMediaPosition(MediaModel media) {
        return indexOfModel(media);
    }

    @Override
    public void onChooseListChanged(List<MediaModel> dataList, int index) {
        if (dataList == null) {
            return;
        }

        // A value of -1 fills the first slot through addMedia and returns early, skipping the
        // refresh steps below.
        if (-1 == index) {
            addFirstItem(dataList);
            return;
        } else if (-2 == index) {
            updateFirstEmptyPosition(dataList);
        } else {
            selectedPosition = index;
        }

        updateViewTypes(dataList);
        timeLine.setListBean(dataList);
        notifyMediaListChanged(dataList);
        updateNextButton();

        // Index 0 is not scrolled to. The 200 ms delay lets the timeline lay out the new list
        // before it scrolls to the chosen clip.
        if (index > 0 && index < dataList.size()) {
            final MediaModel chosenModel = dataList.get(index);
            if (chosenModel == null) {
                return;
            }

            timeLine.postDelayed(new Runnable() {
                @Override
                public void run() {
                    timeLine.scrollToClip(chosenModel);
                }
            }, 200);
        }
    }

    public final void addFirstItem(List<MediaModel> list) {
        if (list == null || list.size() == 0) {
            return;
        }
        MediaModel item = list.get(0);
        if (item == null) {
            return;
        }
        addMedia(item, false);
    }

    @Override
    public void addMedia(MediaModel mediaItem, boolean hasCache) {
        GallerySettings settings = GalleryManager.getInstance().getSettings();
        if (settings == null) {
            return;
        }

        if (!canAddMore()) {
            return;
        }
        // Negative durations are rejected before any slot is touched.
        if (mediaItem.getDuration() < 0) {
            return;
        }

        int emptyNum = countEmptyMedia();
        List<MediaModel> list = timeLine.getListBean();

        if (list == null || list.size() == 0) {
            return;
        }

        // isLast means exactly one empty slot remains, so filling it completes the template.
        boolean isLast = emptyNum == 1;
        boolean isFull = isAllMediaFilled();
        MediaSpeedInfo info = settings.getMediaSpeedInfo();

        // For source type 0 the clip, sped up by the limit, must reach the selected slot's pit
        // duration. Example: duration 2000 at speed 4 gives 8000, which is less than a pit of
        // 10000, so the add is rejected with the add text.
        if (mediaItem.getSourceType() == 0) {
            if (mediaItem.getDuration() * info.getLimitVideoSpeed() < info.getPitDuration(selectedPosition)) {
                Toast.makeText(getContext(), settings.getMediaSpeedInfo().getLimitAddText(), Toast.LENGTH_SHORT).show();
                return;
            }
        }

        MediaModel mediaModel = timeLine.getClip(selectedPosition);
        if (mediaModel == null && !isFull) {
            return;
        }

        // Two cases clear the selection: filling the last empty slot, or replacing a selected slot
        // in an already full list.
        if ((isLast && TextUtils.isEmpty(mediaModel.getFilePath()))
                || (isFull && selectedPosition < Integer.MAX_VALUE && selectedPosition >= 0)) {
            // last slot filled: no slot stays selected
            mediaModel.cover(mediaItem);
            selectedPosition = Integer.MAX_VALUE;
            updateViewTypes(timeLine.getListBean());
            timeLine.notifyDataChanged();
            notifyMediaListChanged(timeLine.getListBean());
            updateNextButton();
            selectClipItem(mediaModel);

        } else {
            // Otherwise the selection moves on to the next empty slot after this one is filled.
            mediaModel.cover(mediaItem);
            updateFirstEmptyPosition(timeLine.getListBean());
            updateViewTypes(timeLine.getListBean());
            timeLine.notifyDataChanged();
            notifyMediaListChanged(timeLine.getListBean());
            updateNextButton();
            selectClipItem(mediaModel);
        }
    }
}
