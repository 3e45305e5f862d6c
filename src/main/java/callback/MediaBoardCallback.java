/*
 * One host object implements all three calls, so it can follow the selection and its numbering as
 * they change and act on the confirmed list.
 */
package callback;

import android.util.SparseIntArray;

import com.elnerex.gallery.model.MediaModel;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * What the gallery's selection board reports: the selected media, their order numbers, and the
 * confirmed selection.
 */
public interface MediaBoardCallback {
    void onSelectedMediaChanged(List<MediaModel> selectedList);

    void onOrderMapChanged(Map<MediaModel, SparseIntArray> orderedIntArrayMap);

    void onConfirm(ArrayList<MediaModel> mediaModelList);
}
