/*
 * Adds or removes media-store rows for files on disk. insertMediaRecord classifies the path with
 * MediaFileUtils2 and checks that the file exists. It then fills title, display name, path,
 * modification time, size and a MIME type from getMimeType with a fallback, and inserts into the
 * external image or video collection. deleteFromMediaStore removes a video row by its stored path.
 */
package app.util2;

import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Context;
import android.net.Uri;
import android.provider.MediaStore;
import android.webkit.MimeTypeMap;

import com.dordeno.mobile.engine.model.VideoInfo;

import java.io.File;
import java.util.Locale;

import com.dordeno.mobile.engine.composite.local.util.MediaFileUtils2;
import ktx.util.ApplicationKt;

/**
 * Registers image and video files with the media store so other apps can see them; the TYPE_
 * constants match the values used for mediaType in insertMediaRecord.
 */
public class MediaStoreHelper {
    public static final int TYPE_NONE = 0;
    public static final int TYPE_IMAGE = 1;
    public static final int TYPE_AUDIO = 2;
    public static final int TYPE_VIDEO = 3;

    /**
     * Returns false only for a null context; any error from the delete is swallowed, and true
     * comes back whether or not a row matched.
     */
    public static boolean deleteFromMediaStore(Context context, String path) {
        if (context == null) {
            return false;
        }
        try {
            ContentResolver contentResolver = context.getContentResolver();
            String[] selectionArgs = {path};
            // Matches on the _data column, so only a video row whose stored path equals path
            // exactly is removed.
            contentResolver.delete(MediaStore.Video.Media.EXTERNAL_CONTENT_URI, "_data = ?", selectionArgs);
        } catch (Throwable unused) {
        }
        return true;
    }

    public static String getMimeType(String path) {
        if (path == null) {
            return null;
        }
        // Takes the text after the last dot, e.g. "a/clip.MP4" gives "MP4", lowercased to "mp4"
        // before lookup; with no dot, lastIndexOf gives -1 and the whole path is used.
        String extension = path.substring(path.lastIndexOf(".") + 1);
        MimeTypeMap singleton = MimeTypeMap.getSingleton();
        if (singleton == null) {
            return null;
        }
        // Locale.US keeps lowercasing independent of the device locale's case rules.
        return singleton.getMimeTypeFromExtension(extension.toLowerCase(Locale.US));
    }

    /**
     * Returns true once the insert call completes without throwing; videoInfo may be null, and
     * then duration and resolution are left out.
     */
    public static boolean insertMediaRecord(String path, VideoInfo videoInfo) {
        Uri uri;
        if (path == null || path.lastIndexOf(".") < 0) {
            return false;
        }
        ContentResolver contentResolver = ApplicationKt.getApp().getContentResolver();
        int fileType = MediaFileUtils2.getFileType(path);
        // TYPE_AUDIO is never chosen here; anything that is neither image nor video maps to
        // TYPE_NONE and is refused.
        int mediaType = MediaFileUtils2.isImageType(fileType) ? TYPE_IMAGE : MediaFileUtils2.isVideoType(fileType) ? TYPE_VIDEO : TYPE_NONE;
        if (mediaType == TYPE_NONE) {
            return false;
        }
        File file = new File(path);
        // isFile is false for missing paths and directories, so only existing regular files are
        // registered.
        if (!file.isFile()) {
            return false;
        }
        String name = file.getName();
        // The earlier dot check can pass on a directory name alone, e.g. "/a.b/clip", which fails
        // here.
        if (name.lastIndexOf(".") < 0) {
            return false;
        }
        // Title drops only the last extension, e.g. "clip.final.mp4" gives "clip.final".
        String title = name.substring(0, name.lastIndexOf("."));
        if (mediaType == TYPE_IMAGE) {
            ContentValues contentValues = new ContentValues(6);
            contentValues.put("title", title);
            contentValues.put("_display_name", file.getName());
            contentValues.put("_data", file.getPath());
            // Media-store date columns hold seconds, hence the division of the millisecond clock.
            contentValues.put("date_modified", Long.valueOf(System.currentTimeMillis() / 1000));
            contentValues.put("_size", Long.valueOf(file.length()));
            String mimeType = getMimeType(path);
            if (mimeType == null) {
                mimeType = "image/jpeg";
            }
            contentValues.put("mime_type", mimeType);
            uri = MediaStore.Images.Media.EXTERNAL_CONTENT_URI;
            try {
                contentResolver.insert(uri, contentValues);
            } catch (Exception unused) {
                return false;
            }
        } else if (mediaType != TYPE_VIDEO) {
            // This branch cannot run, because mediaType is only 1 or 3 at this point.
            return true;
        } else {
            // Two extra slots are reserved for duration and resolution when videoInfo is present.
            ContentValues contentValues = new ContentValues(videoInfo == null ? 6 : 8);
            contentValues.put("title", title);
            contentValues.put("_display_name", file.getName());
            contentValues.put("_data", file.getPath());
            contentValues.put("date_modified", Long.valueOf(System.currentTimeMillis() / 1000));
            contentValues.put("_size", Long.valueOf(file.length()));
            String mimeType = getMimeType(path);
            if (mimeType == null) {
                mimeType = "video/mp4";
            }
            contentValues.put("mime_type", mimeType);
            if (videoInfo != null) {
                int duration = videoInfo.duration;
                // Stored as width x height text, e.g. 1920 and 1080 give "1920x1080".
                String resolution = videoInfo.frameWidth + "x" + videoInfo.frameHeight;
                contentValues.put("duration", Integer.valueOf(duration));
                contentValues.put("resolution", resolution);
            }
            uri = MediaStore.Video.Media.EXTERNAL_CONTENT_URI;
            try {
                contentResolver.insert(uri, contentValues);
            } catch (Exception unused) {
                return false;
            }
        }
        return true;
    }
}
