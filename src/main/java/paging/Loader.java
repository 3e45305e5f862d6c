/*
 * Source of items that reports its load through the given callback.
 */
package paging;

import rv.DataItem;

public interface Loader<T extends DataItem> {
    void load(ListCallback<T> responseListener);
}
