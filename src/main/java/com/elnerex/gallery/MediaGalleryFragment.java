/*
 * Drives a media-picking screen. It picks one of three board views by the gallery type in the
 * shared GalleryManager settings, wires the board's callbacks and enforces the selection limits.
 * Taps arrive through the activity-scoped GalleryMediaViewModel, are checked against the min and
 * max counts, and are added to the board. The board reports selection and ordering back into that
 * view model, and confirm hands the list to eventHelper for transcoding. Results from other
 * screens come back through onActivityResult, which either updates one item or imports a batch
 * through ImportHelper and the provider.
 */
package com.elnerex.gallery;

import android.app.Activity;
import android.content.Intent;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.SparseIntArray;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModelProvider;

import com.google.android.material.appbar.AppBarLayout;
import com.elnerex.gallery.board.BaseMediaBoardView;
import com.elnerex.gallery.board.MediaBoardView;
import com.elnerex.gallery.board.MediaTemplateEditBoardView;
import com.elnerex.gallery.board.MediaTemplatePipBoardView;
import com.elnerex.gallery.model.MediaModel;
import com.elnerex.mediasourcelib.model.MediaGroupItem;


import app.gallery.GalleryMediaViewModel;
import viewmodel.GalleryViewModel;

import app.gallery.picker.GalleryPickerBase;
import app.gallery.picker.MediaResultListener;

import common.ImportHelper;
import app.util.ToastUtils;


import callback.MediaBoardCallback;

import gallery.analytics.GalleryAnalytics;

import gallery.ui.GpDownloadProgressDialog;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * View and view-model references are public fields filled by initViews2 and onCreate, so code that
 * uses them needs onViewCreated to have run first.
 */
public class MediaGalleryFragment extends GalleryBaseFragment {

    /**
     * Request codes matched in onActivityResult. Results for either code replace one item on the
     * board through updateMedia.
     */
    public static final int REQUEST_PHOTO_MODEL = 8001;
    public static final int REQUEST_EXTRA_MEDIA = 8002;
    public static final int REQUEST_CODE_GALLERY = 100;
    public TextView faceTitleView;
    public BaseMediaBoardView mediaBoardView;
    public GalleryViewModel mediaViewModel;
    public GalleryMediaViewModel galleryViewModel;
    public GpDownloadProgressDialog templateViewModel;
    public ImageView cancelIcon;
    public TextView titleView;
    /**
     * Set only by onTitleRevealed and read by onAppBarOffsetChanged.
     */
    public boolean isTitleRevealed = false;

    /**
     * Must run before bindListeners, which dereferences cancelIcon and mediaBoardView without null
     * checks.
     */
    private void initViews2(View view) {
        cancelIcon = view.findViewById(R.id.ivCancel);
        AppBarLayout appBarLayout = view.findViewById(R.id.app_bar_layout);
        titleView = view.findViewById(R.id.tv_title);
        faceTitleView = view.findViewById(R.id.tvFaceTitle);
        appBarLayout.addOnOffsetChangedListener(this::onAppBarOffsetChanged);

        // Board speed uses the template-edit board and template PIP uses the PIP board. Every
        // other type, including the normal fallback from getGalleryType, uses the plain board.
        if (GallerySettings.GalleryType.GALLERY_TYPE_BOARD_SPEED == getGalleryType()) {
            mediaBoardView = view.findViewById(R.id.board_templete_edit_view);
        } else if (GallerySettings.GalleryType.GALLERY_TYPE_TEMPLATE_PIP ==
                getGalleryType()) {
            mediaBoardView = view.findViewById(R.id.board_templete_pip_view);
        } else {
            mediaBoardView = view.findViewById(R.id.board_view);
        }
        // Only the plain MediaBoardView receives the VIP flag, which comes from settings.isShowVip
        // through isDurationVisible.
        if (mediaBoardView instanceof MediaBoardView) {
            ((MediaBoardView)mediaBoardView).setShowVip(isDurationVisible());
        }
        mediaBoardView.setVisibility(View.VISIBLE);
        GallerySettings settings = GalleryManager.getInstance().getSettings();
        // Without settings, the duration state and the face title keep whatever the layout gives
        // them.
        if (settings != null) {
            mediaBoardView.setAllDurationState(settings.isShowDuration());
            faceTitleView.setVisibility(settings.isGalleryFace() ? View.VISIBLE : View.GONE);
        }
        Bundle bundle = getArguments();
        if (bundle != null) {
            // A missing key reads as false; newInstance stores no key, so only
            // newInstanceWithAddClip can turn this on.
            Boolean isFromAddClip = bundle.getBoolean("isFromAddClip", false);
            if (isFromAddClip) {
                mediaBoardView.setIfCameraInFinish(true);
            }
        }
    }

