/*
 * Full-screen popup that lists media folders in a RecyclerView, above a bottom panel whose height
 * can be dragged and then snaps into place by animation. The constructor builds everything through
 * initViews, which runs initAdapter, setupPopup and bindListeners in that order because the
 * listeners read the layout params that setupPopup installs. Callers fill the list through setData
 * and switch the loading view with setLoading. A folder tap may toggle its selection, then hands
 * the result to FolderItemsListener (type 2) or FolderSelectListener (type 1), and then the popup
 * dismisses itself.
 */
package gallery.ui;

import android.animation.ValueAnimator;
import android.annotation.SuppressLint;
import android.app.Activity;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.PopupWindow;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.util.DensityUtils;

import com.elnerex.gallery.R;
import com.elnerex.gallery.media.adapter.FolderListAdapter;
import com.elnerex.mediasourcelib.model.MediaGroupItem;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemClickListener;

import gallery.analytics.GalleryAnalytics;

import java.util.ArrayList;
import java.util.List;

public class FolderPopupWindow extends PopupWindow {

    /**
     * Minimum vertical travel, in raw pixels, before a move changes the panel height.
     */
    public static final int DRAG_THRESHOLD = 10;
    public final Activity activity;
    /**
     * Mode flag. 1 routes taps to the multi-select path with addedCallback; 2 routes them to the
     * folder path with itemsListener. It is also passed to the adapter and to toggleSelected.
     */
    public final int type;
    /**
     * The popup's own list filled by setData; isDataEmpty reads it.
     */
    public final List<MediaGroupItem> allItems = new ArrayList<>();
    public FolderListAdapter folderAdapter;
    public RecyclerView folderRecyclerView;

    // 容器/面板与拖拽
    public FrameLayout rootLayout;
    public LinearLayout panelLayout;
    public FrameLayout containerLayout;

    /**
     * Both are screen height minus 72dp. onPanelTouch accepts drag heights only between them, and
     * animateToSnap animates to one of them.
     */
    public final int collapsedHeight;
    public final int expandedHeight;

    public final int screenHeight;
    /**
     * Raw Y of the last accepted touch point. It is updated only on ACTION_DOWN and on moves past
     * DRAG_THRESHOLD, so small moves add up until together they cross it.
     */
    public float lastTouchY = 0;

    public FolderItemsListener itemsListener;

    public View loadingView;
    /**
     * Starts true, but the views change only when setLoading is called.
     */
    public boolean loading = true;
    public ValueAnimator heightAnimator;

    public FolderSelectListener addedCallback;

    /**
     * initViews runs before screenHeight is assigned, so setupPopup measures the screen itself.
     * getContentView is valid below because setupPopup has already set it.
     */
    public FolderPopupWindow(Activity context, int type, FolderSelectListener listener) {
        this.activity = context;
        this.type = type;
        this.addedCallback = listener;
        initViews();
        screenHeight = context.getResources().getDisplayMetrics().heightPixels;
        collapsedHeight = screenHeight - DensityUtils.dpToPxInt(getContentView().getContext(), 72);
        expandedHeight = collapsedHeight;
    }

    /**
     * Update-listener body. It copies each animated int into the shared params and reapplies them
     * so the panel relayouts.
     */
    private void applyHeight(FrameLayout.LayoutParams lp, ValueAnimator valueAnimator) {
        lp.height = (int) valueAnimator.getAnimatedValue();
        panelLayout.setLayoutParams(lp);
    }

