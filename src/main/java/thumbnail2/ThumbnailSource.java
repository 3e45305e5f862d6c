/*
 * Describes one timeline thumbnail source and, on construction, picks the bitmap pool mode from
 * the file extension of its resolved path. The extensions .gif and .webp map to Gif, common
 * still-image extensions map to Pic, and everything else, including no extension, stays Video.
 */
package thumbnail2;

import android.text.TextUtils;

import com.dordeno.jallarix.supertimeline.bean.SelectBean;
import com.elnerex.gallery.widget.kit.supertimeline.thumbnail.model.BitMapPoolMode;

public class ThumbnailSource {
    public String sourceId;
    public SelectBean.SelectType selectType;
    public int sourceType;
    public String path;
    public BitMapPoolMode poolMode;//缓存池类型

    public ThumbnailSource(String path, String sourceId, SelectBean.SelectType selectType, int sourceType) {
        this.sourceId = sourceId;
        this.selectType = selectType;
        this.sourceType = sourceType;
        // source type 2 takes its path from the source id
        if (sourceType == 2) {
            this.path = sourceId;
        } else {
            this.path = path;
        }
        poolMode = BitMapPoolMode.Video;
        // The extension is read from this.path after the branch, so for source type 2 the id is
        // what gets classified. For example, /sdcard/a.JPG gives .JPG and then Pic, since the
        // matching ignores case.
        String ext = getFileExtension(this.path);
        if (!TextUtils.isEmpty(ext)) {
            if (ext.equalsIgnoreCase(".gif") || ext.equalsIgnoreCase(".webp")) {
                poolMode = BitMapPoolMode.Gif;
            } else if (ext.equalsIgnoreCase(".jpeg")
                    || ext.equalsIgnoreCase(".jpg")
                    || ext.equalsIgnoreCase(".png")
                    || ext.equalsIgnoreCase(".tif")
                    || ext.equalsIgnoreCase(".tiff")
                    || ext.equalsIgnoreCase(".bmp")) {
                poolMode = BitMapPoolMode.Pic;

            }
        }

    }

    public static String getFileExtension(String path) {
        String extension = "";
        if (!TextUtils.isEmpty(path)) {
            try {
                int dotPos = path.lastIndexOf('.');
                // A dot at index 0 is not treated as an extension, so .gif alone yields an empty
                // string and Video. The extension keeps its dot and runs to the end of the path,
                // so dir.v2/clip yields .v2/clip.
                if (dotPos > 0) {
                    extension = path.substring(dotPos);
                }
            } catch (Throwable e) {

            }

        }
        return extension;
    }
}
