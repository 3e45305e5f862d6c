/*
 * Data access for the kaka_log SQLite table, whose three columns (autoincrement id, text data,
 * non-null create_time) are described by the RouteTarget constants: label is the column name and
 * level the cursor index used when reading full rows. createTable must have run before any other
 * method touches the table. Batch inserts and deletes each run inside one transaction, while
 * queries and cleanup sort or filter by create_time. All instance methods share the public
 * database field. The query, over-limit and batch methods catch their exceptions instead of
 * propagating them.
 */
package app.kaka.logdb;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import app.analysis.RouteTarget;

import com.kaka.analysis.mobile.ub.db.KakaLogEntity;
import com.kaka.analysis.mobile.ub.db.dao.Order;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import kaka.analysis.AnalysisFacade;

public abstract class KakaLogDaoBase {

    public static final String TABLE_NAME = "kaka_log";
    /**
     * The indexes 0, 1 and 2 must match the column order in createTable, because readEntity reads
     * cursors opened with all columns by these positions.
     */
    public static final RouteTarget ID_PROPERTY = new RouteTarget(0, Long.class, true, "id");
    public static final RouteTarget DATA_PROPERTY = new RouteTarget(1, String.class, false, "data");
    public static final RouteTarget CREATE_TIME_PROPERTY = new RouteTarget(2, Long.TYPE, false, "create_time");

    public SQLiteDatabase database;

    public KakaLogDaoBase(SQLiteDatabase database) {
        this.database = database;
    }

    public static void createTable(SQLiteDatabase database) {
        database.execSQL("CREATE TABLE IF NOT EXISTS \"kaka_log\" (\""
                + ID_PROPERTY.label + "\" INTEGER PRIMARY KEY AUTOINCREMENT ,\""
                + DATA_PROPERTY.label + "\" TEXT,\""
                + CREATE_TIME_PROPERTY.label + "\" INTEGER NOT NULL "
                + ");");

    }

    public static void dropTable(SQLiteDatabase database) {
        database.execSQL("DROP TABLE IF EXISTS \"kaka_log\"");
    }

    public List<KakaLogEntity> queryEntities(Order order, int orderLimit) {

        List<KakaLogEntity> list = new ArrayList<>();

        Cursor cursor = null;
        try {
            // A null projection selects every column in table order; rows are sorted on
            // create_time in the direction order.getValue() gives and capped at orderLimit rows.
            cursor = database.query(
                    TABLE_NAME,
                    null,
                    null,
                    null,
                    null,
                    null,
                    CREATE_TIME_PROPERTY.label + " " + order.getValue(),
                    String.valueOf(orderLimit)
            );
            while (cursor.moveToNext()) {
                list.add(readEntity(cursor));
            }

        } catch (Exception e) {
            // On failure the rows read before the error are still returned.
            e.printStackTrace();
        } finally {
            if (cursor != null) {
                try {
                    cursor.close();
                } catch (Exception e) {
                }
            }
        }

        return list;
    }

    public long deleteOverLimit(int limit) {
        long count = 0;
        try {
            // Reads only create_time for the newest limit rows; the last of them is the oldest row
            // that is kept.
            Cursor cursor = database.query(
                    TABLE_NAME,
                    new String[]{CREATE_TIME_PROPERTY.label},
                    null,
                    null,
                    null,
                    null,
                    CREATE_TIME_PROPERTY.label + " " + Order.DESC,
                    String.valueOf(limit)
            );
            // With limit 500 and 800 rows, the last cursor row is the 500th newest, and only rows
            // strictly older than it are deleted, so rows sharing its timestamp survive. On an
            // empty table moveToLast finds no row and getLong throws into the catch below.
            cursor.moveToLast();
            long minCreateTime = cursor.getLong(cursor.getColumnIndex(CREATE_TIME_PROPERTY.label));
            cursor.close();
            count = database.delete(
                    TABLE_NAME,
                    CREATE_TIME_PROPERTY.label + "<?",
                    new String[]{minCreateTime + ""}
            );

        } catch (RuntimeException e) {
            //申请内存大小不够，说明无法申请到内存，那么清空表
            boolean isOutOfMemory = (e.getMessage() != null && e.getMessage().contains("allocate"));
            String exceptionName = e.getClass().getSimpleName();
            boolean hasName = exceptionName.contains("Allocation");

            // Only allocation-related failures, judged by the message text or the exception class
            // name, trigger the fallback; any other RuntimeException leaves count at 0.
            if (isOutOfMemory || hasName) {

                try {
                    //删除全部数据，而不采用drop table
                    count = database.delete(TABLE_NAME, null, null);

                } catch (Exception e2) {
                    //忽略
                }
                HashMap<String, String> properties = new HashMap<>();
                String name = e.getClass().getSimpleName();
                String mes = e.getMessage();
                properties.put("Exception", name + "," + mes);
                // The reported event carries the exception class simple name and message joined by
                // a comma.
                AnalysisFacade.onEvent("KakaAnalysis_deleteOverflow_Exception", properties);

            }
        }

        return count;

    }

