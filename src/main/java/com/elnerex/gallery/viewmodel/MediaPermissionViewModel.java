/*
 * Turns a permission request into a Grant or Deny value on LiveData that every fragment of the
 * activity can observe.
 */
package com.elnerex.gallery.viewmodel;

import androidx.fragment.app.FragmentActivity;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;

import app.common2.PermissionManager;
import storage.StoragePermissions;

/**
 * The gallery's media permission, shared by the fragments of one activity: a request's answer is
 * posted as an event.
 */
public class MediaPermissionViewModel extends ViewModel {

    public enum PermissionEvent {
        Grant, Deny
    }

    private final MutableLiveData<PermissionEvent> permissionEvent = new MutableLiveData<>();

    public MutableLiveData<PermissionEvent> getPermissionEvent() {
        return permissionEvent;
    }

    /** Asks for the media permissions that the gallery reads with (those its route asks for). */
    public void requestPermission(FragmentActivity activity) {
        // Completion posts Grant and any error posts Deny. setValue needs the main thread, so the
        // request's callbacks must arrive there; LiveData keeps the last event, so a fragment that
        // starts observing later also receives it.
        PermissionManager.request(activity, StoragePermissions.all()).subscribe(
                () -> permissionEvent.setValue(PermissionEvent.Grant),
                error -> permissionEvent.setValue(PermissionEvent.Deny));
    }
}
