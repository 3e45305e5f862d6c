/*
 * Listener that gets each of the two lists' load results separately, failures included.
 */
package paging;

import java.util.List;

import rv.DataItem;

/**
 * @description：双data list监听器
 */
public interface DualListCallback<T extends DataItem, R extends DataItem> {

    void onPrimaryResult(Result2 result, List<T> data);


    void onSecondaryResult(Result2 result, List<R> data);

}
