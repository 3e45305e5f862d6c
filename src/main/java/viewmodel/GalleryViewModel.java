package viewmodel;

import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;

import com.elnerex.mediasourcelib.model.MediaGroupItem;

/**
 * The gallery screen's state shared with its pages: the folder picked in the folder list.
 */
public class GalleryViewModel extends ViewModel {

    private final MutableLiveData<MediaGroupItem> selectedGroup = new MutableLiveData<>();

    public MutableLiveData<MediaGroupItem> getSelectedGroup() {
        return selectedGroup;
    }
}
