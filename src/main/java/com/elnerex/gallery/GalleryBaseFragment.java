/*
 * Runs a gallery screen that pairs a horizontal category strip with one child fragment per
 * category type, and reacts to media-loading callbacks from its list controller and import
 * presenter. onCreate builds the controllers and gets the activity-shared permission ViewModel.
 * onViewCreated then reads the show mode and provider from the GalleryManager singleton, computes
 * albumEnabled, builds the category list and picks the first tab. Picking a category goes through
 * a permission check, an optional provider prepare step and onTypeSelected, which scrolls the
 * strip, marks the selection, swaps the visible child fragment and sets the tab container. The
 * folder popup is built lazily and refreshed by group callbacks while it is showing. Selected
 * media go to the provider and are summarised to analytics before the activity may finish.
 */
package com.elnerex.gallery;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.PopupWindow;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;
import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import gallery.analytics.GalleryAnalytics;

import categories.CategoryHelper;

import com.elnerex.gallery.category.GalleryCategoryAdapter;
import com.elnerex.gallery.model.MediaModel;
import com.elnerex.gallery.viewmodel.MediaPermissionViewModel;
import com.elnerex.gallery.widget.GalleryCategorySelector;
import com.elnerex.mediasourcelib.model.MediaGroupItem;


import gallery.ui.FolderPopupWindow;

import app.gallery.importer.MediaGroupView;
import app.gallery.importer.MediaGroupViewDefaults;
import app.gallery.importer.MediaImportPresenter;
import app.gallery.importer.MediaImportView;
import app.gallery.importer.MediaListController;

import gallery.localmedia.LocalMediaFragment;

import permission.PermissionUtils;

import app.gallery.picker.GalleryPickerBase;

import source.OrderFileManager;
import source.SourceFragment;

import util.AlbumLauncher;
import util.MediaPermissions;
import app.util.ToastUtils;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

/**
 * Subclasses supply the layout through getLayoutId. That layout must hold rv_select_list,
 * fl_tab_container and fl_gallery_container, because initViews and showTabFragment look these up
 * by id.
 */
