/*
 * Receives one load's outcome together with the list of items it produced.
 */
package paging;

import java.util.List;

import rv.DataItem;

public interface ListCallback<T extends DataItem> {

    void onResult(Result2 result, List<T> data);

}
