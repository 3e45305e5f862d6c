package viewmodel;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;

import com.elnerex.gallery.model.MediaModel;

/**
 * Passes a media item that one grid page added (a camera shot) to every grid page of the activity;
 * each page takes it when one of the event's two target types is its own.
 */
public class MediaActionViewModel extends ViewModel {

    public static class ActionEvent {
        private final MediaModel mediaModel;
        private final int targetType;
        private final int secondTargetType;

        public ActionEvent(MediaModel mediaModel, int targetType, int secondTargetType) {
            this.mediaModel = mediaModel;
            this.targetType = targetType;
            this.secondTargetType = secondTargetType;
        }

        public MediaModel getMediaModel() {
            return mediaModel;
        }

        public int getTargetType() {
            return targetType;
        }

        public int getSecondTargetType() {
            return secondTargetType;
        }
    }

    private final MutableLiveData<ActionEvent> action = new MutableLiveData<>();

    public MutableLiveData<ActionEvent> getActionInput() {
        return action;
    }

    public LiveData<ActionEvent> getActionOutput() {
        return action;
    }
}
