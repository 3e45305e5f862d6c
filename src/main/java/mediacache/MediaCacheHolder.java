/*
 * One process-wide instance is created eagerly when the class loads, and everyone who calls
 * getInstance shares its two public lists.
 */
package mediacache;

import com.elnerex.gallery.model.MediaModel;

import java.util.ArrayList;
import java.util.List;

/**
 * Holds the models of the media grid's last photo page and last video page.
 */
public class MediaCacheHolder {
    private static final MediaCacheHolder INSTANCE = new MediaCacheHolder();

    public List<MediaModel> imageList = new ArrayList<>();
    public List<MediaModel> videoList = new ArrayList<>();

    public static MediaCacheHolder getInstance() {
        return INSTANCE;
    }

    /**
     * Stores the caller's list itself, not a copy, so later changes the caller makes show up here.
     */
    public void setImageList(List<MediaModel> imageList) {
        this.imageList = imageList;
    }

    public void setVideoList(List<MediaModel> videoList) {
        this.videoList = videoList;
    }
}
