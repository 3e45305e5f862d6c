/*
 * Keeps shared gallery state in one static instance: all media, the photo list, the selected items
 * and an ordered flag. getInstance creates that instance on first call without locking. The
 * setters copy the given elements into the existing lists, so lists returned by the getters stay
 * the same objects and see later changes; a null argument leaves a list unchanged.
 */
package app.gallery.ui;

import com.elnerex.gallery.model.MediaModel;

import java.util.ArrayList;
import java.util.List;

public class MediaSelection {
    public static MediaSelection instance;
    public List<MediaModel> photoList = new ArrayList<>();
    public List<MediaModel> allMedia = new ArrayList<>();
    public List<MediaModel> selectedList = new ArrayList<>();
    public boolean ordered;

    public static MediaSelection getInstance() {
        if (instance == null)
            instance = new MediaSelection();
        return instance;
    }

    public List<MediaModel> getAllMedia() {
        return allMedia;
    }

    public List<MediaModel> getPhotoList() {
        return photoList;
    }

    public List<MediaModel> getSelectedList() {
        return selectedList;
    }

    public boolean isOrdered() {
        return ordered;
    }

    /**
     * Clears the flag, photoList and selectedList but keeps allMedia.
     */
    public void reset(){
        ordered=false;
        if (photoList!=null){
            photoList.clear();
        }
        if (selectedList!=null){
            selectedList.clear();
        }
    }
    public void setOrdered(boolean ordered) {
        this.ordered = ordered;
    }

    public void setAllMedia(List<MediaModel> allMedia) {
        if (allMedia == null) return;
        this.allMedia.clear();
        this.allMedia.addAll(allMedia);
    }

    public synchronized void setPhotoList(List<MediaModel> photoList) {
        if (photoList == null) return;
        this.photoList.clear();
        this.photoList.addAll(photoList);
    }

    public void setSelectedList(List<MediaModel> selectedList) {
        if (selectedList == null) return;
        this.selectedList.clear();
        this.selectedList.addAll(selectedList);
    }
}
