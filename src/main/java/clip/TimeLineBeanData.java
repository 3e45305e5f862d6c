/*
 * Holds one timeline clip's path, engine id, selection type and clip type, and picks a thumbnail
 * pool mode from the path's extension, with video as the default.
 */
package clip;

import android.text.TextUtils;

import com.dordeno.jallarix.supertimeline.bean.SelectBean;
import com.elnerex.gallery.widget.kit.supertimeline.thumbnail.model.BitMapPoolMode;

public class TimeLineBeanData {

    public int clipType;
    public String sourcePath;
    public String engineId;
    public BitMapPoolMode poolMode;
    public SelectBean.SelectType selectType;

    public TimeLineBeanData(String path, String engineId, SelectBean.SelectType selectType, int clipType) {
        this.engineId = engineId;
        this.selectType = selectType;
        this.clipType = clipType;
        // clip type 2 takes the engine id as its source
        if (clipType == 2) {
            this.sourcePath = engineId;
        } else {
            this.sourcePath = path;
        }

        // Video stays the mode when there is no extension or it is unlisted, e.g. "clip.mp4" or
        // "clip".
        poolMode = BitMapPoolMode.Video;

        // The extension always comes from path, even when clip type 2 made sourcePath the engine
        // id.
        String ext = getFileExtension(path);
        if (!TextUtils.isEmpty(ext)) {
            // Matches include the leading dot and ignore case, e.g. "a.GIF" gives ".GIF", which
            // selects Gif.
            if (ext.equalsIgnoreCase(".gif") || ext.equalsIgnoreCase(".webp")) {
                poolMode = BitMapPoolMode.Gif;
            } else if (ext.equalsIgnoreCase(".jpeg") || ext.equalsIgnoreCase(".jpg") || ext.equalsIgnoreCase(".png")
                    || ext.equalsIgnoreCase(".tif") || ext.equalsIgnoreCase(".tiff")
                    || ext.equalsIgnoreCase(".bmp")) {
                poolMode = BitMapPoolMode.Pic;
            }
        }
    }

    public static String getFileExtension(String path) {
        if( !TextUtils.isEmpty( path ) ) {
            try {
                int dotPos = path.lastIndexOf('.');
                // A dot at index 0 counts as no extension, so ".png" gives an empty string; a dot
                // only in a folder name, as in "dir.v1/clip", returns ".v1/clip".
                if (dotPos > 0) {
                    return path.substring(dotPos);
                }
            } catch (Throwable e) {
            }
        }

        return "";
    }
}
