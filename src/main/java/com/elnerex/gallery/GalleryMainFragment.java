package com.elnerex.gallery;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import com.elnerex.gallery.model.MediaModel;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import android.os.Handler;
import android.os.Looper;

import androidx.lifecycle.ViewModelProvider;

import com.elnerex.gallery.giphy.GiphySearchActivity;

import app.gallery.GalleryMediaViewModel;
import app.gallery.download.DownloadCallback;
import app.gallery.download.DownloadLauncher;
import app.gallery.giphy.GiphyCategoryFragment;
import app.gallery.picker.GalleryPickerBase;
import gallery.MediaFaceCache;
import app.util.ToastUtils;
import gallery.localmedia.LocalMediaFragment;

/**
 * The gallery page that GalleryManager puts into the host: a title bar, the local media grid and a confirm button.
 * It applies the settings' selection rules to each tap and hands the picked media to the provider.
 */
public class GalleryMainFragment extends Fragment {

    public static final int REQUEST_TRIM = 8002;
    public static final int REQUEST_PREVIEW = 8001;

    public final ArrayList<MediaModel> selectedList = new ArrayList<>();
    public TextView confirmView;
    private final Handler mainHandler = new Handler(Looper.getMainLooper());

    public static GalleryMainFragment newInstance(boolean isFromAddClip) {
        GalleryMainFragment fragment = new GalleryMainFragment();
        Bundle bundle = new Bundle();
        bundle.putBoolean("isFromAddClip", isFromAddClip);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.gallery_main_layout, container, false);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        view.findViewById(R.id.ivCancel).setOnClickListener(v -> onBackClick());
        confirmView = view.findViewById(R.id.tvConfirm);
        confirmView.setOnClickListener(v -> confirm(new ArrayList<>(selectedList)));
        updateConfirm();
        if (getChildFragmentManager().findFragmentById(R.id.galleryContent) == null) {
            getChildFragmentManager().beginTransaction()
                    .add(R.id.galleryContent, new LocalMediaFragment())
                    .commitNow();
        }
        // the gallery's media database (downloaded online media), as the media import started it
        MediaFaceCache.initDatabase(requireContext());
        // the online tab: Giphy's GIFs, and its search; a GIF picked there joins the selection once downloaded
        View giphyTab = view.findViewById(R.id.tvTabGiphy);
        GallerySettings settings = GalleryManager.getInstance().getSettings();
        giphyTab.setVisibility(settings.isGiphyOpen() && !settings.isOnlyLocalMedia() ? View.VISIBLE : View.GONE);
        giphyTab.setOnClickListener(v -> showTab(GiphyCategoryFragment.newInstance(0, false, false, false)));
        view.findViewById(R.id.tvTabLocal).setOnClickListener(v -> showTab(new LocalMediaFragment()));
        view.findViewById(R.id.ivGiphySearch).setOnClickListener(v -> GiphySearchActivity.start(
                getChildFragmentManager().findFragmentById(R.id.galleryContent), 0, false, false));
        new ViewModelProvider(requireActivity()).get(GalleryMediaViewModel.class).getMediaModel()
                .observe(getViewLifecycleOwner(), this::onOnlineMediaSelected);
    }

    private void showTab(Fragment tab) {
        getChildFragmentManager().beginTransaction().replace(R.id.galleryContent, tab).commitNow();
        requireView().findViewById(R.id.ivGiphySearch)
                .setVisibility(tab instanceof GiphyCategoryFragment ? View.VISIBLE : View.GONE);
    }

    /**
     * An item picked in an online tab: a remote one is downloaded first, then picked like a tap.
     */
    public void onOnlineMediaSelected(MediaModel model) {
        if (model == null) {
            return;
        }
        if (!model.isNeedDownload()) {
            onMediaClicked(model);
            return;
        }
        DownloadLauncher.INSTANCE.startDownload(Collections.singletonList(model), new DownloadCallback() {
            @Override
            public void onSuccess(@NonNull List<? extends MediaModel> mediaModelList) {
                mainHandler.post(() -> {
                    if (isAdded()) {
                        onMediaClicked(mediaModelList.get(0));
                    }
                });
            }

            @Override
            public void onFailure() {
                mainHandler.post(() -> {
                    if (isAdded()) {
                        ToastUtils.showToast(requireContext(), getString(R.string.gallery_online_load_failed));
                    }
                });
            }
        }, null);
    }

    /**
     * A tap on a grid item. With a single pick (max 1) the item is confirmed at once; otherwise it is added to or
     * removed from the selection, up to the maximum.
     */
    public void onMediaClicked(MediaModel model) {
        GallerySettings settings = GalleryManager.getInstance().getSettings();
        GalleryPickerBase provider = GalleryManager.getInstance().getProvider();
        if (provider != null) {
            provider.onMediaClicked(model);
        }
        if (selectedList.remove(model)) {
            updateConfirm();
            return;
        }
        if (!isSelectable(model)) {
            return;
        }
        int maxSelectCount = settings.getMaxSelectCount();
        if (maxSelectCount == 1) {
            ArrayList<MediaModel> list = new ArrayList<>();
            list.add(model);
            confirm(list);
            return;
        }
        if (maxSelectCount > GallerySettings.unsetValue && selectedList.size() >= maxSelectCount) {
            ToastUtils.showToast(requireContext(), getString(R.string.xy_module_album_template_enough_tip_text));
            return;
        }
        selectedList.add(model);
        updateConfirm();
    }

    /**
     * The provider's checks: a video long enough when a minimum is set, and a usable file.
     */
    public boolean isSelectable(MediaModel model) {
        GallerySettings settings = GalleryManager.getInstance().getSettings();
        GalleryPickerBase provider = GalleryManager.getInstance().getProvider();
        if (provider == null) {
            return false;
        }
        if (model.getSourceType() == 0 && settings.getMinVideoMaskDuration() > 0
                && !provider.isDurationValid(model.getDuration())) {
            return false;
        }
        if (!provider.isFileValid(model.getFilePath(), true)) {
            return false;
        }
        return true;
    }

    public void confirm(List<MediaModel> list) {
        if (list.isEmpty()) {
            return;
        }
        if (list.size() < GalleryManager.getInstance().getSettings().getMinSelectCount()) {
            ToastUtils.showToast(requireContext(),
                    getString(R.string.xy_module_album_template_selected_count_deficient_description));
            return;
        }
        GalleryPickerBase provider = GalleryManager.getInstance().getProvider();
        if (provider != null) {
            provider.onMediaSelected(list);
        }
    }

    /**
     * The trim screen's video: it replaces the same file in the selection, or is picked like a tap.
     */
    public void onMediaTrimmed(MediaModel model) {
        int index = selectedList.indexOf(model);
        if (index >= 0) {
            selectedList.set(index, model);
            updateConfirm();
        } else {
            onMediaClicked(model);
        }
    }

    public int indexOf(MediaModel model) {
        return selectedList.indexOf(model);
    }

    private void updateConfirm() {
        if (confirmView == null) {
            return;
        }
        confirmView.setVisibility(selectedList.isEmpty() ? View.GONE : View.VISIBLE);
        confirmView.setText(getString(R.string.gallery_confirm_count, selectedList.size()));
    }

    private void onBackClick() {
        GalleryPickerBase provider = GalleryManager.getInstance().getProvider();
        if (provider != null) {
            provider.onCancel();
        }
        if (getActivity() != null) {
            getActivity().finish();
        }
    }
}
