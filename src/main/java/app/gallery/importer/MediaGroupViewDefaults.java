/*
 * Static fallbacks keyed to a MediaGroupView: the default index is always -1, and the selection
 * and loading callbacks ignore their arguments and do nothing.
 */
package app.gallery.importer;

import com.elnerex.mediasourcelib.model.MediaGroupItem;

import java.util.List;

public final class MediaGroupViewDefaults {
    public static int getDefaultIndex(MediaGroupView view) {
        return -1;
    }

    public static void onGroupItemSelected(MediaGroupView view, MediaGroupItem item) {
    }

    public static void onEntitiesLoaded(MediaGroupView view, List entityList, boolean isHasMore, int page) {
    }

    public static void onGroupItemsLoaded(MediaGroupView view, List groupItemList) {
    }
}
