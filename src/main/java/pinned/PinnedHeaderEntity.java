/*
 * Adds nothing to MediaListItem, and the constructor passes the data, item type and header name
 * straight to it.
 */
package pinned;

import entity.MediaListItem;

/**
 * The media list controller's name for a grid cell; the grid reads the same cells.
 */
public class PinnedHeaderEntity<T> extends MediaListItem<T> {

    public PinnedHeaderEntity(T data, int itemType, String pinnedHeaderName) {
        super(data, itemType, pinnedHeaderName);
    }
}
