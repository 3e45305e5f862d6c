package viewmodel;

import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;

import com.elnerex.mediasourcelib.model.MediaGroupItem;

/**
 * The gallery screen's state shared with its pages: the folder picked in the folder list, and the signed-in Google
 * account that GoogleDisconnectDialog shows (nothing here signs in, so it stays empty).
 */
public class GalleryViewModel extends ViewModel {

    private final MutableLiveData<MediaGroupItem> selectedGroup = new MutableLiveData<>();

    public MutableLiveData<MediaGroupItem> getSelectedGroup() {
        return selectedGroup;
    }

    private String email;
    private String nickname;
    private String headUrl;

    public String getEmail() {
        return email;
    }

    public String getNickname() {
        return nickname;
    }

    public String getHeadUrl() {
        return headUrl;
    }
}