    /**
     * Analytics are logged first. The provider then gets the current show mode, and only then is
     * the host activity finished.
     */
    private void onBackClick(View v) {
        GalleryAnalytics.trackExit(getContext(), "back_icon");
        GallerySettings settings = GalleryManager.getInstance().getSettings();
        GalleryPickerBase provider = GalleryManager.getInstance().getProvider();
        if (provider != null) {
            provider.onModeChanged(settings.getShowMode());
        }
        if (getActivity() != null) {
            getActivity().finish();
        }
    }

    private void onAppBarOffsetChanged(AppBarLayout appBarLayout, int offset) {
        if (!isTitleRevealed) {
            Math.abs(offset);
        }
    }

    /**
     * Runs for each value posted to galleryViewModel's media model. With min and max both 1, the
     * tap goes to selectSingleMedia instead of addMedia. Otherwise an unselected item is refused
     * with a toast once the selected count equals a set max. For example, with max 9 and 9
     * selected, tapping a new item shows the toast, while tapping an already-selected one still
     * reaches addMedia.
     */
    private void onMediaClicked(MediaModel model) {
        GallerySettings settings = GalleryManager.getInstance().getSettings();
        int minSelectCount = settings.getMinSelectCount();
        int maxSelectCount = settings.getMaxSelectCount();

        if (minSelectCount == 1 && maxSelectCount == 1) {
            mediaBoardView.selectSingleMedia(model);
            return;
        }

        if (!mediaBoardView.isMediaSelected(model) &&
                maxSelectCount > GallerySettings.unsetValue &&
                mediaBoardView.getSelectedMediaCount() == maxSelectCount) {
            ToastUtils.showToast(getActivity(), getString(R.string.xy_module_album_template_enough_tip_text));
            return;
        }

        mediaBoardView.addMedia(model, false);
    }

    /**
     * Always attaches an empty bundle, so getArguments is non-null and isFromAddClip reads false.
     */
    public static MediaGalleryFragment newInstance() {
        MediaGalleryFragment MediaGalleryFragment = new MediaGalleryFragment();
        Bundle bundle = new Bundle();
        MediaGalleryFragment.setArguments(bundle);
        return MediaGalleryFragment;
    }

    /**
     * The Boolean is unboxed by putBoolean, so passing null throws a NullPointerException.
     */
    public static MediaGalleryFragment newInstanceWithAddClip(Boolean isFromAddClip) {
        MediaGalleryFragment MediaGalleryFragment = new MediaGalleryFragment();
        Bundle bundle = new Bundle();
        bundle.putBoolean("isFromAddClip", isFromAddClip);
        MediaGalleryFragment.setArguments(bundle);
        return MediaGalleryFragment;
    }

    @Override
    public int getLayoutId() {
        return R.layout.gallery_main_fragment_layout;
    }

    @Override
    public void onFolderSelected(MediaGroupItem item) {
        // Publishes the chosen folder through the activity-scoped view model rather than touching
        // the board directly.
        mediaViewModel.getSelectedGroup().setValue(item);
    }

    @Override
    public int findMediaIndex(MediaModel model) {
        if (mediaBoardView != null) {
            return mediaBoardView.getMediaPosition(model);
        }
        return -1;
    }

    /**
     * Bridges board events into galleryViewModel, and the confirm action into eventHelper.
     */
    public final void bindListeners() {
        cancelIcon.setOnClickListener(this::onBackClick);
        mediaBoardView.setMediaBoardCallback(new MediaBoardCallback() {
            @Override
            public void onSelectedMediaChanged(List<MediaModel> selectedList) {
                galleryViewModel.setModelList(selectedList);
            }

            @Override
            public void onOrderMapChanged(Map<MediaModel, SparseIntArray> orderedIntArrayMap) {
                // The map is copied because the LiveData holds a HashMap, which keeps the posted
                // value apart from the board's own map object.
                HashMap<MediaModel, SparseIntArray> map = new HashMap<>(orderedIntArrayMap);
                galleryViewModel.getOrderMap().setValue(map);
            }

            @Override
            public void onConfirm(ArrayList<MediaModel> mediaModelList) {
                // An empty or null confirm is ignored silently. A list shorter than the minimum
                // shows a toast; for example, with min 3 and 2 chosen, nothing is transcoded.
                if (mediaModelList == null || mediaModelList.isEmpty()) {
                    return;
                }

                int minMediaCount = GalleryManager.getInstance().getSettings().getMinSelectCount();
                if (mediaModelList.size() < minMediaCount) {
                    ToastUtils.showToast(getActivity(), getString(R.string.xy_module_album_template_selected_count_deficient_description));
                    return;
                }
                eventHelper.transcodeMediaList(mediaModelList);
            }
        });
    }