    public void deleteEntities(List<KakaLogEntity> list) {

        try {
            //使用事务
            database.beginTransaction();
            // Every delete in the loop joins the one open transaction and is committed together.
            for (KakaLogEntity entity : list) {
                deleteEntity(entity);
            }
            // Reached only if every delete succeeded; otherwise endTransaction rolls all of them
            // back.
            database.setTransactionSuccessful();

        } catch (Throwable e) {

        }

        //结束事务
        try {
            // Kept outside the first try so the transaction is ended even after a failure in the
            // loop.
            database.endTransaction();

        } catch (Exception e) {

        }

    }

    public void insertOrReplaceEntities(List<KakaLogEntity> list) {
        try {
            //使用事务
            database.beginTransaction();
            for (KakaLogEntity entity : list) {
                // Same single-transaction pattern as deleteEntities: either all rows are written
                // or none are.
                insertOrReplace(entity);
            }
            database.setTransactionSuccessful();
        } catch (Throwable e) {

        }

        //结束事务
        try {
            database.endTransaction();
        } catch (Throwable e) {

        }

    }

    public int deleteOlderThan(long time) {
        int count = 0;
        // Strict less-than, so a row whose create_time equals the cutoff is kept.
        count = database.delete(TABLE_NAME, CREATE_TIME_PROPERTY.label + "<?", new String[]{time + ""});
        return count;

    }

    /**
     * Deletes the given entity by its id.
     */
    public final int deleteEntity(KakaLogEntity entity) {
        int count = 0;
        count = database.delete(TABLE_NAME, ID_PROPERTY.label + "=?", new String[]{entity.getId() + ""});
        return count;

    }

    public final KakaLogEntity readEntity(Cursor cursor) {
        KakaLogEntity entity = new KakaLogEntity();
        // Columns are read by position, relying on the index order described by the RouteTarget
        // constants.
        entity.setId(cursor.isNull(ID_PROPERTY.level)
                ? null : cursor.getLong(ID_PROPERTY.level));
        entity.setCreateTime(cursor.isNull(CREATE_TIME_PROPERTY.level)
                ? null : cursor.getLong(CREATE_TIME_PROPERTY.level));
        entity.setData(cursor.getString(DATA_PROPERTY.level));
        return entity;

    }

    public final long insertOrReplace(KakaLogEntity entity) {
        long count = 0;
        // replace performs INSERT OR REPLACE, so a row with the same id is overwritten; the return
        // value is the row id, or -1 on error.
        count = database.replace(TABLE_NAME, null, toContentValues(entity));
        return count;

    }

    public final ContentValues toContentValues(KakaLogEntity entity) {
        ContentValues values = new ContentValues();
        Long id = entity.id;
        // A null or zero id is left out so SQLite's autoincrement assigns a new one instead of
        // overwriting a row.
        if (id != null && id != 0) {
            values.put(ID_PROPERTY.label, entity.id);
        }
        String data = entity.data;
        if (data != null) {
            values.put(DATA_PROPERTY.label, data);
        }
        // create_time is always written because the column is declared NOT NULL.
        values.put(CREATE_TIME_PROPERTY.label, Long.valueOf(entity.createTime));
        return values;
    }


}
