/*
 * Shows a row of template slots on a KitTimeLine and fills the selected slot with each picked
 * media item. The slot list comes from the picture-in-picture template info in GalleryManager's
 * settings, either through loadTemplateList or through onChooseListChanged. selectedPosition is
 * the shared state: addMedia, clip clicks, deletes and drag exchanges move it. assignViewType
 * turns its value and each slot's file path into a view type. After most changes the code runs the
 * same sequence: recompute view types, notify the timeline, report the list through
 * notifyMediaListChanged and update the next button's enabled state.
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
import com.elnerex.gallery.model.MediaTemplatePipInfo;
import com.elnerex.gallery.widget.kit.supertimeline.kitlistener.KitTimeLineClipListener;
import com.elnerex.gallery.widget.kit.supertimeline.view.KitTimeLine;

import java.util.ArrayList;
import java.util.List;

public class MediaTemplatePipBoardView extends BaseMediaBoardView {
    public static final String TAG = MediaTemplatePipBoardView.class.getSimpleName();
    /**
     * Assigned in initView; the slot list it holds is the one that addMedia, delete and exchange
     * change in place.
     */
    public KitTimeLine timeLine;
    /**
     * Index of the selected slot in the timeline list; Integer.MAX_VALUE means no slot is
     * selected, and a negative value makes canAddMore refuse every pick.
     */
    public int selectedPosition;

    public MediaTemplatePipBoardView(Context context) {
        super(context);
    }

    public MediaTemplatePipBoardView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public MediaTemplatePipBoardView(Context context, AttributeSet attrs,
                                     int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public MediaTemplatePipBoardView(Context context, AttributeSet attrs,
                                     int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
    }

    @Override
    public int getLayoutId() {
        return R.layout.gallery_media_templete_pip_board_view_layout;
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
        } else {
            return timeLine.getChildCount();
        }
    }

    @Override
    public void addMedia(MediaModel mediaItem, boolean isEdit) {
        if (!canAddMore()) {
            return;
        }
        if (mediaItem.getDuration() < 0) {
            return;
        }
        // Counted before the selected slot is covered, so a value of 1 with an empty selected slot
        // means this pick fills the last empty slot.
        int emptyCount = countEmptySlots();
        List<MediaModel> listBean = timeLine.getListBean();
        if (listBean == null || listBean.size() == 0) {
            return;
        }
        // Example: with three slots where only slot 2 is empty and selected, emptyCount is 1 and
        // the pick takes the branch below that fills it and clears the selection.
        boolean isLastEmpty = emptyCount == 1;
        boolean isAllFilled = isAllMediaFilled();
        MediaModel selectedItem = timeLine.getClip(selectedPosition);
        // A missing clip is tolerated only when every slot is already filled.
        if (selectedItem == null && !isAllFilled) {
            return;
        }
        // When more than one slot is empty, or a filled slot is selected while some slot is
        // unfilled, the picked media fills the selected slot and the selection moves to the first
        // empty slot, so repeated picks fill the template left to right.
        if ((!isLastEmpty || !TextUtils.isEmpty(selectedItem.getFilePath()))
                && (!isAllFilled || selectedPosition >= Integer.MAX_VALUE || selectedPosition < 0)) {
            selectedItem.cover(mediaItem);
            selectFirstEmptySlot(timeLine.getListBean());
            refreshViewTypes(timeLine.getListBean());
            timeLine.notifyDataChanged();
            notifyMediaListChanged(timeLine.getListBean());
            updateConfirmButton();
            selectAddItem(selectedItem);
            return;
        }
        // Reached when the pick fills the last empty slot, or when every slot is filled and a
        // valid slot was clicked to be replaced.
        selectedItem.cover(mediaItem);
        // Clear the selection
        selectedPosition = Integer.MAX_VALUE;
        refreshViewTypes(timeLine.getListBean());
        timeLine.notifyDataChanged();
        notifyMediaListChanged(timeLine.getListBean());
        updateConfirmButton();
        // With the selection cleared no slot has view type 3, so the timeline selects the slot
        // just filled.
        selectAddItem(selectedItem);
    }

    @Override
    public void onChooseListChanged(List<MediaModel> mediaList, int selectMediaIndex) {
        if (mediaList == null) {
            return;
        }
        if (-1 == selectMediaIndex) {
            applyFirstMedia(mediaList);
            return;
        }
        if (-2 == selectMediaIndex) {
            selectFirstEmptySlot(mediaList);
        } else {
            selectedPosition = selectMediaIndex;
        }
        refreshViewTypes(mediaList);
        timeLine.setListBean(mediaList);
        notifyMediaListChanged(mediaList);
        updateConfirmButton();
        // Scrolls only for an index above 0, so index 0 and the -2 code keep the current scroll;
        // the 200 ms delay lets the timeline take the new list before scrolling.
        if (selectMediaIndex > 0 && selectMediaIndex < mediaList.size()) {
            final MediaModel clip = mediaList.get(selectMediaIndex);
            if (clip == null) {
                return;
            }
            timeLine.postDelayed(new Runnable() {
                @Override
                public void run() {
                    timeLine.scrollToClip(clip);
                }
            }, 200);
        }
    }

    @Override
    public void onMediaSelected(MediaModel mediaItem) {
        super.onMediaSelected(mediaItem);
        if (timeLine == null) {
            return;
        }
        if (mediaItem == null) {
            return;
        }
        addMedia(mediaItem, false);
    }

    @Override
    public void removeMedia(MediaModel mediaItem) {
        super.removeMedia(mediaItem);
        mediaItem.clearMedia();
        refreshViewTypes(timeLine.getListBean());
        timeLine.notifyDataChanged();
        notifyMediaListChanged(timeLine.getListBean());
        updateConfirmButton();
    }

    @Override
    public boolean isMediaSelected(MediaModel mediaItem) {
        return hasMediaModel(mediaItem);
    }

    @Override
    public int getMediaPosition(MediaModel mediaItem) {
        return findMediaIndex(mediaItem);
    }

    @Override
    public boolean canAddMore() {
        GallerySettings vivaSettings = GalleryManager.getInstance().getSettings();
        if (vivaSettings == null) {
            return false;
        }
        if (vivaSettings.getMediaTemplatePipInfo() == null
                || TextUtils.isEmpty(vivaSettings.getMediaTemplatePipInfo().getLimitAddText())
                || TextUtils.isEmpty(vivaSettings.getMediaTemplatePipInfo().getLimitFullText())
                || selectedPosition < 0) {
            LogUtilsV2.d(TAG + " : addMediaItem params error");
            return false;
        }
        if (isAllMediaFilled() && selectedPosition == Integer.MAX_VALUE) {
            Toast.makeText(getContext(), vivaSettings.getMediaTemplatePipInfo().getLimitFullText(), Toast.LENGTH_SHORT).show();
            return false;
        }
        return true;
    }

    @Override
    public void initView() {
        super.initView();
        timeLine = (KitTimeLine) rootView.findViewById(R.id.kit_timeline);
        timeLine.setClipListener(new KitTimeLineClipListener() {
            @Override
            public void onClipDelete(MediaModel clip, int clipPos) {
                if (timeLine == null || clip == null || clipPos < 0) {
                    return;
                }
                // Read before clearing, because once the clip is cleared the template can no
                // longer be all filled.
                boolean isAllFilled = isAllMediaFilled();
                clip.clearMedia();
                // With no selection left after a full template, the just-cleared clip is the only
                // empty slot, so it becomes selected. Otherwise the current selection stays.
                if (isAllFilled) {
                    selectFirstEmptySlot(timeLine.getListBean());
                }
                refreshViewTypes(timeLine.getListBean());
                timeLine.notifyDataChanged();
                notifyMediaListChanged(timeLine.getListBean());
                updateConfirmButton();
            }

            @Override
            public void onClipClick(MediaModel clip, int clipPos) {
                LogUtilsV2.d("MediaTemplateEditBoardView : item click");
                handleClipClick(clip, clipPos);
            }

            @Override
            public void onClipExchange(MediaModel onDragItem, MediaModel onDragExchangeItem) {
                exchangeClips(onDragItem, onDragExchangeItem);
            }
        });
        // Loads the slots only after the clip listener is set.
        loadTemplateList();
    }

    /**
     * Returns false when the template info or its full text is missing, or when the list is empty,
     * so those setups never count as full.
     */
    public final boolean isAllMediaFilled() {
        GallerySettings settings = GalleryManager.getInstance().getSettings();
        if (settings == null || settings.getMediaTemplatePipInfo() == null
                || TextUtils.isEmpty(settings.getMediaTemplatePipInfo().getLimitFullText())) {
            return false;
        }
        if (timeLine == null || timeLine.getListBean() == null || timeLine.getListBean().size() == 0) {
            return false;
        }
        for (MediaModel item : timeLine.getListBean()) {
            if (item == null || TextUtils.isEmpty(item.getFilePath())) {
                return false;
            }
        }
        return true;
    }

    public final void handleClipClick(MediaModel clip, int clipPos) {
        GallerySettings settings = GalleryManager.getInstance().getSettings();
        if (settings == null || settings.getMediaTemplatePipInfo() == null
                || TextUtils.isEmpty(settings.getMediaTemplatePipInfo().getLimitClickText())) {
            return;
        }
        if (timeLine == null || timeLine.getListBean() == null || clipPos < 0) {
            return;
        }
        // Clicking the slot that is already selected only shows the click-limit toast and changes
        // nothing.
        if (selectedPosition == clipPos) {
            Toast.makeText(getContext(), settings.getMediaTemplatePipInfo().getLimitClickText(), Toast.LENGTH_SHORT).show();
            return;
        }
        selectedPosition = clipPos;
        refreshViewTypes(timeLine.getListBean());
        timeLine.notifyDataChanged();
    }

    public final void exchangeClips(MediaModel onDragItem, MediaModel onDragExchangeItem) {
        // Swaps the two slots' contents through a copy, because cover overwrites the target, then
        // moves the selection to the first empty slot. View types are not recomputed here.
        MediaModel clone = onDragExchangeItem.copy();
        onDragExchangeItem.cover(onDragItem);
        onDragItem.cover(clone);
        selectFirstEmptySlot(timeLine.getListBean());
        timeLine.notifyDataChanged();
    }

    public int findMediaIndex(MediaModel findItem) {
        // Matches by id, but stops with -1 at the first null slot or slot without an id, even if a
        // later slot would match.
        if (findItem == null) {
            return -1;
        }
        if (timeLine == null || timeLine.getListBean() == null) {
            return -1;
        }
        List<MediaModel> listBean = timeLine.getListBean();
        for (int index = 0, size = listBean.size(); index < size; index++) {
            MediaModel item = listBean.get(index);
            if (item == null || TextUtils.isEmpty(item.getId())) {
                return -1;
            }
            if (item.getId().equals(findItem.getId())) {
                return index;
            }
        }
        return -1;
    }

    public final int findIndexById(List<MediaModel> mediaItemList, String mediaItemClipId) {
        // Returns -2 for no match, an empty list, an empty id or a null entry. When
        // loadTemplateList passes that on, onChooseListChanged selects the first empty slot.
        if (mediaItemList != null && mediaItemList.size() != 0 && !TextUtils.isEmpty(mediaItemClipId)) {
            for (int index = 0, size = mediaItemList.size(); index < size; index++) {
                MediaModel item = mediaItemList.get(index);
                if (item == null || TextUtils.isEmpty(mediaItemClipId)) {
                    return -2;
                }
                if (mediaItemClipId.equals(item.getId())) {
                    return index;
                }
            }
        }
        return -2;
    }

    public final int countEmptySlots() {
        // Gives 0 when the settings or template info are missing, the same as a template with no
        // empty slot.
        int nullMediaCount = 0;
        GallerySettings vivaSettings = GalleryManager.getInstance().getSettings();
        if (vivaSettings == null) {
            return 0;
        }
        if (vivaSettings.getMediaTemplatePipInfo() == null
                || TextUtils.isEmpty(vivaSettings.getMediaTemplatePipInfo().getLimitFullText())) {
            return nullMediaCount;
        }
        if (timeLine == null || timeLine.getListBean() == null
                || timeLine.getListBean().size() == 0) {
            return nullMediaCount;
        }
        for (MediaModel item : timeLine.getListBean()) {
            if (item == null || TextUtils.isEmpty(item.getFilePath())) {
                nullMediaCount++;
            }
        }
        return nullMediaCount;
    }

    public boolean hasMediaModel(MediaModel modelItem) {
        // Uses the same id matching and early stop as findMediaIndex, returning a boolean instead.
        if (modelItem == null) {
            return false;
        }
        List<MediaModel> listBean = timeLine.getListBean();
        for (int index = 0, size = listBean.size(); index < size; index++) {
            MediaModel item = listBean.get(index);
            if (item == null || TextUtils.isEmpty(item.getId())) {
                return false;
            }
            if (item.getId().equals(modelItem.getId())) {
                return true;
            }
        }
        return false;
    }

    public final boolean hasFilledMedia(List<MediaModel> list) {
        // True at the first slot with a file path; a null slot before it ends the scan with false.
        if (list == null || list.size() == 0) {
            return false;
        }
        for (MediaModel item : list) {
            if (item == null) {
                return false;
            }
            if (!TextUtils.isEmpty(item.getFilePath())) {
                return true;
            }
        }
        return false;
    }

    public final void applyFirstMedia(List<MediaModel> list) {
        // Feeds the list's first item into addMedia as if it had been picked, so all of addMedia's
        // checks still apply.
        if (list == null || list.size() == 0) {
            return;
        }
        MediaModel item = list.get(0);
        if (item == null) {
            return;
        }
        addMedia(item, false);
    }

    public final void selectFirstEmptySlot(List<MediaModel> list) {
        // Leaves selectedPosition unchanged when no empty slot exists or a null slot is reached
        // first. For slots [filled, empty, empty], it selects 1.
        if (list == null || list.size() == 0) {
            return;
        }
        for (int index = 0; index < list.size(); index++) {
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

    public final void refreshViewTypes(List<MediaModel> listBean) {
        // Must run after every change to selectedPosition or to a slot's path, because the types
        // depend on both.
        if (listBean == null || listBean.size() == 0) {
            return;
        }
        for (int index = 0; index < listBean.size(); index++) {
            MediaModel timeLineBean = listBean.get(index);
            assignViewType(timeLineBean, index);
        }
    }

    public final void assignViewType(MediaModel timeLineBean, int index) {
        // The types follow the slot state: an empty unselected slot gets 2, an empty selected slot
        // 3, a filled unselected slot 0 and a filled selected slot 1. When selectedPosition is
        // Integer.MAX_VALUE no index matches, so only 0 and 2 appear.
        GallerySettings vivaSettings = GalleryManager.getInstance().getSettings();
        if (timeLineBean == null) {
            return;
        }
        if (vivaSettings == null || vivaSettings.getGalleryType() == null
                || index < 0 || selectedPosition < 0) {
            timeLineBean.setMediaViewType(0);
            return;
        }
        if (TextUtils.isEmpty(timeLineBean.getFilePath()) && index != selectedPosition) {
            timeLineBean.setMediaViewType(2);
        } else if (TextUtils.isEmpty(timeLineBean.getFilePath()) && index == selectedPosition) {
            timeLineBean.setMediaViewType(3);
        } else if (!TextUtils.isEmpty(timeLineBean.getFilePath()) && index != selectedPosition) {
            timeLineBean.setMediaViewType(0);
        } else if (!TextUtils.isEmpty(timeLineBean.getFilePath()) && index == selectedPosition) {
            timeLineBean.setMediaViewType(1);
        } else {
            timeLineBean.setMediaViewType(2);
        }
    }

    public final void loadTemplateList() {
        // Does nothing when the template has no slots; otherwise the template's chosen id decides
        // the initial selection through onChooseListChanged.
        GallerySettings vivaSettings = GalleryManager.getInstance().getSettings();
        if (vivaSettings == null || vivaSettings.getMediaTemplatePipInfo() == null
                || vivaSettings.getMediaTemplatePipInfo().getList() == null
                || vivaSettings.getMediaTemplatePipInfo().getList().size() == 0) {
            return;
        }
        MediaTemplatePipInfo mediaTemplatePipInfo = vivaSettings.getMediaTemplatePipInfo();
        int index = findIndexById(mediaTemplatePipInfo.getList(), mediaTemplatePipInfo.getChooseId());
        onChooseListChanged(mediaTemplatePipInfo.getList(), index);
    }

    private MediaModel getSelectAddModel() {
        // Finds the empty slot marked as selected through view type 3, so it depends on
        // refreshViewTypes having run first.
        if (timeLine == null || timeLine.getListBean() == null
                || timeLine.getListBean().size() == 0) {
            return null;
        }
        List<MediaModel> listBean = timeLine.getListBean();
        for (MediaModel item : listBean) {
            if (item == null) {
                return null;
            }
            // Stops at the first slot with view type 3; a null slot before it ends the search with
            // null.
            if (3 == item.getMediaViewType()) {
                return item;
            }
        }
        return null;
    }

    public final void selectAddItem(MediaModel model) {
        // Prefers the empty selected slot so that the timeline highlights where the next pick will
        // go.
        if (timeLine == null) {
            return;
        }
        MediaModel selectAddModel = getSelectAddModel();
        if (selectAddModel == null) {
            timeLine.selectClip(model);
        } else {
            timeLine.selectClip(selectAddModel);
        }
    }

    public final void updateConfirmButton() {
        // Enables the next button as soon as any slot holds a file; the template does not need to
        // be full.
        if (timeLine != null && nextButton != null) {
            List<MediaModel> list = timeLine.getListBean();
            boolean enable = hasFilledMedia(list);
            nextButton.setEnabled(enable);
        }
    }

}