    public final void processSelectedMedia(List<MediaModel> mediaModels) {
        if (mediaModels == null) {
            return;
        }
        boolean isSingleSelect = false;
        GallerySettings settings = GalleryManager.getInstance().getSettings();
        if (settings != null) {
            // A maximum of 1 makes addMediaList treat the incoming list as a single selection.
            // Without settings, this stays false.
            isSingleSelect = settings.getMaxSelectCount() == 1;
            boolean isEightKToast = settings.getIs8kImageToast();
            if (isEightKToast) {
                // The resolution check runs only when a toast text is configured and exactly one
                // item arrives.
                if (!TextUtils.isEmpty(settings.getEightKToastText()) && mediaModels.size() == 1) {
                    // Only the image bounds are decoded to check for 8K resolution
                    BitmapFactory.Options options = new BitmapFactory.Options();
                    // Only outWidth and outHeight are filled and no pixels are allocated. If
                    // decoding fails, both are -1, so the check below cannot match.
                    options.inJustDecodeBounds = true;
                    // The origin path is preferred, and the file path is the fallback when the
                    // origin path is empty.
                    String path = mediaModels.get(0).getOriginPath();
                    if (TextUtils.isEmpty(path)) {
                        path = mediaModels.get(0).getFilePath();
                    }
                    if (!TextUtils.isEmpty(path)) {
                        BitmapFactory.decodeFile(path, options);
                        int height = options.outHeight;
                        int width = options.outWidth;
                        // Comparing the short and long sides makes the test independent of
                        // orientation. A 4320x7680 portrait gives short 4320 and long 7680, so the
                        // toast shows and nothing is added. A 7680x4000 image has short side 4000,
                        // so it is added.
                        int shortSide = Math.min(width, height);
                        int longSide = Math.max(width, height);
                        if (longSide >= 7680 && shortSide >= 4320) {
                            app.utils2.ToastUtils.showShort(getContext(), settings.getEightKToastText());
                            return;
                        }
                    }
                }

            }
        }
        mediaBoardView.addMediaList(mediaModels, isSingleSelect);
    }

    /**
     * Returns null before the view exists or after it is destroyed.
     */
    public ViewGroup getAdContainer() {
        if (getView() != null) {
            return getView().findViewById(R.id.gallery_ad);
        }
        return null;
    }

    /**
     * Falls back to the normal board type when the settings or their type are missing.
     */
    public final GallerySettings.GalleryType getGalleryType() {
        GallerySettings settings = GalleryManager.getInstance().getSettings();
        if (settings != null && settings.getGalleryType() != null) {
            return settings.getGalleryType();
        }
        return GallerySettings.GalleryType.GALLERY_TYPE_BOARD_NORAML;
    }

    /**
     * Gives the number of slots still free; with max 9 and 4 selected it returns 5. An unset max
     * or an unbound board yields the large constant meaning no limit. This method reads the
     * settings without a null check.
     */
    public final int getRemainingCount() {
        int maxMediaCount = GalleryManager.getInstance().getSettings().getMaxSelectCount();
        if (maxMediaCount > GallerySettings.unsetValue && mediaBoardView != null) {
            return maxMediaCount - mediaBoardView.getSelectedMediaCount();
        }
        // No selection limit
        return 1073741823;
    }

    /**
     * Makes the title fully opaque and records that, so later offset callbacks see the flag.
     */
    public void onTitleRevealed() {
        isTitleRevealed = true;
        titleView.setAlpha(1f);
    }

    /**
     * Observers are tied to the view lifecycle, so they stop when the view is destroyed and are
     * registered again by the next onViewCreated.
     */
    public final void observeViewModels() {
        galleryViewModel.getMediaModel().observe(getViewLifecycleOwner(), this::onMediaClicked);
        galleryViewModel.getOrderMap().observe(getViewLifecycleOwner(), new Observer<HashMap<MediaModel, SparseIntArray>>() {
            @Override
            public void onChanged(HashMap<MediaModel, SparseIntArray> mediaModelSparseIntArrayHashMap) {
            }
        });
    }

    /**
     * Logs one event per imported item, so an import of 3 items sends 3 events. Nothing is logged
     * once the activity is gone or finishing.
     */
    public final void trackGooglePhotoImport(int size) {
        if (getActivity() == null || getActivity().isFinishing() || size <= 0) {
            return;
        }
        for (int i = 0; i < size; i++) {
            GalleryAnalytics.trackVideoChoose(requireContext(), "Google_photo");
        }
    }

