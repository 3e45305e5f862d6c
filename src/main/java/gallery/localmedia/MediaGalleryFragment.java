/*
 * Shows one kind of local media in a paged grid, lets the user pick items, and launches an
 * external camera app whose photo or video is then inserted near the top of the grid. When the
 * view is created it checks storage permission, builds the adapter and asks MediaListController
 * for pages, which come back through showMediaPage and are merged into mediaList. Capture runs
 * from startCameraFlow or startVideoFlow through captureImage or captureVideo to
 * startActivityForResult and then handleCaptureResult. The capture paths and the pending request
 * code are saved so a result can still be handled after the process is re-created. Captured or
 * announced media wait in insertedItems and are re-placed by refreshInsertedItems, while selection
 * order is reconciled through orderedMediaMap and activity-scoped view models.
 */
package gallery.localmedia;

import android.Manifest;
import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.media.MediaMetadataRetriever;
import android.media.MediaScannerConnection;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Looper;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.util.SparseIntArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.core.content.FileProvider;
import androidx.fragment.app.Fragment;
import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;


import viewmodel.MediaActionViewModel;
import viewmodel.SelectionViewModel;
import app.gallery.importer.MediaGroupView;
import app.gallery.importer.MediaGroupViewDefaults;
import app.gallery.importer.MediaListController;
import app.gallery.picker.GalleryPickerBase;
import app.gallery.picker.PermissionCallback;
import util.MediaFileConverter;
import util.MediaPermissions;
import app.util.ToastUtils;

import com.elnerex.gallery.GallerySettings;
import com.elnerex.gallery.GalleryManager;
import com.elnerex.gallery.R;
import com.elnerex.gallery.media.adapter.MediaAdapter;
import com.elnerex.gallery.model.MediaModel;
import com.elnerex.gallery.viewmodel.MediaPermissionViewModel;
import com.elnerex.gallery.widget.GalleryEmptyView;
import com.elnerex.mediasourcelib.model.MediaGroupItem;
import com.chad.library.adapter.base.BaseQuickAdapter;

import mediacache.MediaCacheHolder;

import gallery.MediaFaceCache;
import gallery.analytics.GalleryAnalytics;
import gallery.ui.LoadMoreView;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.Callable;

import clicks.ViewClickTracker;

import io.reactivex.Single;
import io.reactivex.SingleObserver;

import files.AppStorage;


import tracking.PageTracker;

import decoration.DecorationHelper;

import io.reactivex.functions.Function;

import ktx.util.ApplicationKt;

import entity.MediaListItem;

import permission.PermissionUtils;

public class MediaGalleryFragment extends Fragment implements MediaGroupView {

    /**
     * Argument key written by newInstance and read back into mediaType in onViewCreated.
     */
    public static final String MEDIA_TYPE_KEY = "gallery_bundle_key_media_type";

    /**
     * Both request codes are also kept in pendingRequestCode, so handleCaptureResult can be
     * replayed with them after re-creation; it ignores any other code.
     */
    public static final int REQUEST_CODE_PHOTO = 0x3984;
    public static final int REQUEST_CODE_VIDEO = 0x3985;


    /**
     * Computed once, when the class is initialised, from the app's DCIM storage directory; the
     * trailing separator lets a file name be appended directly.
     */
    public static final String CAPTURE_DIR = AppStorage.getDirectory(ApplicationKt.getApp(), Environment.DIRECTORY_DCIM).getPath() + File.separator;
    // 请求权限回调
    public MediaPermissionViewModel permissionViewModel;

    // 外部传入的选中项
    public SelectionViewModel selectionViewModel;

    public RecyclerView recyclerView;

    /**
     * Its state codes in use: 1 while loading, 2 when a group has no media, 4 when storage
     * permission is missing, and 0 with GONE once content is shown.
     */
    public GalleryEmptyView emptyView;

    public MediaAdapter mediaAdapter;

    /**
     * Stays null until selectGroup or selectGroupItem sets it; while it is null, isRootGroup is
     * false, so the camera tile and inserted items are not shown.
     */
    public MediaGroupItem selectedGroup;

    /**
     * Created in onViewCreated and detached in onDestroyView; every loadMedia call passes
     * mediaType, a delay, pageIndex and currentGroupName.
     */
    public MediaListController mediaPresenter;

    /**
     * Read from the arguments; it selects the capture flow, which externally selected items are
     * prepended, which cache list is filled and how selection events are typed.
     */
    public int mediaType;
    /**
     * All pages loaded so far, and the same list object handed to the adapter by setNewData, so
     * changing it changes the adapter's data. It is null before the first non-empty page and after
     * onDestroyView.
     */
    public List<MediaListItem<MediaModel>> mediaList;

    /**
     * Supplied by the host through setActionCallback; every use is null-checked, so without it
     * taps and captures only update the grid.
     */
    public MediaActionCallback actionCallback;

    /**
     * Tried in this order by resolveCaptureIntent; the first package with a matching activity
     * receives the capture intent.
     */
    public final String[] CAMERA_PACKAGES = {
            "com.android.camera",
            "com.sec.android.app.camera",
            "com.huawei.camera",
            "com.mediatek.camera",
            "com.google.android.GoogleCamera",
            "com.mlab.cam",
            "com.oppo.camera",
            "com.oplus.camera",
            "com.asus.camera",
            "zte.com.cn.camera",
            "com.motorola.camera",
            "com.motorola.cameraone",
            "com.evenwell.camera2",
            "com.sonyericsson.android.camera",
            "com.sprdroid.resource.camera",
            "com.acer.camera",
            "com.lge.camera",
            "com.oneplus.camera",
            "com.meizu.media.camera",
            "com.htc.camera",
            "com.android.camera2",
            "com.hihonor.camera"
    };

    /**
     * Exact, case-sensitive match on the manufacturer string. When it holds, the capture methods
     * start the intent even if no activity resolves.
     */
    public static boolean isHonorDevice() {
        return Build.MANUFACTURER.equals("HONOR");
    }

    public MediaActionViewModel mediaActionViewModel;
    /**
     * Insertion-ordered. In each value the first key is the selection order and, after
     * removeUnavailableItems, the first value is the item's current adapter position.
     */
    public final Map<MediaModel, SparseIntArray> orderedMediaMap = new LinkedHashMap<>();

    /**
     * The photo and video paths and names start empty, are set just before a capture is launched,
     * and are saved in onSaveInstanceState; handleCaptureResult needs them non-empty to process a
     * result.
     */
    public String photoPath = "";
    public String photoFileName = "";
    public String videoPath = "";
    public String videoFileName = "";
    public String videoFileNameWithSuffix ="";

    /**
     * Set just before startActivityForResult and reset to 0 once the result is handled, so a
     * restored state replays only a capture that has not been handled.
     */
    public int pendingRequestCode;

    /**
     * Newest first, because each item is added at index 0. The list survives page reloads, and
     * refreshInsertedItems re-places it after the header tiles.
     */
    public final List<MediaListItem<MediaModel>> insertedItems = new ArrayList<>();

    public boolean pendingLoad = false;

    /**
     * Zero-based page being requested; selectGroup resets it to 0 and loadNextPage raises it
     * before each request.
     */
    public int pageIndex = 0;

    /**
     * Empty means the all-media group and is passed as the load filter; while it is non-empty,
     * onNewMediaInserted ignores new media.
     */
    public String currentGroupName = "";

    /**
     * Copied from the settings in onCreateView; handleShowModel maps it to a capture action, and
     * it also decides whether a captured photo is checked with checkSelectLimit.
     */
    public int showModel = 0;
    /**
     * Copied from the settings' isPhotoFace in onCreateView; when it is true, a captured photo
     * that fails checkSelectLimit is not inserted, and the provider is released.
     */
    public boolean hasMaxSelectLimit = false;


