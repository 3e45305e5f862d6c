/*
 * Generic contract for storing items of type T in a table. It covers lookups and removals by a
 * field's value, single and batch add, update and remove, lookup by key, and conversion between
 * cursor rows and ContentValues.
 */
package app.cache3;

import android.content.ContentValues;
import android.database.Cursor;

import java.util.List;

public interface ItemDao<T> {

    List<T> getItemsByField(String fieldName, String fieldValue);

    /**
     * get all items
     *
     * @return all items
     */
    List<T> getAllItem();

    void addItem(T item);

    void updateItem(T item);

    void addItems(List<T> items);

    void updateMultipleItems(List<T> items);

    void removeItem(T item);

    void removeItems(List<T> items);

    void removeItemsByField(String fieldName, String fieldValue);

    void removeItemsByField(String fieldName, List<String> values);

    T findItem(String key);

    T cursorToItem(Cursor cursor);

    ContentValues itemToContentValues(T item);
}