public abstract class GalleryBaseFragment extends Fragment
        implements MediaGroupView, MediaImportView {

    public MediaListController mediaLoader;
    public MediaImportPresenter eventHelper;

    public RecyclerView categoryList;

    public FrameLayout tabContainer;

    public MediaPermissionViewModel permissionViewModel;

    public CategoryHelper categoryHelper;

    /**
     * Registered as the type 0 fragment in initCategoryList, and also the source of the tab view
     * that updateTabVisibility attaches. Being final, the same instance is kept when the view is
     * rebuilt.
     */
    public final LocalMediaFragment tabHelper = new LocalMediaFragment();

    public GalleryPickerBase provider;

    public int sourceType;
    /**
     * Stays false until onViewCreated computes it. initCategoryList and initTabs both read it, so
     * it must be set before they run.
     */
    public boolean albumEnabled = false;

    /**
     * Created lazily by showFolderPopup. It is cleared in onDestroyView only when it is showing at
     * that moment.
     */
    public FolderPopupWindow folderPopup;

    public abstract int getLayoutId();

    @Override
    public void onCreate(@NonNull Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Both controllers are created here, before any view exists, so view-time callbacks can
        // use them. onDestroy detaches them.
        mediaLoader = new MediaListController(this, true);
        eventHelper = new MediaImportPresenter(this);
        // Scoped to the activity, so every fragment of that activity shares one instance. A Grant
        // event posted from any of them reaches handlePermissionEvent here.
        permissionViewModel = new ViewModelProvider(requireActivity())
                .get(MediaPermissionViewModel.class);
        categoryHelper = new CategoryHelper();
    }

    @NonNull
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater,
                             @NonNull ViewGroup container,
                             @NonNull Bundle savedInstanceState) {
        return inflater.inflate(getLayoutId(), container, false);
    }

    @Override
    public void onViewCreated(@NonNull View view, @NonNull Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        initViews(view);

        sourceType = GalleryManager.getInstance().getSettings().getShowMode();
        provider = GalleryManager.getInstance().getProvider();
        // All four conditions must hold at this moment: isGoogleOpen, show mode 2, a non-null
        // provider and a provider that is already ready. For example, mode 2 with a provider still
        // preparing gives false, so initTabs falls back to type 0.
        albumEnabled = GalleryManager.getInstance().getSettings().isGoogleOpen() && (sourceType == 2) && provider != null && provider.isReady();

        // initCategoryList must come before initTabs, because showTabFragment looks up fragments
        // that the helper registers.
        initCategoryList();
        initTabs();
        // Observing with the view lifecycle owner stops delivery once the view is destroyed.
        permissionViewModel.getPermissionEvent().observe(getViewLifecycleOwner(), this::handlePermissionEvent);
        GalleryAnalytics.trackEnter(getContext());
        // once the provider is ready, jump to the album category
        if (GalleryManager.getInstance().getSettings().isGoogleOpen() && categoryHelper.getPosition(5) >= 0) {
            // The posted task does nothing when the provider is already ready or the activity is
            // gone or finishing. Otherwise it starts prepare, whose callback goes through
            // onTypeSelected with type 5.
            io.reactivex.android.schedulers.AndroidSchedulers.mainThread().scheduleDirect(new Runnable() {
                @Override
                public void run() {
                    if (!getProvider(GalleryBaseFragment.this).isReady()) {
                        if (getActivity() == null || getActivity().isFinishing()) {
                            return;
                        }
                        getProvider(GalleryBaseFragment.this).prepare(() -> switchToAlbum(), getActivity());
                    }
                }

                private void switchToAlbum() {
                    switchType(GalleryBaseFragment.this, 5);
                }
            }, 300, TimeUnit.MILLISECONDS);
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
    }

    /**
     * Only Grant is acted on; any other event is ignored. Granting reloads the local media totals.
     */
    private void handlePermissionEvent(MediaPermissionViewModel.PermissionEvent event) {
        if (event == MediaPermissionViewModel.PermissionEvent.Grant) {
            mediaLoader.prepareLocalTotalMedia(getContext());
        }
    }

    /**
     * Must run before initCategoryList and updateTabVisibility, since they use categoryList and
     * tabContainer.
     */
    public final void initViews(View view) {
        categoryList = view.findViewById(R.id.rv_select_list);
        LinearLayoutManager layoutManager = new LinearLayoutManager(getContext());
        layoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        categoryList.setLayoutManager(layoutManager);
        tabContainer = view.findViewById(R.id.fl_tab_container);
    }

    /**
     * Recreates the helper if it is missing, initialises it with the albumEnabled flag computed
     * earlier, and registers tabHelper as type 0 before the adapter reads the categories.
     */
    public void initCategoryList() {
        if (categoryHelper == null) {
            categoryHelper = new CategoryHelper();
        }
        categoryHelper.init(getContext(), albumEnabled);
        categoryHelper.addFragment(0, tabHelper);
        GalleryCategorySelector.CategoryListener categoryListener = new GalleryCategorySelector.CategoryListener() {
            @Override
            public void onFolderMenuClick(int type) {
                // Without media permission the menu is not shown. Instead the shared ViewModel
                // asks for permission, and a Grant then reloads media through
                // handlePermissionEvent.
                if (hasPermission(GalleryBaseFragment.this, getContext())) {
                    showFolderMenu(GalleryBaseFragment.this);
                } else {
                    getPermissionViewModel(GalleryBaseFragment.this)
                            .requestPermission(requireActivity());
                }
            }

            @Override
            public void onCategorySelected(int type) {
                if (hasPermission(GalleryBaseFragment.this, getContext())) {
                    // A type 5 tap while the provider is not ready is deferred to prepare's
                    // callback. Any other type, or a ready provider, switches at once. Without
                    // permission nothing switches and only a toast appears.
                    if ((!getProvider(GalleryBaseFragment.this).isReady()) && (type == 5)
                            && getActivity() != null && !getActivity().isFinishing()) {
                        getProvider(GalleryBaseFragment.this).prepare(
                                () -> switchType(GalleryBaseFragment.this, type),
                                getActivity());
                    } else {
                        switchType(GalleryBaseFragment.this, type);
                    }
                } else {
                    ToastUtils.showToast(getContext(), getString(R.string
                            .xy_module_google_album_no_permission_txt));
                }
            }
        };

        GalleryCategoryAdapter adapter =
                new GalleryCategoryAdapter(categoryHelper.getCategories(), categoryListener);
        categoryList.setAdapter(adapter);
        // The helper keeps the same adapter instance that the strip displays.
        categoryHelper.setAdapter(adapter);
    }

    public final void initTabs() {
        boolean galleryFace = GalleryManager.getInstance().getSettings().isGalleryFace();
        // The first tab is 5 only when albumEnabled and isGalleryFace are both true; otherwise it
        // is 0.
        if (albumEnabled && galleryFace) {
            switchTab(5);
            updateTabVisibility(5);
        } else {
            switchTab(0);
            updateTabVisibility(0);
        }
    }

    public final void onTypeSelected(int type) {
        // Type 2 never swaps tabs here. SourceFragment subclasses go through the overridable
        // launchAlbumPicker. Others open from the activity with a multi-select flag computed as in
        // GalleryManager.isMultiSelect: max count 1 gives false, while 9 or -1 gives true. The
        // tab-switch analytics below runs for every type, including 2.
        if (type == 2) {
            if (this instanceof SourceFragment) {
                launchAlbumPicker();
            } else {
                int count = GalleryManager.getInstance().getSettings().getMaxSelectCount();
                AlbumLauncher.openFromActivity(requireActivity(), count > 1 || count < 0);
            }
        } else {
            categoryList.smoothScrollToPosition(categoryHelper.getPosition(type));
            categoryHelper.select(type);
            switchTab(type);
            updateTabVisibility(type);
        }
        GalleryAnalytics.trackTabSwitch(getContext(), CategoryHelper.typeNames.getTypeName(type));
    }

    public void launchAlbumPicker() {
        AlbumLauncher.openFromFragment(this);
    }

    /**
     * Exit and order-file events are always sent; counts are sent only for a non-empty list.
     * Durations are summed over all items. Items with source type 0 count as local, and those with
     * a non-empty eyeful id are also counted and appended with a trailing comma. Raw, 8k and bmp
     * are counted over all items, and the non-local count is size minus local. Example: items of
     * type 0 with id "a", type 0 with no id, and type 1 give local 2, 16k count 1, selectId "a,"
     * and non-local 1.
     */
    public final void reportMediaSelection(ArrayList<MediaModel> mediaModels) {
        GalleryAnalytics.trackExit(getContext(), "Next");
        GalleryAnalytics.trackOrderFile(getContext(), OrderFileManager.getInstance().getCurrentOrder());
        if (mediaModels != null && !mediaModels.isEmpty()) {
            StringBuilder selectId = new StringBuilder();
            int selectionPath = 0;
            int selectionRaw = 0;
            int selectionBmp = 0;
            int selection8k = 0;
            int selection16k = 0;
            int selectionLocal = 0;
            for (MediaModel mediaModel : mediaModels) {
                selectionPath += mediaModel.getDuration();
                if (mediaModel.getSourceType() == 0) {
                    selectionLocal++;
                    if (!TextUtils.isEmpty(mediaModel.getEyefulId())) {
                        selection16k++;
                        selectId.append(mediaModel.getEyefulId()).append(",");
                    }
                }
                if (mediaModel.isRaw()) {
                    selectionRaw++;
                }
                if (mediaModel.isIs8k()) {
                    selection8k++;
                }
                if (mediaModel.isBmp()) {
                    selectionBmp++;
                }
            }
            int selectionYoutube = mediaModels.size() - selectionLocal;
            GalleryAnalytics.trackPicCount(getContext(), selectionYoutube, selectionRaw, selectionBmp);
            GalleryAnalytics.trackVideoCount(getContext(), selectionLocal, selection8k);
            GalleryAnalytics.trackTemplateNextClick(getContext(), selectionYoutube, selectionLocal, selection16k, selectionPath, selectId.toString());
        }
    }

    /**
     * Only reports the exit and tells the provider the current show mode; it does not close
     * anything itself.
     */
    public void onPhysicalBack() {
        GalleryAnalytics.trackExit(getContext(), "physical_back");
        GallerySettings settings = GalleryManager.getInstance().getSettings();
        GalleryPickerBase provider = GalleryManager.getInstance().getProvider();
        if (provider != null) {
            provider.onModeChanged(settings.getShowMode());
        }
    }

    public final void switchTab(int type) {
        showTabFragment(type);
    }

    /**
     * For example, type 5 gives "Gallery5". showTabFragment uses the tag to tell whether that
     * fragment is already in the child manager.
     */
    public final String getFragmentTag(int type) {
        return "Gallery" + type;
    }

    /**
     * A type with no registered fragment returns before anything is committed. The target is added
     * only when it is neither added nor found by tag, which avoids a second add after recreation.
     * Every registered fragment, the target included, is hidden, and then the target is shown, so
     * it is the one left visible. Any exception goes to the provider's onError and is printed, not
     * rethrown.
     */
    public final void showTabFragment(int type) {
        FragmentManager fragmentManager = getChildFragmentManager();
        FragmentTransaction transaction = fragmentManager.beginTransaction();
        Fragment targetFragment = categoryHelper.getFragment(type);
        if (targetFragment == null) {
            return;
        }

        if (!targetFragment.isAdded() && fragmentManager.findFragmentByTag(getFragmentTag(type)) == null) {
            transaction.add(R.id.fl_gallery_container, targetFragment, getFragmentTag(type));
        }

        try {
            List<Fragment> fragmentList = categoryHelper.getFragments();
            for (Fragment fragment : fragmentList) {
                if (fragment != null) {
                    transaction.hide(fragment);
                }
            }
            transaction.show(targetFragment);
            transaction.commit();
        } catch (Exception e) {
            if (GalleryManager.getInstance().getProvider() != null) {
                GalleryManager.getInstance().getProvider().onError(e);
            }
            e.printStackTrace();
        }
    }

    /**
     * In show modes 0, 4 and 5 the container is cleared, and tabHelper's view is attached only for
     * type 0; other types hide the container. In any other mode the container is visible only for
     * type 4 and keeps its children. For example, mode 2 with type 4 gives visible.
     */
    public final void updateTabVisibility(int type) {
        GallerySettings settings = GalleryManager.getInstance().getSettings();
        if (settings.getShowMode() == 0
                || settings.getShowMode() == 4
                || settings.getShowMode() == 5) {
            tabContainer.setVisibility(View.VISIBLE);
            tabContainer.removeAllViews();
            if (type == 0) {
                tabHelper.attachTabView(tabContainer);
            } else {
                tabContainer.setVisibility(View.GONE);
            }
        } else {
            if (type != 4) {
                tabContainer.setVisibility(View.GONE);
            } else {
                tabContainer.setVisibility(View.VISIBLE);
            }
        }
    }

    /**
     * A popup that already has data is shown straight away. Otherwise it is created if needed and
     * filled from the controller's group list. The text built here records which path ran, for
     * trackFolderShow.
     */
    public final void showFolderPopup() {
        if (folderPopup != null && !folderPopup.isDataEmpty()) {
            folderPopup.showAtLocation(getView(), Gravity.CENTER, 0, 0);
            GalleryAnalytics.trackFolderShow("showPopWindowMenu: return ", getContext());
            return;
        }
        StringBuilder stringBuilder = new StringBuilder("");
        if (folderPopup == null) {
            stringBuilder.append("   new FolderListPopwindow");
            folderPopup = new FolderPopupWindow(getActivity(),
                    1,
                    folderListener);
        }

        List<MediaGroupItem> folderList = mediaLoader.getMediaGroupList(getActivity());
        // Only more than two groups count as ready, and the size check alone implies the other
        // two. With fewer, a local load starts and the popup shows loading until showGroupItems or
        // selectGroupItem refills it while it is showing.
        if (folderList != null && !folderList.isEmpty() && folderList.size() > 2) {
            stringBuilder.append("    initData ");
            folderPopup.setData(folderList);
        } else {
            stringBuilder.append("    prepareLocalTotalMedia");
            mediaLoader.prepareLocalTotalMedia(getContext());
            folderPopup.setLoading(true);
        }
        GalleryAnalytics.trackFolderShow(stringBuilder.toString(), getContext());
        folderPopup.showAtLocation(getView(), Gravity.CENTER, 0, 0);
    }

    /**
     * The passed item is not used. When the popup is showing, its data is reloaded from the
     * controller's current group list.
     */
    @Override
    public void selectGroupItem(MediaGroupItem groupItem) {
        if (mediaLoader == null) {
            GalleryAnalytics.trackFolder("onMediaGroupReady: return ", getContext());
            return;
        }

        PopupWindow popupWindow = folderPopup;
        if (popupWindow != null && popupWindow.isShowing()) {
            folderPopup.setData(mediaLoader.getMediaGroupList(getContext()));
        }
    }

    /**
     * Empty hook, called by folderListener after the title update; subclasses may override it.
     */
    public void onFolderSelected(MediaGroupItem groupItem) {

    }

    @Override
    public void showGroupItems(List<MediaGroupItem> groupItemList) {
        if (mediaLoader != null && folderPopup != null && folderPopup.isShowing()) {
            folderPopup.setData(mediaLoader.getMediaGroupList(getContext()));
        } else {
            GalleryAnalytics.trackFolder("onMediaGroupListReady: return ", getContext());
        }
    }

    /**
     * With no provider the activity is finished and nothing is reported. Otherwise the provider
     * receives the list first, then analytics run, and the activity finishes unless fragment-only
     * mode is set, which GalleryManager.addGalleryFragment does.
     */
    @Override
    public void showMediaList(ArrayList<MediaModel> modelArrayList) {
        GallerySettings settings = GalleryManager.getInstance().getSettings();
        GalleryPickerBase provider = GalleryManager.getInstance().getProvider();
        if (provider == null) {
            if (getActivity() != null) {
                getActivity().finish();
            }
            return;
        }
        provider.onMediaSelected(modelArrayList);
        reportMediaSelection(modelArrayList);
        if (!settings.isOnlySupportFragment() && getActivity() != null) {
            getActivity().finish();
        }
    }

    public void onImportSourceClick() {

    }

    /**
     * Field initialisers run before the constructor body, so the listener exists before
     * showFolderPopup can pass it to a new popup.
     */
    public final FolderPopupWindow.FolderSelectListener folderListener = new FolderPopupWindow.FolderSelectListener() {
        @Override
        public void onItemSelected(MediaGroupItem groupItem) {
            if (groupItem != null) {
                GalleryManager.getInstance().setCurrFolderName(groupItem.strGroupDisplayName);
                String strGroupDisplayName = groupItem.getStrGroupDisplayName();
                // A Facebook or Instagram group with flag -1 is replaced by the controller's own
                // group of that name. The category 0 title and onFolderSelected then use the
                // replacement.
                if ((TextUtils.equals("Facebook", strGroupDisplayName)
                        || TextUtils.equals("Instagram", strGroupDisplayName))
                        && groupItem.getlFlag() == -1L) {
                    if (TextUtils.equals("Facebook", strGroupDisplayName)) {
                        groupItem = mediaLoader.getFacebookGroup();
                    } else {
                        groupItem = mediaLoader.getInstagramGroup();
                    }
                }
                categoryHelper.updateTitle(groupItem.strGroupDisplayName, 0);
                onFolderSelected(groupItem);
            }
        }

        @Override
        public void onItemDownload(MediaGroupItem groupItem) {
            if (groupItem == null) {
                return;
            }
            // Flags -1001 and -1002 each start a login with a different code; other flags start
            // none. onImportSourceClick runs for every non-null item, whatever its flag.
            long flag = groupItem.lFlag;
            if (flag == -1001L) {
                mediaLoader.loginSns(28);
                GalleryAnalytics.trackSnsClick(getContext(), "facebook");
            } else if (flag == -1002L) {
                mediaLoader.loginSns(31);
                GalleryAnalytics.trackSnsClick(getContext(), "ins");
            }
            onImportSourceClick();
        }
    };

    @Override
    public void showMediaPage(List list, boolean isFinishLoad, int page) {
        MediaGroupViewDefaults.onEntitiesLoaded(this, list, isFinishLoad, page);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // The manager outlives this fragment, so the shared folder name is reset here.
        GalleryManager.getInstance().setCurrFolderName("");
        if (mediaLoader != null) {
            // Detaching stops the controllers calling back into this destroyed fragment.
            mediaLoader.detachView();
        }
        if (eventHelper != null) {
            eventHelper.detachView();
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        OrderFileManager.getInstance().release();
        // Only a showing popup is dismissed and dropped; one that is not showing is kept for the
        // next view of this instance.
        PopupWindow popupWindow = folderPopup;
        if (popupWindow != null && popupWindow.isShowing()) {
            folderPopup.dismiss();
            folderPopup = null;
        }
        if (categoryHelper != null) {
            categoryHelper.release();
        }
    }

    /**
     * Static helpers through which the anonymous listeners and the delayed task reach this
     * instance's members.
     */
    public static GalleryPickerBase getProvider(GalleryBaseFragment fragment) {
        return fragment.provider;
    }

    public static void switchType(GalleryBaseFragment fragment, int type) {
        fragment.onTypeSelected(type);
    }

    public static boolean hasPermission(GalleryBaseFragment fragment, Context context) {
        return fragment.checkMediaPermission(context);
    }

    public static MediaPermissionViewModel getPermissionViewModel(GalleryBaseFragment fragment) {
        return fragment.permissionViewModel;
    }

    public static void showFolderMenu(GalleryBaseFragment fragment) {
        fragment.showFolderPopup();
    }

    /**
     * A null context gives false. On API 33 and up the media permission set is checked, and on 34
     * and up the selected-media set as well. On every version, READ_EXTERNAL_STORAGE is the last
     * check. Any one fully granted set returns true.
     */
    public final boolean checkMediaPermission(Context context) {
        if (context == null) {
            return false;
        }
        if (Build.VERSION.SDK_INT >= 33) {
            if (PermissionUtils.hasAllPermissions(context, MediaPermissions.getMediaPermissions())) {
                return true;
            }
        }
        if (Build.VERSION.SDK_INT >= 34) {
            if (PermissionUtils.hasAllPermissions(context, MediaPermissions.getSelectedMediaPermissions())) {
                return true;
            }
        }
        return PermissionUtils.hasAllPermissions(context, Manifest.permission.READ_EXTERNAL_STORAGE);
    }

    @Override
    public int getCurrentPage() {
        return MediaGroupViewDefaults.getDefaultIndex(this);
    }

    /**
     * Default is true; subclasses may override it.
     */
    public boolean isFolderEnabled() {
        return true;
    }
}