    /**
     * A Grant event shows the loading state and reloads the current page for all groups. The
     * request has no delay when the fragment is visible to the user, and a 300 ms delay otherwise.
     */
    private void onPermissionEvent(MediaPermissionViewModel.PermissionEvent event) {
        if (event == MediaPermissionViewModel.PermissionEvent.Grant) {
            setEmptyState(View.VISIBLE, 1);
            mediaPresenter.loadMedia(getContext(), mediaType, getUserVisibleHint() ? 0L : 300L, pageIndex, "");
        }
    }

    private void onNewMediaInserted(MediaActionViewModel.ActionEvent actionEvent) {
        // The event applies when either of its target types equals mediaType.
        if (actionEvent.getTargetType() == mediaType || actionEvent.getSecondTargetType() == mediaType) {
            // Inserted items only belong in the all-media list, so the event is dropped while a
            // named group is shown.
            if (!TextUtils.isEmpty(currentGroupName)) {
                return;
            }

            // Wrapped as a type-2 row, the same type used for captured media, so
            // refreshInsertedItems and the click handlers treat it as an ordinary content item.
            MediaListItem<MediaModel> item = new MediaListItem<>(actionEvent.getMediaModel(), 2, "");
            insertedItems.add(0, item);
            refreshInsertedItems();
        }
    }

    private void requestPermissionFromHost() {
        permissionViewModel.requestPermission(requireActivity());
    }

    /**
     * Handles child clicks; only the preview icon acts. A model with source type 0 goes to
     * onPreviewClick. For any other model, the position is turned into an index that skips the
     * type-2 rows without a model before it. Example: a click at position 5 with one such row at
     * position 2 gives previewIndex 4. Header tiles are not skipped.
     */
    private void onPreviewIconClick(BaseQuickAdapter adapter, View view, int position) {
        ViewClickTracker.trackClick(view);
        if (actionCallback == null)
            return;
        if (view.getId() == com.elnerex.gallery.R.id.preview_icon) {
            MediaListItem<MediaModel> item = mediaAdapter.getItem(position);
            if (item == null || item.getModel() == null)
                return;
            MediaModel mediaModel = item.getModel();
            if (mediaModel.getSourceType() == 0) {
                actionCallback.onPreviewClick(mediaModel, view);
            } else {
                GalleryAnalytics.trackPicPreviewClick(getContext());
                List<MediaListItem<MediaModel>> entityList = mediaAdapter.getData();
                int previewIndex = position;
                for (int i = 0; i < position; i++) {
                    MediaListItem<MediaModel> current = entityList.get(i);
                    if (current.getItemType() == 2 && current.getModel() == null) {
                        previewIndex--;
                    }
                }

                actionCallback.onItemPreview(previewIndex, mediaModel, view);
            }
        }
    }

    /**
     * Types 2 and 6 are content rows and are passed to onItemSelected. Type 4, the camera tile,
     * either opens video editing when the settings' shoot logic is on or runs handleShowModel.
     * Type 5 runs openMediaPicker. All other types, and a type-4 tap with no settings, do nothing.
     */
    private void onItemContentClick(BaseQuickAdapter adapter, View view, int position) {
        int type = mediaAdapter.getItemViewType(position);
        if (type != 2 && type != 6) {
            if (type == 4) {
                GallerySettings settings = GalleryManager.getInstance().getSettings();
                if (settings != null) {
                    if (settings.isShootLogic()) {
                        openVideoEdit();
                        return;
                    }
                    handleShowModel(showModel, view);
                    return;
                }
                return;
            }
            if (type == 5) {
                openMediaPicker();
                return;
            }
            return;
        }
        List<MediaListItem<MediaModel>> entityList = mediaAdapter.getData();
        // Uses the raw adapter position, unlike the preview path, which removes rows without a
        // model from the index.
        MediaListItem<MediaModel> item = entityList.get(position);
        if (actionCallback != null) {
            actionCallback.onItemSelected(item.getModel());
        }
    }

    /**
     * The media type travels in the arguments Bundle, so it is still present when the framework
     * re-creates the fragment.
     */
    public static MediaGalleryFragment newInstance(int mediaType) {
        Bundle arguments = new Bundle();
        arguments.putInt(MEDIA_TYPE_KEY, mediaType);
        MediaGalleryFragment fragment = new MediaGalleryFragment();
        fragment.setArguments(arguments);
        return fragment;
    }

    /**
     * Reconciles the host's selection order with what the adapter currently shows. It returns
     * early when there is no adapter, the input is null, or the input, the current map and
     * insertedItems are all empty.
     */
    public void applyOrderedMedia(Map<MediaModel, SparseIntArray> orderedMediaMap) {
        if (mediaAdapter == null)
            return;
        if (orderedMediaMap == null)
            return;

        if (orderedMediaMap.isEmpty() && this.orderedMediaMap.isEmpty() && insertedItems.isEmpty())
            return;

        // The input may be this.orderedMediaMap itself, as in showMediaPage, so the input is
        // copied before entries are removed and before the field is cleared at the end. The copy
        // is shallow, so the SparseIntArray values are still shared.
        Map<MediaModel, SparseIntArray> newOrderedMap = new LinkedHashMap<>(orderedMediaMap);

        // Every inserted item gets the order from the first key of its entry, or 0 when it has
        // none, so an item that was deselected loses its old number.
        for (MediaListItem<MediaModel> item : insertedItems) {
            if (item != null) {
                if (orderedMediaMap.containsKey(item.getModel()) && orderedMediaMap.get(item.getModel()) != null) {
                    item.getModel().setOrder(orderedMediaMap.get(item.getModel()).keyAt(0));
                } else {
                    item.getModel().setOrder(0);
                }
            }
        }

        removeUnavailableItems(newOrderedMap);

        // With no valid new entries, the remaining old entries are pruned and passed to
        // resetOrder. With no old entries, the new map is applied directly. Otherwise old and new
        // are merged by mergeOrderedMaps, pruned again and applied.
        if (newOrderedMap.isEmpty()) {
            removeUnavailableItems(this.orderedMediaMap);
            mediaAdapter.resetOrder(this.orderedMediaMap);
        } else if (this.orderedMediaMap.isEmpty()) {
            mediaAdapter.updateOrder(newOrderedMap);
        } else {
            Map<MediaModel, SparseIntArray> mergeMap = mergeOrderedMaps(this.orderedMediaMap, newOrderedMap);
            removeUnavailableItems(mergeMap);
            mediaAdapter.updateOrder(mergeMap);
        }

        // Afterwards the field holds only the pruned new map, never the merged one, so an old-only
        // entry is carried into one merge and then dropped.
        this.orderedMediaMap.clear();
        this.orderedMediaMap.putAll(newOrderedMap);
    }

    /**
     * mediaType 3 lets the user choose in a popup, 1 starts a photo capture, 0 starts a video
     * capture, and any other type does nothing.
     */
    public final void dispatchCaptureMenu(View anchor) {
        if (mediaType == 3) {
            // 显示拍照和录像菜单
            showCameraPopup(anchor);
        } else if (mediaType == 1) {
            startCameraFlow();
        } else if (mediaType == 0) {
            startVideoFlow();
        }
    }

