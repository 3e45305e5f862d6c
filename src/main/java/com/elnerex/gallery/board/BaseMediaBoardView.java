package com.elnerex.gallery.board;

import android.content.Context;
import android.util.AttributeSet;
import android.util.SparseIntArray;
import android.widget.FrameLayout;

import com.elnerex.gallery.GalleryManager;
import com.elnerex.gallery.model.MediaModel;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import callback.MediaBoardCallback;

/**
 * The gallery's selection board: the picked media in order (one model may be picked more than
 * once), reported to the callback with each model's order numbers (order key, list position).
 */
public abstract class BaseMediaBoardView extends FrameLayout {
    public final ArrayList<MediaModel> mediaList = new ArrayList<>();
    public MediaBoardCallback mediaBoardCallback;
    public boolean showDuration;
    public boolean cameraInFinish;

    public BaseMediaBoardView(Context context) {
        super(context);
    }

    public BaseMediaBoardView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public BaseMediaBoardView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /** Redraws the board after the list changed. */
    public abstract void refreshBoard();

    public void setMediaBoardCallback(MediaBoardCallback callback) {
        this.mediaBoardCallback = callback;
    }

    public void setAllDurationState(boolean showDuration) {
        this.showDuration = showDuration;
        refreshBoard();
    }

    public void setIfCameraInFinish(boolean cameraInFinish) {
        this.cameraInFinish = cameraInFinish;
    }

    public ArrayList<MediaModel> getMediaMissionList() {
        return mediaList;
    }

    public int getSelectedMediaCount() {
        return mediaList.size();
    }

    public boolean isMediaSelected(MediaModel model) {
        return mediaList.contains(model);
    }

    public int getMediaPosition(MediaModel model) {
        return mediaList.indexOf(model);
    }

    public boolean canAddMore() {
        int max = GalleryManager.getInstance().getSettings().getMaxSelectCount();
        return max < 0 || mediaList.size() < max;
    }

    public void addMedia(MediaModel model, boolean isEdit) {
        if (model == null) {
            return;
        }
        mediaList.add(model);
        onListChanged();
    }

    public void addMediaList(List<MediaModel> models, boolean isSingleSelect) {
        if (models == null || models.isEmpty()) {
            return;
        }
        if (isSingleSelect) {
            mediaList.clear();
            mediaList.add(models.get(0));
        } else {
            mediaList.addAll(models);
        }
        onListChanged();
    }

    /** A single pick replaces the selection and is confirmed at once. */
    public void selectSingleMedia(MediaModel model) {
        mediaList.clear();
        mediaList.add(model);
        onListChanged();
        confirm();
    }

    /**
     * Puts the model (trimmed or previewed) in place of the equal one(s) already on the board, or
     * onto the board when it is not there yet.
     */
    public void updateMedia(MediaModel model) {
        boolean onBoard = false;
        for (int i = 0; i < mediaList.size(); i++) {
            if (mediaList.get(i).equals(model)) {
                mediaList.set(i, model);
                onBoard = true;
            }
        }
        if (!onBoard) {
            mediaList.add(model);
        }
        onListChanged();
    }

    public void removeMediaAt(int position) {
        if (position >= 0 && position < mediaList.size()) {
            mediaList.remove(position);
            onListChanged();
        }
    }

    public void confirm() {
        if (mediaBoardCallback != null) {
            mediaBoardCallback.onConfirm(new ArrayList<>(mediaList));
        }
    }

    public void onListChanged() {
        refreshBoard();
        if (mediaBoardCallback == null) {
            return;
        }
        mediaBoardCallback.onSelectedMediaChanged(new ArrayList<>(mediaList));
        Map<MediaModel, SparseIntArray> orderMap = new LinkedHashMap<>();
        for (int i = 0; i < mediaList.size(); i++) {
            SparseIntArray orders = orderMap.get(mediaList.get(i));
            if (orders == null) {
                orders = new SparseIntArray();
                orderMap.put(mediaList.get(i), orders);
            }
            orders.put(i + 1, i);
        }
        mediaBoardCallback.onOrderMapChanged(orderMap);
    }
}
