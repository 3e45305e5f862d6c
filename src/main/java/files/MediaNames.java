/*
 * Strips the folder, then the query part, then the extension, in that order.
 */
package files;

import android.text.TextUtils;

/**
 * Parts of a media file's name.
 */
public class MediaNames {
    /** The file name without folder and extension ("/a/b/clip.mp4" gives "clip"); "" for none. */
    public static String getBaseName(String path) {
        if (TextUtils.isEmpty(path)) {
            return "";
        }
        String name = path.substring(path.lastIndexOf('/') + 1);
        // A url such as "x/clip.mp4?t=1" loses "?t=1" before the extension is cut, giving "clip".
        int query = name.indexOf('?');
        if (query >= 0) {
            name = name.substring(0, query);
        }
        int dot = name.lastIndexOf('.');
        // dot > 0 keeps a name that starts with a dot whole: ".nomedia" stays ".nomedia", while
        // "clip.tar.gz" gives "clip.tar".
        return dot > 0 ? name.substring(0, dot) : name;
    }
}