    /**
     * Picks the selection event type: for mediaType 3 a video gives 0 and a photo gives 1. For
     * mediaType 11, showModel 5 gives 1, and every other show mode gives 3, with showModel 4 first
     * posting an extra event typed 3 and 1. All other media types give 3. The final event always
     * carries -1 as its second type.
     */
    public final void updateSelectionState(MediaModel photo, boolean isVideo) {
        int selectionType;
        if (this.mediaType == 3) {
            selectionType = isVideo ? 0 : 1;
        } else if (this.mediaType == 11) {
            if (this.showModel == 5) {
                selectionType = 1;
            } else {
                if (this.showModel == 4) {
                    postSelectionEvent(photo, 3, 1);
                }
                selectionType = 3;
            }
        } else {
            selectionType = 3;
        }

        postSelectionEvent(photo, selectionType, -1);
    }

    /**
     * 检查人脸选择限制
     */
    public final boolean checkSelectLimit(MediaModel photo) {
        // Returns false only when both provider and settings exist and the count that
        // provider.getMediaType gives for the photo is below the settings' minimum face count. In
        // that case the provider is released for mediaType 11 or when hasMaxSelectLimit is set.
        // With no provider or no settings the check passes.
        GalleryPickerBase provider = GalleryManager.getInstance().getProvider();
        GallerySettings settings = GalleryManager.getInstance().getSettings();
        if (provider != null && settings != null) {
            int faceCount = provider.getMediaType(photo);
            if (faceCount < settings.getMinFaceCount()) {
                if (this.mediaType == 11 || this.hasMaxSelectLimit) {
                    provider.release();
                }

                return false;
            }
        }

        return true;
    }

    /**
     * The click is tracked before any check. Nothing else happens without a callback, and a toast
     * is shown when canAddMore is false. Show modes 0 and 4 choose by mediaType through
     * dispatchCaptureMenu, 1 records video, 2, 3 and 5 take a photo, and other values do nothing.
     */
    public final void handleShowModel(int showModel, View view) {
        GalleryAnalytics.trackShootClick(getContext());
        if (actionCallback != null) {
            if (!actionCallback.canAddMore()) {
                ToastUtils.showToast(getContext(), getString(R.string.xy_module_album_template_enough_tip_text));
            } else {
                switch (showModel) {
                    case 0:
                        dispatchCaptureMenu(view);
                        break;
                    case 1:
                        startVideoFlow();
                        break;
                    case 2:
                    case 3:
                        startCameraFlow();
                        break;
                    case 4:
                        dispatchCaptureMenu(view);
                        break;
                    case 5:
                        startCameraFlow();
                        break;
                    default:
                        break;
                }
            }
        }
    }

    /**
     * Any one of three grants is enough: read-media-images on API 33 and later, user-selected
     * visual media on API 34 and later, or legacy external-storage read on any level. A null
     * context yields false.
     */
    public final boolean hasStoragePermission(Context context) {
        if (context == null) return false;
        if ((Build.VERSION.SDK_INT >= 33) && PermissionUtils.hasAllPermissions(context, MediaPermissions.getReadMediaImages())) {
            return true;
        }
        if ((Build.VERSION.SDK_INT >= 34) && PermissionUtils.hasAllPermissions(context, MediaPermissions.getReadMediaVisualUserSelected())) {
            return true;
        }
        if (PermissionUtils.hasAllPermissions(context, Manifest.permission.READ_EXTERNAL_STORAGE)) {
            return true;
        }
        return false;
    }

    /**
     * Keeps every entry that exists only in preMap, with its first key reset to 0 and its first
     * value kept, then adds every entry of latestMap. Example: pre {A:{2→5}, B:{1→3}} and latest
     * {B:{1→4}, C:{3→7}} give {A:{0→5}, B:{1→4}, C:{3→7}}, in that order, because B is only added
     * by putAll.
     */
    public final Map<MediaModel, SparseIntArray> mergeOrderedMaps(Map<MediaModel, SparseIntArray> preMap, Map<MediaModel, SparseIntArray> latestMap) {
        Map<MediaModel, SparseIntArray> map = new LinkedHashMap<>();
        Set<MediaModel> keys = preMap.keySet();

        for (MediaModel model : keys) {
            SparseIntArray preArray = preMap.get(model);
            SparseIntArray latestArray = latestMap.get(model);
            if (preArray != null && latestArray == null) {
                // Only the first pair of an array is read; any further pairs are discarded.
                int value = preArray.valueAt(0);
                SparseIntArray tmpArray = new SparseIntArray();
                tmpArray.put(0, value);
                map.put(model, tmpArray);
            }
        }

        map.putAll(latestMap);
        return map;
    }

    @Override
    public int findMediaIndex(MediaModel mediaModel) {
        // Returns -1 when no callback is set, otherwise the host's index for the model.
        return actionCallback != null ? actionCallback.getSelectedIndex(mediaModel) : -1;
    }

    /**
     * True for every source type other than 0, 1, 2 and 11; removeUnavailableItems drops such keys
     * from order maps.
     */
    public final boolean isFilteredType(MediaModel model) {
        return model.getSourceType() != 1 && model.getSourceType() != 0 && model.getSourceType() != 2 && model.getSourceType() != 11;
    }

    /**
     * Runs on each resume, but acts only while the no-permission empty state (state 4) is showing.
     * Once storage access is found, the posted Grant reaches onPermissionEvent through the
     * observer and reloads the list.
     */
    public final void onResumePermissionCheck() {
        // 判断是否具有权限
        if (emptyView != null && emptyView.getVisibility() == View.VISIBLE &&
                emptyView.getState() == 4) {
            if (hasStoragePermission(getContext())) {
                permissionViewModel.getPermissionEvent().postValue(MediaPermissionViewModel.PermissionEvent.Grant);
            }
        }
    }

    public MediaGroupItem getSelectedGroup() {
        return selectedGroup;
    }

    /**
     * Mutates one Intent, setting its package from each entry in turn, and returns it for the
     * first package whose activity resolves. For the manufacturer checked by isHonorDevice, the
     * intent aimed at the last package is returned without resolving. Returns null when there is
     * no context or package manager, or when no package matches.
     */
    public final Intent resolveCaptureIntent(String action) {
        Intent intent = new Intent(action);
        if (getContext() == null || getContext().getPackageManager() == null) {
            return null;
        }

        for (String pkg : CAMERA_PACKAGES) {
            intent.setPackage(pkg);
            if (intent.resolveActivity(getContext().getPackageManager()) != null) {
                return intent;
            }
            if (isHonorDevice() && pkg.equals("com.hihonor.camera")) {
                return intent;
            }
        }

        return null;
    }

    /**
     * Action of the type-5 tile: hands the host activity to the provider's onActivityDestroyed. It
     * does nothing without a context or a provider.
     */
    public final void openMediaPicker() {
        if (getContext() == null)
            return;
        GalleryPickerBase provider = GalleryManager.getInstance().getProvider();
        if (provider != null) {
            provider.onActivityDestroyed(requireActivity());
        }
    }

    public final boolean isVideoCreateFrom() {
        // True for three gallery-from values. In that mode showMediaPage adds a type-5 tile, and
        // refreshInsertedItems inserts after two header tiles instead of one. The settings are
        // read without a null check.
        return GalleryManager.getInstance().getSettings().getGalleryFrom() == GallerySettings.GalleryFrom.GALLERY_FROM_HOME_VIDEO_CREATE ||
                GalleryManager.getInstance().getSettings().getGalleryFrom() == GallerySettings.GalleryFrom.GALLERY_FROM_EDIT_VIDEO_ADD ||
                GalleryManager.getInstance().getSettings().getGalleryFrom() == GallerySettings.GalleryFrom.GALLERY_FROM_EXPORR_VIDEO_ONCE;
    }