    /**
     * Returns settings.isShowVip, or false without settings; initViews2 feeds this into
     * setShowVip.
     */
    public final boolean isDurationVisible() {
        GallerySettings settings = GalleryManager.getInstance().getSettings();
        if (settings == null) return false;
        return settings.isShowVip();
    }

    /**
     * Does nothing without a provider. Otherwise the helper asks the provider to parse the intent,
     * then onResult runs the items through processSelectedMedia, including its 8K check, and
     * tracks the count. Cancel does nothing.
     */
    public final void handleImportResult(Intent data) {
        GalleryPickerBase provider = GalleryManager.getInstance().getProvider();
        if (provider == null) {
            return;
        }
        ImportHelper helper = new ImportHelper();
        helper.setListener(new MediaResultListener() {
            @Override
            public void onResult(@NonNull List<MediaModel> result) {
                processSelectedMedia(result);
                trackGooglePhotoImport(result == null ? 0 : result.size());
            }

            @Override
            @NonNull
            public List<MediaModel> parseResult(@NonNull Intent data) {
                return provider.parseResult(data);
            }

            @Override
            public void onCancel() {

            }

        });
        helper.start(data, requireActivity());
    }

    public void resetMediaViewType() {
        if (mediaBoardView == null) {
            return;
        }
        // Stops here if the board is unbound or has no list to work on.
        List<MediaModel> missionList = mediaBoardView.getMediaMissionList();
        if (missionList == null) {
            return;
        }
        // The loop runs over a copy, so addMedia may change the board's list without disturbing
        // the iteration.
        List<MediaModel> tempModelList = new ArrayList<>(mediaBoardView.getMediaMissionList());
        for (MediaModel mediaModel : tempModelList) {
            // Each item gets view type 2 and is then re-added to the board.
            mediaModel.setMediaViewType(2);
            mediaBoardView.addMedia(mediaModel, false);
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, @NonNull Intent data) {
        // mediaLoader sees every result before the request-code dispatch.
        super.onActivityResult(requestCode, resultCode, data);
        if (mediaLoader != null) {
            mediaLoader.handleActivityResult(requestCode, resultCode, data);
        }
        // Photo-model results update the board whatever the result code, as long as data carries
        // the item. Extra-media results also require RESULT_OK and a bound board.
        if (requestCode == REQUEST_PHOTO_MODEL) {
            if (data != null) {
                MediaModel mediaModel = data.getParcelableExtra("intent_photo_model");
                if (mediaModel != null) {
                    mediaBoardView.updateMedia(mediaModel);
                }
            }
        } else if (requestCode == REQUEST_EXTRA_MEDIA) {
            if (resultCode == Activity.RESULT_OK && data != null) {
                MediaModel mediaModel = data.getParcelableExtra("extrac_media_model");
                if (mediaModel != null && mediaBoardView != null) {
                    mediaBoardView.updateMedia(mediaModel);
                }
            }
        } else if (requestCode == 5001) {
            handleImportResult(data);
        }
    }

    @Override
    public void onCreate(@NonNull Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Both view models are scoped to the activity, so other fragments in the same activity
        // share the same instances.
        mediaViewModel = new ViewModelProvider(requireActivity()).get(GalleryViewModel.class);
        galleryViewModel = new ViewModelProvider(requireActivity()).get(GalleryMediaViewModel.class);
    }

    @Override
    public void onViewCreated(@NonNull View view, @NonNull Bundle savedInstanceState) {
        // The order matters: views are bound first, then listeners that use them, then observers
        // that can call onMediaClicked on the board.
        super.onViewCreated(view, savedInstanceState);
        initViews2(view);
        bindListeners();
        observeViewModels();
    }

    @Override
    public boolean isFolderEnabled() {
        // Template edit and PIP boards stay enabled while canAddMore is true. Otherwise, as for
        // all other boards, folders are enabled when max is negative or the view model's count is
        // below max. For example, max 5 with count 5 gives false.
        int maxMediaCount = GalleryManager.getInstance().getSettings().getMaxSelectCount();
        boolean result = true;
        if (mediaBoardView instanceof MediaTemplateEditBoardView || mediaBoardView instanceof MediaTemplatePipBoardView) {
            if (mediaBoardView.canAddMore()) {
                result = true;
            } else {
                if (maxMediaCount < 0) {
                    result = true;
                } else {
                    result = maxMediaCount > galleryViewModel.getMediaCount();
                }
            }
        } else {
            result = maxMediaCount < 0 || maxMediaCount > galleryViewModel.getMediaCount();
        }
        return result;
    }
}
