/*
 * Maps a path to one of the three source type codes, using the media library's extension checks.
 */
package com.elnerex.gallery.model;

import com.elnerex.mediasourcelib.model.MediaFileUtils;

/**
 * The gallery's media source types, as MediaModel.sourceType holds them: 0 video, 1 picture, 2 gif.
 */
public class GalleryDef {
    public static final int TYPE_VIDEO = 0;
    public static final int TYPE_PHOTO = 1;
    public static final int TYPE_GIF = 2;

    /**
     * The source type of a file or url, by its extension.
     */
    public static int getSourceType(String path) {
        // Gif is tested before video, so a gif never comes out as a video; anything that is
        // neither, unknown extensions included, counts as a photo.
        if (MediaFileUtils.IsGifFileType(path)) {
            return TYPE_GIF;
        }
        if (MediaFileUtils.IsVideoFileType(MediaFileUtils.GetFileMediaType(path))) {
            return TYPE_VIDEO;
        }
        return TYPE_PHOTO;
    }
}
