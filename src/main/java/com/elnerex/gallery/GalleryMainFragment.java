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
import java.util.List;

import app.gallery.picker.GalleryPickerBase;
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
