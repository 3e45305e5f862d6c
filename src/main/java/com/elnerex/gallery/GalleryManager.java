/*
 * Holds process-wide gallery state, namely the settings, the picker provider and the current
 * folder name, in one lazily created instance that the gallery fragments read. It has two entry
 * points, launching GalleryActivity or adding MediaGalleryFragment to a container. Each sets the
 * fragment-only flag that GalleryBaseFragment.showMediaList reads to decide whether to finish the
 * activity.
 */
package com.elnerex.gallery;

import android.app.Activity;
import android.content.Intent;
import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.velmetix.egm_gallery.GalleryActivity;

import androidx.annotation.IdRes;

import app.gallery.picker.GalleryPickerBase;

public class GalleryManager {
    public static GalleryManager instance;
    public GallerySettings settings = new GallerySettings.Builder().build();

    public GalleryPickerBase provider = new GalleryPickerBase();

    public String currFolderName;

    /**
     * The first call creates the instance, and later calls return that same object.
     */
    public static GalleryManager getInstance() {
        if (instance == null) {
            instance = new GalleryManager();
        }
        return instance;
    }

    /**
     * After this, getProvider returns null until setProvider runs, and the fragments check for
     * that.
     */
    public void releaseProvider() {
        provider = null;
    }

    public String getCurrFolderName() {
        return currFolderName;
    }

    public GalleryPickerBase getProvider() {
        return provider;
    }

    public GallerySettings getSettings() {
        return settings;
    }

    public void setProvider(@NonNull GalleryPickerBase provider) {
        // A null argument is replaced by a default GalleryPickerBase, so only releaseProvider
        // leaves the field null.
        this.provider = provider == null ? new GalleryPickerBase() : provider;
    }

    public void setSettings(@NonNull GallerySettings settings) {
        this.settings = settings;
    }

    public boolean isChinaArea() {
        String countryCode = settings.getCountryCode();
        // TextUtils.equals returns false for a null country code.
        return TextUtils.equals(countryCode, "CN");
    }

    public boolean isEnabledPreview() {
        return settings.isEnabledPreview();
    }

    public void startGalleryActivity(Activity activity) {
        // The flag is set before the activity starts, so showMediaList will finish it after a
        // selection.
        settings.setOnlySupportFragment(false);
        Intent activityIntent = new Intent(activity, GalleryActivity.class);
        activity.startActivity(activityIntent);
    }

    public Fragment addGalleryFragment(FragmentActivity activity, @IdRes int containerViewId, boolean isFromAddClip) {
        settings.setOnlySupportFragment(true);
        Fragment fragment = MediaGalleryFragment.newInstanceWithAddClip(isFromAddClip);
        FragmentManager fragmentManager = activity.getSupportFragmentManager();
        FragmentTransaction transaction = fragmentManager.beginTransaction();
        // commit is asynchronous, so the returned fragment may not be attached yet.
        transaction.add(containerViewId, fragment).commit();
        return fragment;
    }

    public void setCurrFolderName(String currFolderDisplayName) {
        this.currFolderName = currFolderDisplayName;
    }

    /** Multi-select is on when the max count is above 1 or negative (-1: no limit). */
    public boolean isMultiSelect() {
        int count = settings.getMaxSelectCount();
        return count > 1 || count < 0;
    }
}