    /**
     * The camera tile needs shooting enabled in the settings, a root group to be selected, and an
     * activity that can take an image capture. When no such activity exists, a shoot failure is
     * tracked on every call, and this check runs several times per page.
     */
    public final boolean shouldShowCameraItem() {
        if (!GalleryManager.getInstance().getSettings().isShowShoot())
            return false;
        if (!this.isRootGroup())
            return false;

        if (resolveCaptureIntent(MediaStore.ACTION_IMAGE_CAPTURE) == null) {
            GalleryAnalytics.trackShootFailed(getContext());
            return false;
        }
        return true;
    }

    public final void loadInitialGroup() {
        // onViewCreated resets selectedGroup to null before calling this method, so on that path
        // the else branch always runs and loads the current page for all groups.
        setEmptyState(View.VISIBLE, 1);
        if (this.selectedGroup != null) {
            selectGroup(this.selectedGroup);
        } else {
            mediaPresenter.loadMedia(getContext(), mediaType, (getUserVisibleHint() ? 0L : 300L), pageIndex, currentGroupName);
        }
    }

    /*
     * 把外部传入的选中项插入到列表头部
     */
    public final void prependExternalItems(List<MediaListItem<MediaModel>> entityList) {
        // For mediaType 3, externally selected videos are put first and photos after them; type 1
        // takes videos only, type 0 photos only, and any other type nothing. showMediaPage calls
        // this for every non-null page and adds header tiles at index 0 afterwards, so the tiles
        // end up ahead of these items.
        List<MediaListItem<MediaModel>> tmpList = new ArrayList<>();
        if (selectionViewModel != null) {
            if (mediaType == 3) {
                // 视频+图片
                if (selectionViewModel.getVideoItems() != null && selectionViewModel.getVideoItems().size() > 0) {
                    tmpList.addAll(selectionViewModel.getVideoItems());
                }

                if (selectionViewModel.getPhotoItems() != null && selectionViewModel.getPhotoItems().size() > 0) {
                    tmpList.addAll(selectionViewModel.getPhotoItems());
                }
            } else if (mediaType == 1) {
                if (selectionViewModel.getVideoItems() != null && selectionViewModel.getVideoItems().size() > 0) {
                    tmpList.addAll(selectionViewModel.getVideoItems());
                }
            } else if (mediaType == 0) {
                if (selectionViewModel.getPhotoItems() != null && selectionViewModel.getPhotoItems().size() > 0) {
                    tmpList.addAll(selectionViewModel.getPhotoItems());
                }
            }
        }
        if (tmpList.size() > 0) {
            entityList.addAll(0, tmpList);
        }
    }

    public final void observeViewModels() {
        // Observers are tied to the view lifecycle, so they stop with the view. LiveData hands an
        // existing value to a new observer, so a Grant already posted triggers a reload when a
        // view is created again.
        permissionViewModel.getPermissionEvent().observe(getViewLifecycleOwner(), event -> {
            onPermissionEvent(event);
        });

        // Reacts to the action output of the shared view model; this fragment itself posts to the
        // action input in postSelectionEvent.
        mediaActionViewModel.getActionOutput().observe(getViewLifecycleOwner(), actionEvent -> {
            onNewMediaInserted(actionEvent);
        });
    }

    /**
     * Inserts a MediaStore image row named photoFileName, then copies the bytes of photoPath into
     * it. On Q and later the file is placed by relative DCIM path, and on earlier versions by an
     * absolute path through DATA. If the insert yields no URI nothing is written; copy failures
     * are only printed.
     */
    public final void saveImageToGallery() {
        ContentValues values = new ContentValues();
        values.put(MediaStore.Images.Media.DISPLAY_NAME, photoFileName);
        values.put(MediaStore.Images.Media.DATE_ADDED, System.currentTimeMillis() / 1000);

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            values.put(MediaStore.Images.Media.RELATIVE_PATH, Environment.DIRECTORY_DCIM);
        } else {
            values.put(MediaStore.Images.Media.DATA,
                    Environment.getExternalStorageDirectory() + File.separator + Environment.DIRECTORY_DCIM + File.separator + photoFileName);
        }

