package viewmodel;

import androidx.lifecycle.ViewModel;

import com.elnerex.gallery.model.MediaModel;

import java.util.ArrayList;
import java.util.List;

import entity.MediaListItem;

/**
 * The items handed in from outside that the media grid shows first, per media kind.
 */
public class SelectionViewModel extends ViewModel {
    public final List<MediaListItem<MediaModel>> videoItems = new ArrayList<>();
    public final List<MediaListItem<MediaModel>> photoItems = new ArrayList<>();

    public List<MediaListItem<MediaModel>> getVideoItems() {
        return videoItems;
    }

    public List<MediaListItem<MediaModel>> getPhotoItems() {
        return photoItems;
    }
}
