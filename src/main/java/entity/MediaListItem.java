/*
 * Adds only a typed getter over the inherited data; the constructor passes the item type and
 * header name straight through.
 */
package entity;

import data.adapter.PinnedHeaderItem;

/**
 * A cell of the media grid (the tree's pinned-header item); its model is the item's data.
 */
public class MediaListItem<T> extends PinnedHeaderItem<T> {

    public MediaListItem(T data, int itemType, String pinnedHeaderName) {
        super(data, itemType, pinnedHeaderName);
    }

    public T getModel() {
        return data;
    }
}
