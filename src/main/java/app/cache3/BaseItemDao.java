/*
 * Runs every query and delete on the table named by getTableName(), turning rows into items with
 * the subclass's cursorToItem and items into rows with itemToContentValues. All instances share
 * the writable database from the CacheDbHelper singleton. The list operations loop over the
 * single-item calls; inserts and updates are wrapped in one transaction.
 */
package app.cache3;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import java.util.ArrayList;
import java.util.List;

/**
 * The SQLite side of an {@link ItemDao} over one table of the composite cache database: queries and
 * deletes by a column's value (as parameters), inserts, and batches in one transaction. Subclasses
 * give the table, the row mapping and the key-based lookups.
 */
public abstract class BaseItemDao<T> implements ItemDao<T> {

    /** A column: its index in the table, type, whether it is the key, and name. */
    public static class Property {
        /**
         * The column's position in the table, usable with Cursor getters by index.
         */
        public final int columnIndex;
        public final Class<?> type;
        public final boolean primaryKey;
        public final String columnName;

        public Property(int columnIndex, Class<?> type, boolean primaryKey, String columnName) {
            this.columnIndex = columnIndex;
            this.type = type;
            this.primaryKey = primaryKey;
            this.columnName = columnName;
        }
    }

    protected final SQLiteDatabase database;

    protected BaseItemDao() {
        // Opens the database when the DAO is built, so CacheDbHelper must be set up before any
        // subclass is created.
        database = CacheDbHelper.getInstance().getWritableDatabase();
    }

    public abstract String getTableName();

    @Override
    public List<T> getItemsByField(String fieldName, String fieldValue) {
        // The field name is written into the SQL as it stands, so it must be a column of the
        // table; only the value is passed as a bound argument.
        return query(fieldName + "=?", new String[]{fieldValue});
    }

    @Override
    public List<T> getAllItem() {
        return query(null, null);
    }

    /**
     * A null selection and null args select every row. The cursor is closed even if mapping a row
     * throws, and no matching rows give an empty list.
     */
    private List<T> query(String selection, String[] args) {
        List<T> items = new ArrayList<>();
        try (Cursor cursor = database.query(getTableName(), null, selection, args, null, null, null)) {
            while (cursor.moveToNext()) {
                items.add(cursorToItem(cursor));
            }
        }
        return items;
    }

    @Override
    public void addItem(T item) {
        // A null item is skipped, so a list holding nulls still inserts the rest.
        if (item == null) return;
        ContentValues values = itemToContentValues(item);
        database.insert(getTableName(), null, values);
    }

    @Override
    public void addItems(List<T> items) {
        if (items == null) return;
        // If any insert throws, setTransactionSuccessful is never reached and endTransaction rolls
        // back every row of the batch.
        database.beginTransaction();
        try {
            for (T item : items) {
                addItem(item);
            }
            database.setTransactionSuccessful();
        } finally {
            database.endTransaction();
        }
    }

    @Override
    public void updateMultipleItems(List<T> items) {
        if (items == null) return;
        // Same transaction pattern as addItems, using the subclass's updateItem for each item.
        database.beginTransaction();
        try {
            for (T item : items) {
                updateItem(item);
            }
            database.setTransactionSuccessful();
        } finally {
            database.endTransaction();
        }
    }

    @Override
    public void removeItems(List<T> items) {
        if (items == null) return;
        // Unlike add and update, each removal runs on its own, outside a shared transaction.
        for (T item : items) {
            removeItem(item);
        }
    }

    @Override
    public void removeItemsByField(String fieldName, String fieldValue) {
        // Deletes every row whose column equals the value, which may be none or many rows.
        database.delete(getTableName(), fieldName + "=?", new String[]{fieldValue});
    }

    @Override
    public void removeItemsByField(String fieldName, List<String> values) {
        if (values == null) return;
        // Runs one delete per value, so a list of three values issues three statements.
        for (String value : values) {
            removeItemsByField(fieldName, value);
        }
    }
}
