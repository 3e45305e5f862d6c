/*
 * View contract for a grouped media browser: the presenter reads its Activity, Context, current
 * page and an item's position, and pushes group lists, paged media items with a has-more flag, and
 * a group selection.
 */
package app.gallery.importer;

import android.app.Activity;
import android.content.Context;

import com.elnerex.gallery.model.MediaModel;
import com.elnerex.mediasourcelib.model.MediaGroupItem;

import java.util.List;

import entity.MediaListItem;
import mvp.MvpView;

public interface MediaGroupView extends MvpView {
    Activity getActivity();

    int getCurrentPage();

    Context getContext();

    int findMediaIndex(MediaModel mediaModel);

    void showGroupItems(List<MediaGroupItem> mediaGroupItems);

    void showMediaPage(List<MediaListItem<MediaModel>> entityList, boolean isHasMore, int page);

    void selectGroupItem(MediaGroupItem mediaGroupItem);
}
