/*
 * Declares table operations on items of type T: add, update and remove, for single items, in
 * batches or by a field value; listing all items or listing by field; and converting between a
 * Cursor row and ContentValues.
 */
package app.db.dao;

import android.content.ContentValues;
import android.database.Cursor;

import java.util.List;

/**
 * 对表中的数据进行增删改查
 *
 */
public interface ItemDao<T> {
    void addItem(T item);


    void addItems(List<T> item);

    void updateItem(T item);

    void updateMultipleItems(List<T> items);

    void removeItem(T item);

    void removeItems(List<T> item);

    void removeItemsByField(String field, String value);

    void removeItemsByField(String field, List<String> value);

    T cursorToItem(Cursor cursor);


    ContentValues itemToContentValues(T item);

    List<T> getAllItem();

    List<T> getItemsByField(String filed, String value);
}