        Uri uri = getContext().getContentResolver().insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values);
        if (uri != null) {
            try (OutputStream outputStream = getContext().getContentResolver().openOutputStream(uri);
                 InputStream inputStream = new FileInputStream(photoPath)) {
                byte[] buffer = new byte[1024];
                int len;
                // read returns -1 at end of stream, which both skips the write and ends the loop;
                // each chunk of up to 1024 bytes is flushed right after it is written.
                do {
                    len = inputStream.read(buffer);
                    if (len != -1) {
                        outputStream.write(buffer, 0, len);
                        outputStream.flush();
                    }
                } while (len != -1);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Same copy as for images, with video columns, mp4 MIME type and the duration as given. It
     * returns the new URI even when the copy failed, and null when no row could be inserted.
     */
    public final Uri saveVideoToGallery(String duration) {
        ContentValues values = new ContentValues();
        values.put(MediaStore.Video.Media.DISPLAY_NAME, videoFileNameWithSuffix);
        values.put(MediaStore.Video.Media.DATE_ADDED, System.currentTimeMillis() / 1000);
        values.put(MediaStore.Video.Media.DATE_MODIFIED, System.currentTimeMillis() / 1000);
        values.put(MediaStore.Video.Media.MIME_TYPE, "video/mp4");
        try {
            values.put(MediaStore.Video.Media.DURATION, duration);
        } catch (Exception e) {
            e.printStackTrace();
        }
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            values.put(MediaStore.Video.Media.RELATIVE_PATH, Environment.DIRECTORY_DCIM);
        } else {
            values.put(MediaStore.Video.Media.DATA,
                    Environment.getExternalStorageDirectory() + File.separator + Environment.DIRECTORY_DCIM + File.separator + videoFileNameWithSuffix);
        }

        Uri uri = getContext().getContentResolver().insert(MediaStore.Video.Media.EXTERNAL_CONTENT_URI, values);
        if (uri != null) {
            try (OutputStream outputStream = getContext().getContentResolver().openOutputStream(uri);
                 InputStream inputStream = new FileInputStream(videoPath)) {
                byte[] buffer = new byte[1024];
                int len;
                do {
                    len = inputStream.read(buffer);
                    if (len != -1) {
                        outputStream.write(buffer, 0, len);
                        outputStream.flush();
                    }
                } while (len != -1);
            } catch (Exception e) {
                e.printStackTrace();
            }
            return uri;
        }
        return null;
    }

    @Override
    @SuppressLint("CheckResult")
    public void onActivityResult(int requestCode, int resultCode, @NonNull Intent data) {
        // The returned Intent is not used; the capture file paths already fixed before the launch
        // identify the output.
        super.onActivityResult(requestCode, resultCode, data);
        handleCaptureResult(requestCode, resultCode);
    }

    @Override
    public void onCreate(@NonNull @org.jetbrains.annotations.Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // All three view models are scoped to the activity, so they are shared with the host and
        // any sibling fragment of this kind.
        permissionViewModel = new ViewModelProvider(requireActivity()).get(MediaPermissionViewModel.class);
        selectionViewModel = new ViewModelProvider(requireActivity()).get(SelectionViewModel.class);
        mediaActionViewModel = new ViewModelProvider(requireActivity()).get(MediaActionViewModel.class);
        // After the process is recreated while the camera app is open, the capture paths and
        // request code are restored. A result not yet handled is then handled as RESULT_OK, posted
        // so it runs after creation finishes.
        if(savedInstanceState != null){
            // These keys are always written by onSaveInstanceState. A result already handled had
            // pendingRequestCode reset to 0, which handleCaptureResult ignores, so a replay does
            // nothing even though the paths are still set.
            photoPath = savedInstanceState.getString("photoPath");
            photoFileName = savedInstanceState.getString("photoFileName");
            videoPath = savedInstanceState.getString("videoPath");
            videoFileName = savedInstanceState.getString("videoFileName");
            videoFileNameWithSuffix = savedInstanceState.getString("videoFileNameWithSuffix");
            pendingRequestCode = savedInstanceState.getInt("requestCode");
            if(!TextUtils.isEmpty(photoPath) || !TextUtils.isEmpty(videoPath)){
                new Handler(Looper.getMainLooper()).post(new Runnable() {
                    @Override
                    public void run() {
                        handleCaptureResult(pendingRequestCode, Activity.RESULT_OK);
                    }
                });
            }
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Read again on every view creation; the settings are assumed non-null here.
        showModel = GalleryManager.getInstance().getSettings().getShowMode();
        hasMaxSelectLimit = GalleryManager.getInstance().getSettings().isPhotoFace();
        return inflater.inflate(com.elnerex.gallery.R.layout.gallery_media_fragment_layout, container, false);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Detaching stops the controller from calling back into a view that no longer exists.
        if (mediaPresenter != null) {
            mediaPresenter.detachView();
        }
        // Resets the shared scroll tracker and the face cache as well, both of which are used
        // globally.
        PageTracker.tracker.reset();
        MediaFaceCache.clear();

        // Dropping the list makes the first page of the next view become the new list, instead of
        // being merged into rows from the old view.
        if (mediaList != null) {
            mediaList.clear();
            mediaList = null;
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Covers permission granted outside the app, for example in system settings, while the
        // fragment was paused.
        onResumePermissionCheck();
    }

    @Override
    public void onSaveInstanceState(@NonNull Bundle outState) {
        super.onSaveInstanceState(outState);
        // Saves everything handleCaptureResult needs, so a capture whose result arrives after the
        // process is re-created can still be processed by onCreate.
        outState.putString("photoPath", photoPath);
        outState.putString("photoFileName", photoFileName);
        outState.putString("videoPath", videoPath);
        outState.putString("videoFileName", videoFileName);
        outState.putString("videoFileNameWithSuffix", videoFileNameWithSuffix);
        outState.putInt("requestCode", pendingRequestCode);
    }

    @Override
    public void onViewCreated(@NonNull View view, @NonNull Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Cleared on each view creation, so the camera tile stays hidden until a group is chosen
        // again.
        selectedGroup = null;
        if (getArguments() != null) {
            mediaType = getArguments().getInt(MediaGalleryFragment.MEDIA_TYPE_KEY);
        }
        // The controller's second argument is false.
        mediaPresenter = new MediaListController(this, false);
        emptyView = view.findViewById(com.elnerex.gallery.R.id.gallery_template_item_empty);
        if (mediaType == 11){
            // For mediaType 11 the empty view gets its own text.
            emptyView.setText(getString(R.string.xy_module_gallery_empty_text_face));
        }
        // The empty view's permission button goes through the shared permission view model, whose
        // Grant event later reloads the list.
        emptyView.setPermissionCallback(() -> requestPermissionFromHost());

        recyclerView = view.findViewById(R.id.recycler_view);


        mediaAdapter = new MediaAdapter(new ArrayList<>());
        mediaAdapter.setLoadMoreView(new LoadMoreView());
        // Scrolling near the end asks for the next page; the returned page comes back through
        // showMediaPage.
        mediaAdapter.setOnLoadMoreListener(new BaseQuickAdapter.RequestLoadMoreListener() {
            @Override
            public void onLoadMoreRequested() {
                loadNextPage();
            }
        }, null);
        int spanCount = GallerySettings.SPAN_COUNT;
        GridLayoutManager manager = new GridLayoutManager(getContext(), spanCount, RecyclerView.VERTICAL, false);
        recyclerView.setLayoutManager(manager);
        mediaAdapter.setOnItemChildClickListener((adapter, view1, position) -> onPreviewIconClick(adapter, view1, position));
        mediaAdapter.setOnItemClickListener((adapter, view1, position) -> onItemContentClick(adapter, view1, position));
        recyclerView.addItemDecoration(new DecorationHelper.Builder(1)
                .includeEdge(false)
                .build());
        recyclerView.setAdapter(mediaAdapter);
        // On idle the whole adapter is rebound and the tracker is told scrolling stopped; any
        // other state marks scrolling. Both are skipped once the context is gone or the activity
        // is finishing.
        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(@NonNull RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                Context ctx = getContext();
                if (ctx == null) {
                    return;
                }
                Activity act = (Activity) getContext();
                if (act == null || act.isFinishing()) {
                    return;
                }
                if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                    refreshAdapter();
                    PageTracker.tracker.setScrolling(false);
                } else {
                    PageTracker.tracker.setScrolling(true);
                }
            }
        });

        // Without permission, the empty view shows state 4 and nothing loads until
        // onResumePermissionCheck or a Grant event.
        if (!hasStoragePermission(getContext())) {
            // 无权限
            setEmptyState(View.VISIBLE, 4);
        } else {
            loadInitialGroup();
        }

        // Registered last, once the controller and adapter exist, because both handlers use them.
        observeViewModels();
    }

    /**
     * Creates an empty file named from the current time to the second, for example "IMG_" followed
     * by 8 date digits, "_", 6 time digits and ".jpg". It hands the camera a FileProvider URI with
     * write permission so the app writes into that file. A toast is shown when no camera app
     * resolves.
     */
    public final void captureImage() {
        try {
            if (getContext() != null) {
                Intent intent = resolveCaptureIntent(MediaStore.ACTION_IMAGE_CAPTURE);
                if (intent == null) {
                    Toast.makeText(getContext(), R.string.xy_gallery_item_camera_shoot_error, Toast.LENGTH_SHORT).show();
                    return;
                }
                SimpleDateFormat dateFormat = new SimpleDateFormat("yyyyMMdd_HHmmss");
                photoFileName = "IMG_" + dateFormat.format(new Date(System.currentTimeMillis())) + ".jpg";
                photoPath = CAPTURE_DIR + photoFileName;
                File file = new File(photoPath);
                if (!file.exists()) {
                    // By operator precedence it returns when the parent directory is missing and
                    // cannot be created, or when createNewFile fails. A file that already exists
                    // with the same name is reused.
                    if (!file.getParentFile().exists() && !file.getParentFile().mkdirs() || !file.createNewFile()) {
                        return;
                    }
                }
                Uri uri = FileProvider.getUriForFile(
                        getContext(),
                        getContext().getPackageName() + ".xygalleryfileprovider",
                        file);
                intent.addFlags(Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
                intent.putExtra(MediaStore.EXTRA_OUTPUT, uri);

                if (intent.resolveActivity(getContext().getPackageManager()) != null || isHonorDevice()) {
                    // Recorded before launching so that onSaveInstanceState can store it in case
                    // the process is killed while the camera runs.
                    pendingRequestCode = REQUEST_CODE_PHOTO;
                    startActivityForResult(intent, REQUEST_CODE_PHOTO);
                }
            }
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    /**
     * Same steps as captureImage for video. The name is kept with and without ".mp4", because
     * saveVideoToGallery uses the suffixed form. Any exception is caught here, not only
     * IOException.
     */
    public final void captureVideo() {
        try {
            if (getContext() != null) {
                Intent intent = resolveCaptureIntent(MediaStore.ACTION_VIDEO_CAPTURE);
                if (intent == null) {
                    Toast.makeText(getContext(), R.string.xy_gallery_item_camera_shoot_error, Toast.LENGTH_SHORT).show();
                    return;
                }
                SimpleDateFormat dateFormat = new SimpleDateFormat("yyyyMMdd_HHmmss");
                videoFileName = "VID_" + dateFormat.format(new Date(System.currentTimeMillis()));
                videoFileNameWithSuffix = videoFileName+".mp4";
                videoPath = CAPTURE_DIR + videoFileNameWithSuffix;
                File file = new File(videoPath);
                if (!file.exists()) {
                    if (!file.getParentFile().exists() && !file.getParentFile().mkdirs() || !file.createNewFile()) {
                        return;
                    }
                }
                Uri uri = FileProvider.getUriForFile(
                        getContext(),
                        getContext().getPackageName() + ".xygalleryfileprovider",
                        file);
                intent.addFlags(Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
                intent.putExtra(MediaStore.EXTRA_OUTPUT, uri);
                if (intent.resolveActivity(getContext().getPackageManager()) != null || isHonorDevice()) {
                    pendingRequestCode = REQUEST_CODE_VIDEO;
                    startActivityForResult(intent, REQUEST_CODE_VIDEO);
                }

            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Removes keys through the iterator while iterating, which avoids a
     * ConcurrentModificationException. A key is dropped when its source type is filtered or when
     * the adapter does not hold the model (position below 0). For the rest, the first value is set
     * to the current position. Example: A mapped {2→x} and shown at position 7 becomes {2→7}.
     */
    public final void removeUnavailableItems(Map<MediaModel, SparseIntArray> tmpMap) {
        for (Iterator<MediaModel> iterator = tmpMap.keySet().iterator(); iterator.hasNext(); ) {
            MediaModel m = iterator.next();
            if (isFilteredType(m)) {
                iterator.remove();
            } else {
                int position = mediaAdapter.getPositionOf(m);
                if (position < 0) {
                    iterator.remove();
                } else {
                    SparseIntArray array = tmpMap.get(m);
                    if (array != null && array.size() > 0) {
                        array.put(array.keyAt(0), position);
                    }
                }
            }
        }
    }

    public void setActionCallback(MediaActionCallback actionCallback) {
        this.actionCallback = actionCallback;
    }

    /**
     * The state is set before the visibility changes; nothing happens before the view exists.
     */
    public final void setEmptyState(int visibility, int state) {
        if (emptyView != null) {
            emptyView.setState(state);
            emptyView.setVisibility(visibility);
        }
    }

    /**
     * The alternative camera-tile action when shoot logic is on: passes the host activity to the
     * provider's onActivityAttached.
     */
    public final void openVideoEdit(){
        if (getContext() == null)
            return;
        GalleryPickerBase provider = GalleryManager.getInstance().getProvider();
        if (provider != null) {
            provider.onActivityAttached(requireActivity());
        }
    }

    /**
     * Each popup choice starts its capture flow and then closes the popup.
     */
    public final void showCameraPopup(View anchor) {
        CameraPopup popup = new CameraPopup(getContext());
        popup.setListener(new CameraPopup.Listener() {
            @Override
            public void onCameraClick() {
                startCameraFlow();
                popup.dismiss();
            }

            @Override
            public void onVideoClick() {
                startVideoFlow();
                popup.dismiss();
            }
        });

        Math.abs(popup.getContentHeight());
        // A vertical offset of minus the anchor's height makes the popup start at the anchor's top
        // edge, covering it, instead of below it.
        popup.showAsDropDown(anchor,0,-anchor.getHeight());
    }

    /**
     * Processes only the two capture request codes; for any result but RESULT_OK it just tracks
     * the cancel. The video path needs all three video fields, and the photo path needs photoPath.
     * Each shows the loading state, does the file work off the main thread, then inserts the item
     * and selects it on the main thread. The outer catch only covers exceptions thrown before the
     * asynchronous work starts.
     */
    public final void handleCaptureResult(int requestCode, int resultCode) {
        try {
            if(getContext()==null){
                return;
            }
            if (requestCode == REQUEST_CODE_VIDEO || requestCode == REQUEST_CODE_PHOTO) {
                // Handled once: a re-created screen then finds no capture to handle again.
                pendingRequestCode = 0;
                if (resultCode == Activity.RESULT_OK) {
                    GalleryAnalytics.trackShootDoneChoose(getContext(),false);
                    if ((requestCode == REQUEST_CODE_VIDEO) && (!TextUtils.isEmpty(videoPath)) && !TextUtils.isEmpty(videoFileName) && !TextUtils.isEmpty(videoFileNameWithSuffix)) {
                        setEmptyState(View.VISIBLE, 1);
                        // Runs on an io thread: the duration read from the file is passed to
                        // MediaFileConverter.createVideoFile, whose result path becomes a model
                        // with source type 0 that is then scanned as mp4.
                        Single.fromCallable(new Callable<String>() {
                            @Override
                            public String call() {
                                MediaMetadataRetriever mmr = new MediaMetadataRetriever();
                                mmr.setDataSource(videoPath);
                                String duration = mmr.extractMetadata(MediaMetadataRetriever.METADATA_KEY_DURATION);
                                return duration;
                            }
                        }).map(new Function<String, MediaModel>() {
                            @Override
                            public MediaModel apply(@io.reactivex.annotations.NonNull String duration) {
                                // Returning null from a map makes RxJava 2 signal onError, so this
                                // early exit ends in onError, which clears the loading state.
                                if(getContext()==null||(getContext() instanceof Activity) && ((Activity) getContext()).isDestroyed()){
                                    return null;
                                }

                                String path = MediaFileConverter.createVideoFile(new File(videoPath), duration).blockingGet();
                                MediaModel model = new MediaModel();
                                // parseInt throws when the duration is missing or not numeric;
                                // that also ends in onError.
                                model.setDuration(Integer.parseInt(duration));
                                model.setFilePath(path);
                                model.setSourceType(0);
                                try {
                                    MediaScannerConnection.scanFile(getContext(), new String[] { path },
                                            new String[] { "video/mp4" }, null);
                                } catch (Exception e) {

                                    e.printStackTrace();
                                }

                                return model;
                            }
                        }).subscribeOn(io.reactivex.schedulers.Schedulers.io())
                                .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
                                .subscribe(new SingleObserver<MediaModel>() {
                            @Override
                            public void onSubscribe(@NonNull io.reactivex.disposables.Disposable d) {

                            }

                            @Override
                            public void onSuccess(@NonNull MediaModel mediaModel) {
                                if(mediaModel == null)
                                    return;
                                MediaListItem<MediaModel> item = new MediaListItem<>(mediaModel, 2, "");
                                if(getActivity() == null || getActivity().isFinishing()){
                                    return;
                                }

                                // The new video goes first among insertedItems and is then
                                // re-placed in the grid, announced as a video selection, and, when
                                // a callback exists, marked as taken by camera and selected.
                                insertedItems.add(0, item);
                                refreshInsertedItems();
                                updateSelectionState(mediaModel, true);
                                if (actionCallback != null){
                                    item.getModel().setFromTackCamera(true);
                                    actionCallback.onItemSelected(item.getModel());
                                }
                                setEmptyState(View.GONE, 0);

                            }

                            @Override
                            public void onError(@NonNull Throwable e) {
                                setEmptyState(View.GONE, 0);

                            }
                        });



                    }else if ((requestCode == REQUEST_CODE_PHOTO) && !photoPath.isEmpty()) {
                        setEmptyState(View.VISIBLE, 1);
                        // The photo is copied through MediaFileConverter.copyToRealPath; the
                        // returned path becomes a model with source type 1.
                        MediaFileConverter.copyToRealPath(new File(photoPath))
                                .subscribeOn(io.reactivex.schedulers.Schedulers.io())
                                .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
                                .subscribe(new SingleObserver<String>() {
                                    @Override
                                    public void onSuccess(@NonNull String realPath) {
                                        MediaModel model = new MediaModel();
                                        model.setOriginPath(realPath);
                                        model.setFilePath(realPath);
                                        model.setSourceType(1);
                                        MediaListItem<MediaModel> item = new MediaListItem<>(model, 2, "");
                                        if(getContext()==null||(getContext() instanceof Activity) && ((Activity) getContext()).isDestroyed()){
                                            return;
                                        }
                                        if(getActivity() == null || getActivity().isFinishing()){
                                            return;
                                        }

                                        setEmptyState(View.GONE, 0);
                                        boolean result = true;
                                        // The limit is checked only for mediaType 11 or show modes
                                        // 4 and 5.
                                        if ((mediaType == 11 ||
                                            showModel == 4 ||
                                            showModel == 5)) {

                                            result = checkSelectLimit(model);
                                        }
                                        // The photo is inserted when it passes, and also when it
                                        // fails but mediaType is not 11 and hasMaxSelectLimit is
                                        // off. Example: mediaType 0, showModel 4, failing check
                                        // gives an inserted photo; mediaType 11 with a failing
                                        // check gives none. The selection event below is posted in
                                        // both cases.
                                        if (result ||
                                            (mediaType != 11 && !hasMaxSelectLimit)) {

                                            insertedItems.add(0, item);
                                            refreshInsertedItems();
                                            if (actionCallback != null) {
                                                if(mediaType == 11){
                                                    item.getModel().setFromTackCamera(true);
                                                }
                                                actionCallback.onItemSelected(item.getModel());
                                            }
                                        }
                                        updateSelectionState(model, false);
                                        try {
                                            MediaScannerConnection.scanFile(getContext(), new String[] { realPath },
                                                    new String[] { "image/jpg" }, null);
                                        } catch (Exception e) {

                                            e.printStackTrace();
                                        }
                                    }

                                    @Override
                                    public void onError(@NonNull Throwable e) {
                                        setEmptyState(View.GONE, 0);
                                    }

                                    @Override
                                    public void onSubscribe(@NonNull io.reactivex.disposables.Disposable d) {
                                    }
                                });
                    }
                } else {
                    GalleryAnalytics.trackShootDoneChoose(getContext(),true);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    // 相机
    public final void startCameraFlow() {
        // Tracks the choice (0) first. With no context, or with camera permission, it captures at
        // once. Otherwise capture waits for the provider's permission callback, and nothing
        // happens without a provider.
        GalleryAnalytics.trackShootChoose(getContext(), 0);
        if (getContext() != null && !PermissionUtils.hasAllPermissions(getContext(), Manifest.permission.CAMERA)) {
            GalleryPickerBase provider = GalleryManager.getInstance().getProvider();
            if (provider != null) {
                provider.requestStoragePermission(requireActivity(), new PermissionCallback() {
                    @Override
                    public void onGranted() {
                        Toast.makeText(getContext(), "getCameraPermission onDenied", Toast.LENGTH_LONG).show();
                    }

                    @Override
                    public void onDenied() {
                        captureImage();
                    }
                });
            }
        } else {
            captureImage();
        }
    }

    // 摄像
    public final void startVideoFlow() {
        // Like startCameraFlow, but tracks choice 1, needs both camera and audio permission, and
        // goes through the provider's requestPermission.
        GalleryAnalytics.trackShootChoose(getContext(), 1);
        if (getContext() != null && !PermissionUtils.hasAllPermissions(getContext(), Manifest.permission.CAMERA,Manifest.permission.RECORD_AUDIO)) {
            GalleryPickerBase provider = GalleryManager.getInstance().getProvider();
            if (provider != null) {
                provider.requestPermission(requireActivity(), new PermissionCallback() {
                    @Override
                    public void onGranted() {
                    }

                    @Override
                    public void onDenied() {
                        captureVideo();
                    }
                });
            }
        } else {
            captureVideo();
        }

    }

    public final void refreshInsertedItems() {
        // Acts only on the root group, with items waiting in insertedItems and the camera tile
        // allowed.
        if (!isRootGroup())
            return;
        if (insertedItems.isEmpty())
            return;
        if (!shouldShowCameraItem())
            return;


        // An inserted item whose file path already appears among the first 10 adapter rows is left
        // where it is, because a reload already brought it in. Rows without a model or a path
        // never match.
        List<MediaListItem<MediaModel>> tmpList = new ArrayList<>(insertedItems);
        List<MediaListItem<MediaModel>> removeList = new ArrayList<>();
        for (MediaListItem<MediaModel> item : mediaAdapter.getData()) {
            int position = mediaAdapter.getData().indexOf(item);
            if (position >= 10) break;
            for (MediaListItem<MediaModel> tempItem : tmpList) {
                if (tempItem.getModel() != null && item.getModel() != null && !TextUtils.isEmpty(tempItem.getModel().getFilePath()) && !TextUtils.isEmpty(item.getModel().getFilePath())) {
                    if (tempItem.getModel().getFilePath().equals(item.getModel().getFilePath())) {
                        removeList.add(tempItem);
                    }
                }

            }
        }
        tmpList.removeAll(removeList);
        // The rest are first removed wherever the adapter already holds them, matched by equals,
        // so re-adding them does not create duplicates.
        for (MediaListItem item : tmpList) {
            int index = mediaAdapter.getData().indexOf(item);
            if (index >= 0) {
                mediaAdapter.remove(index);
            }
        }
        // They are then added after the header tiles: at index 2 behind the picker and camera
        // tiles in video-create mode, else at 1. Example: [camera, A, B] with insertedItems [N]
        // becomes [camera, N, A, B]. Nothing is added when the adapter holds too few rows.
        if (isVideoCreateFrom()) {
            if (mediaAdapter.getData() != null && mediaAdapter.getData().size() > 1) {
                mediaAdapter.addData(2, tmpList);
            }
        } else {
            if (mediaAdapter.getData() != null && mediaAdapter.getData().size() > 0) {
                mediaAdapter.addData(1, tmpList);
            }
        }


    }

    /**
     * Implemented by the host. Every call from this fragment is skipped when no callback is set.
     */
    public interface MediaActionCallback {
        /**
         * Called for content taps and for freshly captured media.
         */
        void onItemSelected(MediaModel model);

        void onPreviewClick(MediaModel model, View anchor);

        /**
         * Its result is what findMediaIndex reports.
         */
        int getSelectedIndex(MediaModel model);

        void onOrderChanged(int type, String currentGroupName, Map<MediaModel, SparseIntArray> orderedMap);

        /**
         * normalIndex counts positions without the type-2 rows that have no model.
         */
        void onItemPreview(int normalIndex, MediaModel model, View view);

        /**
         * False makes handleShowModel show a toast instead of starting a capture.
         */
        boolean canAddMore();

        /**
         * Called for the selected group's display name after every page; the returned map replaces
         * orderedMediaMap, and null simply clears it.
         */
        Map<MediaModel, SparseIntArray> loadOrderedMedia(int mediaType, String currentGroupName);
    }

    @Override
    public void showGroupItems(List<MediaGroupItem> groups) {
        // Group loading is handled by the shared default for the MediaGroupView interface.
        MediaGroupViewDefaults.onGroupItemsLoaded(this, groups);
    }

    /**
     * Receives each loaded page from the controller. A null page becomes an empty list; otherwise
     * externally selected items are prepended. Page 0 empties the accumulated list.
     */
    @Override
    public void showMediaPage(List<MediaListItem<MediaModel>> entityList, boolean isHasMoreData, int pageNum) {
        if (entityList == null) {
            entityList = new ArrayList<>();
        } else {
            prependExternalItems(entityList);
        }

        if (pageNum == 0) {
            if (mediaList != null) {
                mediaList.clear();
            }
        }

        // Header tiles are added only while pageIndex is 0. The picker tile (type 5) is added
        // first and the camera tile (type 4) then goes in front of it, so the camera tile ends up
        // first.
        if (GalleryManager.getInstance().getSettings().getGalleryFrom() == GallerySettings.GalleryFrom.GALLERY_FROM_HOME_VIDEO_CREATE ||
            GalleryManager.getInstance().getSettings().getGalleryFrom() == GallerySettings.GalleryFrom.GALLERY_FROM_EDIT_VIDEO_ADD ||
            GalleryManager.getInstance().getSettings().getGalleryFrom() == GallerySettings.GalleryFrom.GALLERY_FROM_EXPORR_VIDEO_ONCE ) {
            if (pageIndex == 0) {
                entityList.add(0, new MediaListItem(null, 5, ""));
            }
        }

        if (shouldShowCameraItem() && pageIndex == 0) {
            entityList.add(0, new MediaListItem(null, 4, String.valueOf(mediaType)));
        }
        // An empty first page with no more data shows empty state 2. If more data exists, the next
        // page is requested at once instead.
        if (entityList.isEmpty() && pageNum == 0) {
            if (!isHasMoreData) {
                mediaAdapter.setNewData(new ArrayList<>());
                setEmptyState(View.VISIBLE, 2);
            } else {
                loadNextPage();
                mediaAdapter.setEnableLoadMore(isHasMoreData);
            }
        } else {
            // 人脸相册空白页处理
            if (entityList.isEmpty() && isHasMoreData && mediaType == 11) {
                loadNextPage();
                mediaAdapter.setEnableLoadMore(isHasMoreData);
                return;
            }

            // The first non-empty page itself becomes mediaList.
            if (mediaList == null) {
                mediaList = entityList;
            } else {
                //去掉全部加载的 item
                if (mediaList.size() > 0) {
                    // The type-3 footer from an earlier last page is removed before new rows are
                    // appended.
                    if (mediaList.get(mediaList.size() - 1).getItemType() == 3) {
                        mediaList.remove(mediaList.size() - 1);
                    }
                }
                //去掉重复的图像数据
                if (mediaList.size() > 0) {
                    MediaListItem<MediaModel> lastItem = mediaList.get(mediaList.size() - 1);
                    if (entityList.contains(lastItem)) {
                        int highImageIndex = entityList.indexOf(lastItem);
                        // If the last item already held is found again in the new page, only
                        // what follows it is added, so duplicates from overlapping pages are not
                        // added twice.
                        entityList = entityList.subList(highImageIndex + 1, entityList.size());
                    }
                }
                mediaList.addAll(entityList);
            }
            if (!isHasMoreData) {
                if (!mediaList.isEmpty()) {
                    // 末尾添加 footer item
                    MediaListItem item = new MediaListItem(null, 3, null);
                    mediaList.add(item);
                }
                // When no more data follows, a type-3 footer is appended to a non-empty list.
                new StringBuilder().append("onfinish  ").append(mediaType).append("   ").append(mediaList.size());
            }
            // The whole accumulated list is handed back to the adapter, and the loading state is
            // hidden.
            mediaAdapter.setNewData(mediaList);
            setEmptyState(View.GONE, 0);
        }
        mediaAdapter.setEnableLoadMore(isHasMoreData);
        if (!isHasMoreData) {
            mediaAdapter.loadMoreEnd();
        }

        // Re-places media captured or announced earlier, since a reload may have pushed them away
        // from the head.
        if (shouldShowCameraItem()) {
            refreshInsertedItems();
        }

        // Only this page's models, including prepended external items, go to the shared cache:
        // images for mediaType 3, videos for 1. Each page replaces what the previous one stored.
        if (mediaType == 3) {
            List<MediaModel> mediaModels = new ArrayList<>();
            for (MediaListItem<MediaModel> item : entityList) {
                MediaModel m = item.getModel();
                if (m != null) {
                    mediaModels.add(m);
                }
            }
            MediaCacheHolder.getInstance().setImageList(mediaModels);
        }

        if (mediaType == 1) {
            List<MediaModel> mediaModels = new ArrayList<>();
            for (MediaListItem<MediaModel> item : entityList) {
                MediaModel m = item.getModel();
                if (m != null) {
                    mediaModels.add(m);
                }
            }
            MediaCacheHolder.getInstance().setVideoList(mediaModels);
        }

        // The selection order is reloaded from the host for the selected group and then applied to
        // the adapter.
        if (actionCallback != null && selectedGroup != null) {
            Map<MediaModel, SparseIntArray> orderedMedia = actionCallback.loadOrderedMedia(mediaType, selectedGroup.strGroupDisplayName);
            this.orderedMediaMap.clear();
            if (orderedMedia != null) {
                this.orderedMediaMap.putAll(orderedMedia);
            }
            applyOrderedMedia(this.orderedMediaMap);
        }
    }

    public final void loadNextPage() {
        // Raised before the request, so the request carries the number of the page being fetched;
        // it is called from load-more and from showMediaPage when a page is empty.
        pageIndex++;
        mediaPresenter.loadMedia(getContext(), mediaType, getUserVisibleHint() ? 0L : 300L, pageIndex, currentGroupName);
    }

    @Override
    public int getCurrentPage() {
        // Reports mediaType, not pageIndex, to the caller.
        return mediaType;
    }

    /**
     * A group counts as root when its parent path is null or empty; with no group it is false.
     */
    public final boolean isRootGroup() {
        if (selectedGroup == null)
            return false;
        return selectedGroup.strParentPath == null
                || selectedGroup.strParentPath.isEmpty();
    }

    /**
     * Choosing the group already selected, compared by display name, does nothing. Otherwise
     * paging restarts at 0, and the all-photos display name maps to the empty filter while any
     * other name is used as the filter.
     */
    public void selectGroup(MediaGroupItem item) {
        new StringBuilder().append("start loadMediaGroupInfo type = ").append(mediaType);
        if (getContext() == null) {
            return;
        }

        if (selectedGroup != null && selectedGroup.strGroupDisplayName.equals(item.strGroupDisplayName)) {
            return;
        }
        pageIndex = 0;
        selectedGroup = item;

        if (item.strGroupDisplayName.equals(getString(R.string.xy_module_home_album_select_all_photos))) {
            currentGroupName = "";
        } else {
            currentGroupName = item.strGroupDisplayName;
        }


        // The accumulated list is cleared and pushed to the adapter so the old group's rows
        // disappear before the new group loads.
        if (mediaList != null) {
            mediaList.clear();
            mediaAdapter.setNewData(mediaList);
        }

        setEmptyState(View.VISIBLE, 1);
        mediaPresenter.loadMedia(getContext(), mediaType, getUserVisibleHint() ? 0L : 300L, pageIndex, currentGroupName);

    }

    @Override
    public void selectGroupItem(MediaGroupItem groupItem) {
        // Only records the group without loading, so a later selectGroup call for the same name
        // returns early.
        this.selectedGroup = groupItem;
    }

    public final void refreshAdapter() {
        if (mediaAdapter != null) {
            // Rebinds every row; called when scrolling becomes idle.
            mediaAdapter.notifyDataSetChanged();
        }
    }

    /**
     * Wraps the model and both types into an ActionEvent for the shared action input. postValue
     * can be called from any thread, but several posts made before the main thread runs may be
     * delivered as the last one only.
     */
    public final void postSelectionEvent(MediaModel model, int type, int secondType) {
        MediaActionViewModel.ActionEvent selectionEvent = new MediaActionViewModel.ActionEvent(model, type, secondType);
        mediaActionViewModel.getActionInput().postValue(selectionEvent);
    }

}
