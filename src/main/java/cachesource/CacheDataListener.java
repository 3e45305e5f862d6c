/*
 * Generic over the item type, so each cache passes its own items.
 */
package cachesource;

import java.util.List;

/**
 * Receives the full list of items each time a cache's data source is loaded again.
 */
public interface CacheDataListener<T> {

    void onDataChanged(List<T> list);
}
