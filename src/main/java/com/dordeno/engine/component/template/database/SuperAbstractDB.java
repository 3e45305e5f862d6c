/*
 * Gives each table DAO the shared writable database and generic read, batch insert, batch remove,
 * batch update and delete-by-column steps. Subclasses supply the row mapping, the single-item
 * remove and update, and the table name.
 */
package com.dordeno.engine.component.template.database;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import java.util.ArrayList;
import java.util.List;

/**
 * Base of the plain-SQLite table DAOs of the template database (TellaVioDBHelper): subclasses map
 * rows to items and back; the list operations here run each batch in one transaction.
 */
public abstract class SuperAbstractDB<T> {

    protected SQLiteDatabase sdb;

    public SuperAbstractDB() {
        // Each DAO opens or reuses the helper's database when it is constructed.
        sdb = TellaVioDBHelper.getInstance().getWritableDatabase();
    }

    public abstract T cursorToItem(Cursor cursor);

    public abstract ContentValues itemToContentValues(T item);

    public abstract void removeItem(T item);

    public abstract void updateItem(T item);

    public abstract String getTableName();

    public List<T> getAllItem() {
        List<T> list = new ArrayList<>();
        // Null columns, selection and order select every column of every row, in no set order.
        Cursor cursor = sdb.query(getTableName(), null, null, null, null, null, null);
        try {
            while (cursor.moveToNext()) {
                T item = cursorToItem(cursor);
                // Rows mapped to null are skipped, so the list can be shorter than the table.
                if (item != null) {
                    list.add(item);
                }
            }
        } finally {
            cursor.close();
        }
        return list;
    }

    public void addItems(List<T> items) {
        if (items == null || items.isEmpty()) {
            return;
        }
        sdb.beginTransaction();
        try {
            for (T item : items) {
                ContentValues cv = itemToContentValues(item);
                // Items whose values map to null are skipped without an insert.
                if (cv != null) {
                    sdb.insert(getTableName(), null, cv);
                }
            }
            // This line is reached only when no item threw; without it, endTransaction rolls back
            // every insert of the batch.
            sdb.setTransactionSuccessful();
        } finally {
            sdb.endTransaction();
        }
    }

    public void removeItems(List<T> items) {
        if (items == null || items.isEmpty()) {
            return;
        }
        sdb.beginTransaction();
        try {
            for (T item : items) {
                removeItem(item);
            }
            sdb.setTransactionSuccessful();
        } finally {
            sdb.endTransaction();
        }
    }

    public void removeItemsByField(String columnName, String value) {
        // The column is quoted as an identifier and the value is bound to ?. For example, ("name",
        // "a") deletes every row whose name is a, outside any transaction.
        sdb.delete(getTableName(), "\"" + columnName + "\"=?", new String[]{value});
    }

    public void updateMultipleItems(List<T> items) {
        if (items == null || items.isEmpty()) {
            return;
        }
        sdb.beginTransaction();
        try {
            for (T item : items) {
                updateItem(item);
            }
            sdb.setTransactionSuccessful();
        } finally {
            sdb.endTransaction();
        }
    }
}
