/*
 * Base view that holds the list of picked media and reports every change to it. Each add, replace
 * or remove ends in onListChanged, which redraws through refreshBoard and then sends the list and
 * an order map to the MediaBoardCallback. confirm sends the final list. Subclasses supply
 * getLayoutId and refreshBoard, and template boards also supply their own getMediaMissionList and
 * the two selection hooks.
 */
package com.elnerex.gallery.board;

import android.content.Context;
import android.util.AttributeSet;
import android.util.SparseIntArray;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;

import com.elnerex.gallery.GalleryManager;
import com.elnerex.gallery.R;
import com.elnerex.gallery.model.MediaModel;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import callback.MediaBoardCallback;

/**
 * The gallery's selection board: the picked media in order (one model may be picked more than
 * once), reported to the callback with each model's order numbers (order key, list position).
 * A board with a layout (getLayoutId) gets it inflated by initView, with Next (btn_next) bound to
 * confirm; a template board keeps its media in its own list (getMediaMissionList).
 */
public abstract class BaseMediaBoardView extends FrameLayout {
    /**
     * Count, contains, position, add and remove act on this field directly. updateMedia, confirm
     * and the change reports go through getMediaMissionList instead.
     */
    public final ArrayList<MediaModel> mediaList = new ArrayList<>();
    public MediaBoardCallback mediaBoardCallback;
    public boolean showDuration;
    public boolean cameraInFinish;
    public View rootView;
    public View nextButton;

    /**
     * Every constructor calls initView before a subclass's field initializers have run. An
     * overriding getLayoutId must therefore return a constant, not a subclass field.
     */
    public BaseMediaBoardView(Context context) {
        super(context);
        initView();
    }

    public BaseMediaBoardView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView();
    }

    public BaseMediaBoardView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView();
    }

    public BaseMediaBoardView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        initView();
    }

    /** The board's layout; 0 for a board that builds its own views. */
    public int getLayoutId() {
        return 0;
    }

    public void initView() {
        if (getLayoutId() == 0) {
            return;
        }
        // Passing this view as the parent with attachToRoot false lets the layout's root keep its
        // layout params; addView then attaches it.
        rootView = LayoutInflater.from(getContext()).inflate(getLayoutId(), this, false);
        addView(rootView);
        // Every layout returned by getLayoutId must contain btn_next. Without it, nextButton is
        // null and the next line throws.
        nextButton = rootView.findViewById(R.id.btn_next);
        nextButton.setOnClickListener(v -> confirm());
    }

    /** Redraws the board after the list changed. */
    public void refreshBoard() {
    }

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

    /**
     * A negative maximum means unlimited. With a maximum of 3, two picks give true and three give
     * false. addMedia does not check this, so callers must.
     */
    public boolean canAddMore() {
        int max = GalleryManager.getInstance().getSettings().getMaxSelectCount();
        return max < 0 || mediaList.size() < max;
    }

    /**
     * This base version does not use isEdit. A null model is dropped, and a model already on the
     * board is appended again.
     */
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
        // Single select keeps only the first model given, discarding both the earlier selection
        // and the rest of models.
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
        // onListChanged runs before confirm, so the callback receives the change reports ahead of
        // onConfirm.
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
        List<MediaModel> list = getMediaMissionList();
        // Replaces every equal entry, not just the first, because a model may be picked more than
        // once.
        for (int i = 0; i < list.size(); i++) {
            if (model.equals(list.get(i))) {
                list.set(i, model);
                onBoard = true;
            }
        }
        // When the model is not on the board, addMedia appends it and reports the change itself;
        // returning here avoids a second report.
        if (!onBoard) {
            addMedia(model, false);
            return;
        }
        onListChanged();
    }

    public void removeMedia(MediaModel model) {
        // indexOf finds the first equal entry, so only one copy of a repeated pick is removed. An
        // absent model gives -1, which removeMediaAt ignores.
        removeMediaAt(mediaList.indexOf(model));
    }

    /** A template board's hooks: a media picked for it, and its slot list chosen. */
    public void onMediaSelected(MediaModel model) {
    }

    public void onChooseListChanged(List<MediaModel> list, int index) {
    }

    public void removeMediaAt(int position) {
        // Out-of-range positions, including -1, are ignored, with no redraw and no callback.
        if (position >= 0 && position < mediaList.size()) {
            mediaList.remove(position);
            onListChanged();
        }
    }

    public void confirm() {
        if (mediaBoardCallback != null) {
            // Hands over a copy, so the callback may keep or change it without touching the
            // board's list.
            mediaBoardCallback.onConfirm(new ArrayList<>(getMediaMissionList()));
        }
    }

    public void onListChanged() {
        refreshBoard();
        notifyMediaListChanged(getMediaMissionList());
    }

    /** Reports the list to the callback, with each model's order numbers. */
    public void notifyMediaListChanged(List<MediaModel> list) {
        if (mediaBoardCallback == null) {
            return;
        }
        mediaBoardCallback.onSelectedMediaChanged(new ArrayList<>(list));
        // LinkedHashMap keeps the models in the order of their first pick. The lookup relies on
        // MediaModel's equals and hashCode.
        Map<MediaModel, SparseIntArray> orderMap = new LinkedHashMap<>();
        for (int i = 0; i < list.size(); i++) {
            SparseIntArray orders = orderMap.get(list.get(i));
            if (orders == null) {
                orders = new SparseIntArray();
                orderMap.put(list.get(i), orders);
            }
            // The key is the 1-based order number and the value is the 0-based position. For the
            // list A, B, A, model A gets 1 at 0 and 3 at 2, and B gets 2 at 1.
            orders.put(i + 1, i);
        }
        mediaBoardCallback.onOrderMapChanged(orderMap);
    }
}
