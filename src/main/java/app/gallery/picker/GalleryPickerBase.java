/*
 * Default picker hooks that subclasses override. As written, the base allows one selection, has no
 * default index, accepts every duration and file, supports no mode, returns null for the transcode
 * path and for parsed results, and ignores lifecycle, selection, permission and tracking events.
 * isReady and prepare form a pair: the base reports it is ready and runs the prepare callback at
 * once.
 */
package app.gallery.picker;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import com.elnerex.gallery.model.MediaModel;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class GalleryPickerBase {

    /**
     * -1 lies outside the three real modes, which are numbered 0 to 2.
     */
    public static final int MODE_NONE = -1;

    public static final int MODE_NORMAL = 0;
    public static final int MODE_MULTI = 1;
    public static final int MODE_CLIP = 2;

    public int getMaxSelectCount() {
        return 1;
    }

    /**
     * -1 is not a valid list index, so no item starts out selected.
     */
    public int getDefaultIndex() {
        return -1;
    }

    public boolean isDurationValid(long duration) {
        return true;
    }

    public boolean isEnabled() {
        return true;
    }

    /**
     * Returns false for every value, so the base supports none of the MODE_ constants.
     */
    public boolean isModeSupported(int mode) {
        return false;
    }

    /**
     * Does nothing and calls neither callback, so a caller waiting on them gets no answer from the
     * base.
     */
    public void transcodeMedia(List<MediaModel> modelList, final TranscodeCallback needTransCallback, final TranscodeListener transCallback) {
    }

    public boolean isFileValid(String filePath, boolean isNeedToast) {
        return true;
    }

    public String getTranscodePath(String strSrcFile) {
        return null;
    }

    public void setMode(int mode) {
    }

    public void setCallback(MediaResultListener callback, Activity activity) {
    }

    public void onActivityAttached(Activity activity) {
    }

    public void onPause() {
    }

    public void onActivityDestroyed(Activity activity) {
    }

    public int getMediaType(MediaModel model) {
        return 0;
    }

    public void onModeChanged(int model) {
    }

    public void onMediaListChanged(ArrayList<MediaModel> mediaList) {
    }

    public void onMediaSelected(List<MediaModel> mediaModels) {
    }

    public void onSelectionChanged(long duration, int selectSize) {
    }

    public int getImageRotation(String imagePath) {
        return 0;
    }

    public void onFinish() {
    }

    public void onCancel() {
    }

    public void onError(Exception e) {
    }

    public void release() {
    }

    public void trackEvent(Context context, String eventKey, HashMap<String, String> paramsMap) {
    }

    public void onMediaClicked(MediaModel mediaModel) {
    }

    public void onMediaBoardClick(int mediaBoardType, int position) {
    }

    /**
     * Returns null rather than an empty list, so callers must handle null.
     */
    public List<MediaModel> parseResult(Intent data) {
        return null;
    }

    public String getModeTitle(int mode) {
        return "";
    }

    public void requestPermission(Activity activity, PermissionCallback permissionCallback) {
    }

    public void requestStoragePermission(Activity activity, PermissionCallback permissionCallback) {
    }

    public void requestCameraPermission(PermissionCallback permissionCallback) {
    }

    public void requestAudioPermission(Activity activity, PermissionCallback permissionCallback) {
    }

    /** Whether the album source can be shown now; a provider that must prepare first says false. */
    public boolean isReady() {
        return true;
    }

    /** Prepares the album source for the activity, then runs onReady. */
    public void prepare(Runnable onReady, Activity activity) {
        // Runs onReady at once on the calling thread and ignores activity.
        onReady.run();
    }
}
