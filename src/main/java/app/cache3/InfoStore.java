/*
 * Maps CacheInfo objects to rows of a two-column text table holding a cacheKey and a result. The
 * static create and drop methods let CacheDbHelper build or rebuild the table from its lifecycle
 * callbacks. Lookups go through the inherited getItemsByField, and updates and deletes match rows
 * on cacheKey through the class's database handle.
 */
package app.cache3;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.text.TextUtils;

import java.util.List;

import support.CacheInfo;

public class InfoStore extends BaseItemDao<CacheInfo> {

    public static final String TABLE_NAME = "ocv_info";

    /**
     * cursorToItem reads cursors by this index, so it must match the column's position in the
     * result, which createTable makes the first column.
     */
    public static final Property COLUMN_CACHE_KEY = new Property(0, String.class, true, "cacheKey");
    public static final Property COLUMN_RESULT = new Property(1, String.class, false, "result");

    public static void createTable(SQLiteDatabase db) {
        // Nothing in this statement makes cacheKey unique, so the same key can be stored more than
        // once, and findItem then returns only the first matching row.
        db.execSQL("CREATE TABLE IF NOT EXISTS " + "\"" + TABLE_NAME + "\" (" +
                "\"" + COLUMN_CACHE_KEY.columnName + "\" TEXT," + // 0: key
                "\"" + COLUMN_RESULT.columnName + "\" TEXT " + // 1: result
                ");");
    }

    public static void dropTable(SQLiteDatabase db) {
        db.execSQL("DROP TABLE IF EXISTS \"" + TABLE_NAME + "\"");
    }

    @Override
    public String getTableName() {
        return TABLE_NAME;
    }

    @Override
    public CacheInfo cursorToItem(Cursor cursor) {
        CacheInfo info = new CacheInfo();
        // NULL columns are checked first so they come back as null fields rather than going
        // through getString.
        info.setCacheKey(cursor.isNull(COLUMN_CACHE_KEY.columnIndex) ? null : cursor.getString(COLUMN_CACHE_KEY.columnIndex));
        info.setResult(cursor.isNull(COLUMN_RESULT.columnIndex) ? null : cursor.getString(COLUMN_RESULT.columnIndex));
        return info;
    }

    @Override
    public ContentValues itemToContentValues(CacheInfo info) {
        ContentValues contentValues = new ContentValues();
        // Null or empty fields are left out. In an update, that column then keeps its stored
        // value. For example, key "k" with an empty result writes only the key.
        if (!TextUtils.isEmpty(info.getCacheKey()))
            contentValues.put(COLUMN_CACHE_KEY.columnName, info.getCacheKey());
        if (!TextUtils.isEmpty(info.getResult()))
            contentValues.put(COLUMN_RESULT.columnName, info.getResult());
        return contentValues;
    }

    @Override
    public CacheInfo findItem(String cacheKey) {
        // Returns the first row whose cacheKey equals the argument, or null when no row matches.
        List<CacheInfo> list = getItemsByField(COLUMN_CACHE_KEY.columnName, cacheKey);
        if (list != null && list.size() > 0)
            return list.get(0);
        return null;
    }

    @Override
    public void updateItem(CacheInfo info) {
        ContentValues values = itemToContentValues(info);
        if (values == null) return;
        database
                .update(TABLE_NAME, values, COLUMN_CACHE_KEY.columnName + "=?"
                        , new String[]{info.getCacheKey() + ""});
    }

    @Override
    public void removeItem(CacheInfo info) {
        if (info == null) return;
        database.delete(TABLE_NAME, COLUMN_CACHE_KEY.columnName + "=?", new String[]{info.getCacheKey() + ""});
    }
}
