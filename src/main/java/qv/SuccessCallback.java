/*
 * Typed by the item type, so the list arrives without casting.
 */
package qv;

import java.util.List;

/**
 * The typed callback of a paging.DataSource2 load: it gets the list of a successful load only.
 */
public interface SuccessCallback<T> {
    void onLoaded(List<T> data);
}