    /**
     * Drag handler for the container. lp is the panel's params object captured in bindListeners,
     * shared with the snap animation. Returning true keeps the whole gesture on the container.
     */
    private boolean onPanelTouch(FrameLayout.LayoutParams lp, View v, MotionEvent event) {
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                lastTouchY = event.getRawY();
                break;

            case MotionEvent.ACTION_MOVE:
                float currentY = event.getRawY();
                // 检查是否超过阈值
                if (Math.abs(lastTouchY - currentY) < DRAG_THRESHOLD) {
                    break;
                } else {
                    int currentHeight = lp.height;
                    int deltaY = (int) (currentY - lastTouchY);
                    lastTouchY = currentY;
                    // A finger moving up gives a negative deltaY and so a taller panel. For
                    // example, last 500 and now 480 give deltaY -20, so a 1000 px panel becomes
                    // 1020.
                    int newHeight = currentHeight - deltaY;
                    // Heights outside the two bounds are dropped rather than clamped, even though
                    // lastTouchY has already moved.
                    if (newHeight <= expandedHeight && newHeight >= collapsedHeight) {
                        lp.height = newHeight;
                        panelLayout.setLayoutParams(lp);
                    }
                }

                break;
            case MotionEvent.ACTION_UP:
                // 松手后，根据当前高度决定吸附到哪个状态
                animateToSnap();
                break;
        }
        return true;
    }

    /**
     * Runs on finger up. mid is the halfway height, computed as two halves, so each odd half
     * rounds down. A height above mid animates over 300 ms to expandedHeight; anything at or below
     * mid animates to collapsedHeight. Each call stores a new animator in heightAnimator.
     */
    public final void animateToSnap() {
        FrameLayout.LayoutParams lp =
            (FrameLayout.LayoutParams) panelLayout.getLayoutParams();
        int h = lp.height;
        int mid = collapsedHeight / 2 + expandedHeight / 2;
        if (h > mid) {
            heightAnimator = ValueAnimator.ofInt(h, expandedHeight);
        } else {
            heightAnimator = ValueAnimator.ofInt(h, collapsedHeight);
        }
        heightAnimator.addUpdateListener(animation -> applyHeight(lp, animation));
        heightAnimator.setDuration(300);
        heightAnimator.start();
    }

    /**
     * Returns null when the adapter has no data. Otherwise it returns the non-null items the
     * adapter reports as selected by strGroupDisplayName, which may be an empty list.
     */
    public List<MediaGroupItem> getVisibleItems() {
        if (folderAdapter == null || folderAdapter.getData() == null ||
            folderAdapter.getData().size() == 0) {
            return null;
        }

        List<MediaGroupItem> groupItems = new ArrayList<>();
        for (MediaGroupItem item : folderAdapter.getData()) {
            if (item != null && folderAdapter.isGroupSelected(item.strGroupDisplayName)) {
                groupItems.add(item);
            }
        }
        return groupItems;
    }

    public final void initAdapter() {
        folderAdapter = new FolderListAdapter(new ArrayList<>(), type);
        folderAdapter.bindToRecyclerView(folderRecyclerView);
    }

    /**
     * A null list only logs an analytics event and leaves the loading state and the data as they
     * were. Any other list, even an empty one, hides the loader and replaces the contents.
     */
    public void setData(List<MediaGroupItem> items) {
        if (items == null) {
            GalleryAnalytics.trackFolder("initData: return ", getContentView().getContext());
            return;
        }
        setLoading(false);
        allItems.clear();
        allItems.addAll(items);
        folderAdapter.setNewData(allItems);
    }

    /**
     * Needs setupPopup to have run first, since the panel params read here must be the
     * FrameLayout.LayoutParams installed there. The same params object is shared by drags and snap
     * animations.
     */
    @SuppressLint("ClickableViewAccessibility")
    public final void bindListeners() {
        // 列表事件
        folderRecyclerView.addOnItemTouchListener(new OnItemClickListener() {
            @Override
            public void onSimpleItemClick(BaseQuickAdapter adapter, View view, int position) {
                // Only items whose lFlag is 0 or -1 toggle selection. Every tap on a non-null item
                // ends in dismiss, after the type-specific handler has read the new selection
                // state.
                if (folderAdapter != null && folderAdapter.getItem(position) != null) {

                    if (0L == folderAdapter.getItem(position).getlFlag() ||
                        -1L == folderAdapter.getItem(position).getlFlag()) {
                        folderAdapter.toggleSelected(position, type == 1);
                    }

                    // The selection toggle above runs first, so the handlers see the state after
                    // the tap.
                    if (2 == type && itemsListener != null) {
                        handleFolderSelect(folderAdapter.getItem(position));
                    } else if (1 == type && addedCallback != null) {
                        handleMultiSelect(folderAdapter.getItem(position), position);
                    }

                    dismiss();
                }

            }
        });

        // Read after setupPopup replaced the params, so onPanelTouch changes the panel's live
        // params.
        FrameLayout.LayoutParams lp =
            (FrameLayout.LayoutParams) panelLayout.getLayoutParams();

        // 拖动面板高度
        containerLayout.setOnTouchListener((v, event) -> onPanelTouch(lp, v, event));

        // 触摸根布局时关闭弹窗
        rootLayout.setOnTouchListener(new View.OnTouchListener() {
            // Any touch that reaches the root closes the popup. Returning false leaves the event
            // unconsumed.
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                dismiss();
                return false;
            }
        });
    }

    /**
     * Makes the popup full screen and focusable and pins the panel to the bottom at screen height
     * minus 36dp. The local screenHeight is needed because the field is not yet assigned when the
     * constructor's initViews call gets here.
     */
    public final void setupPopup(View v) {
        setContentView(v);
        setOutsideTouchable(true);
        setTouchable(true);
        setWidth(LayoutParams.MATCH_PARENT);
        setHeight(LayoutParams.MATCH_PARENT);
        setFocusable(true);
        setOutsideTouchable(true);

        int screenHeight = v.getResources().getDisplayMetrics().heightPixels;
        int topOffset = DensityUtils.dpToPxInt(getContentView().getContext(), 36);
        int panelMaxHeight = screenHeight - topOffset;
        FrameLayout.LayoutParams panelLp = new FrameLayout.LayoutParams(
            LayoutParams.MATCH_PARENT,
            panelMaxHeight);
        panelLp.gravity = Gravity.BOTTOM;
        panelLayout.setLayoutParams(panelLp);
        setAnimationStyle(R.style.FolderChooseAnim);
    }

    /**
     * Inflates with no parent, and the call order below matters. The adapter must exist before
     * setupPopup sets the content view, and bindListeners needs the panel params that setupPopup
     * sets.
     */
    public final void initViews() {
        View v = LayoutInflater.from(activity)
            .inflate(R.layout.gallery_media_layout_folder_list, null, false);
        rootLayout = v.findViewById(R.id.folder_list_layout_root);
        panelLayout = v.findViewById(R.id.ll_panel);
        containerLayout = v.findViewById(R.id.fl_fold_container);

        folderRecyclerView = v.findViewById(R.id.folder_list_recyclerview);
        loadingView = v.findViewById(R.id.view_loading);
        folderRecyclerView.setLayoutManager(
            new LinearLayoutManager(activity.getApplicationContext())
        );

        initAdapter();
        setupPopup(v);
        bindListeners();
    }

    public boolean isDataEmpty() {
        return allItems.isEmpty();
    }

    public boolean isLoading() {
        return loading;
    }

    // ======= 内部封装回调 ========

    public final void handleFolderSelect(MediaGroupItem curClickItemInfo) {
        // Type 2 path. A tap on a folder with lFlag 0 or -1 sends the current selection from
        // getVisibleItems, possibly null, to itemsListener. Any other flag asks addedCallback to
        // download that folder.
        if (curClickItemInfo == null || itemsListener == null) {
            return;
        }
        if (0L == curClickItemInfo.getlFlag() ||
            -1L == curClickItemInfo.getlFlag()) {
            List<MediaGroupItem> items = getVisibleItems();
            itemsListener.onItemsReady(items);
        } else {
            addedCallback.onItemDownload(curClickItemInfo);
        }
    }

    /**
     * Swaps the loader and the list so that exactly one of them is visible.
     */
    public void setLoading(boolean loading) {
        this.loading = loading;
        if (loading) {
            loadingView.setVisibility(View.VISIBLE);
            folderRecyclerView.setVisibility(View.GONE);
        } else {
            loadingView.setVisibility(View.GONE);
            folderRecyclerView.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Type 1 path. For lFlag 0 or -1, the position's state after the toggle decides the result:
     * the item if it is now selected, or null if the tap cleared it. Other flags go to
     * onItemDownload.
     */
    public final void handleMultiSelect(MediaGroupItem curClickItemInfo, int pos) {

        if (curClickItemInfo == null || addedCallback == null || folderAdapter == null) {
            return;
        }

        if (0L == curClickItemInfo.getlFlag() ||
            -1L == curClickItemInfo.getlFlag()) {

            boolean selected = folderAdapter.isPositionSelected(pos);
            if (!selected) {
                curClickItemInfo = null;
            }
            addedCallback.onItemSelected(curClickItemInfo);
        } else {
            addedCallback.onItemDownload(curClickItemInfo);
        }
    }

    /**
     * Callbacks for tapped folders. onItemSelected receives null when the tap deselected a folder,
     * and onItemDownload is used by both paths.
     */
    public interface FolderSelectListener {

        void onItemSelected(MediaGroupItem mediaGroupItem);

        void onItemDownload(MediaGroupItem curClickItemInfo);
    }

    /**
     * Receives the selected folders from the type 2 path, or null when the list holds no data.
     */
    public interface FolderItemsListener {

        void onItemsReady(List<MediaGroupItem> items);
    }
}
