package com.elnerex.gallery.viewmodel;

import androidx.fragment.app.FragmentActivity;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;

import com.elnerex.gallery.GalleryManager;

import app.gallery.picker.GalleryPickerBase;
import app.gallery.picker.PermissionCallback;

/**
 * The gallery's media permission, shared by the fragments of one activity: a request goes to the
 * provider, and its answer is posted as an event.
 */
public class MediaPermissionViewModel extends ViewModel {

    public enum PermissionEvent {
        Grant, Deny
    }

    private final MutableLiveData<PermissionEvent> permissionEvent = new MutableLiveData<>();

    public MutableLiveData<PermissionEvent> getPermissionEvent() {
        return permissionEvent;
    }

    public void requestPermission(FragmentActivity activity) {
        GalleryPickerBase provider = GalleryManager.getInstance().getProvider();
        if (provider == null) {
            return;
        }
        provider.requestPermission(activity, new PermissionCallback() {
            @Override
            public void onGranted() {
                permissionEvent.setValue(PermissionEvent.Grant);
            }

            @Override
            public void onDenied() {
                permissionEvent.setValue(PermissionEvent.Deny);
            }
        });
    }
}
