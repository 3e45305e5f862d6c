/*
 * Thin timing layer over the inherited SQLite helpers: each public method hands one batch insert,
 * batch delete, query or cleanup to the base class and then logs the elapsed milliseconds through
 * Logger. The insert and delete methods return early on a null or empty list, so no transaction is
 * opened for them.
 */
package app.kaka.logdb;

import android.database.sqlite.SQLiteDatabase;

import app.log.Logger;

import com.kaka.analysis.mobile.ub.db.KakaLogEntity;
import com.kaka.analysis.mobile.ub.db.dao.Order;

import java.util.List;

public class KakaLogDao extends KakaLogDaoBase {

    public KakaLogDao(SQLiteDatabase database) {
        super(database);
    }

    public void insertOrReplaceInTx(List<KakaLogEntity> list) {

        if (list == null || list.size() == 0) {
            return;
        }
        long start = System.currentTimeMillis();
        insertOrReplaceEntities(list);
        Logger.log("KakaLogDao", "insertOrReplaceInTx list.size=" + list.size() + ",cost=" + (System.currentTimeMillis() - start) + "ms");

    }

    public void deleteInTx(List<KakaLogEntity> list) {
        if (list == null || list.size() == 0) {
            return;
        }
        long start = System.currentTimeMillis();
        deleteEntities(list);
        Logger.log("KakaLogDao", "deleteInTx list.size=" + list.size() + ",cost=" + (System.currentTimeMillis() - start) + "ms");

    }

    public List<KakaLogEntity> queryAll(Order order, int limit) {
        long start = System.currentTimeMillis();
        List<KakaLogEntity> list = queryEntities(order, limit);
        // queryEntities catches its own failures and returns the list it built, possibly empty, so
        // the list is not null when its size is logged here.
        Logger.log("KakaLogDao", "queryAll list.size=" + list.size() + ",cost=" + (System.currentTimeMillis() - start) + "ms");
        return list;
    }

    /**
     * 1.删除早于maxTime以前的数据
     * 2.删除数据量超过maxCount的
     */
    public long deleteOverflow(int maxCount, long maxTime) {
        long start = System.currentTimeMillis();

        // Cutoff timestamp in epoch milliseconds: with start 10,000 and maxTime 3,000 the cutoff
        // is 7,000, and every row whose create_time is below 7,000 is removed.
        long time = start - maxTime;

        // Age-based deletion runs first, so the row-count cap below applies only to rows that
        // survived it.
        int countOver3Days = deleteOlderThan(time);
        long countOverLimit = deleteOverLimit(maxCount);
        Logger.log("KakaLogDao", "deleteOverFlow countOver3Days=" + countOver3Days + ",countOverLimit="
                + countOverLimit + ",cost=" + (System.currentTimeMillis() - start) + "ms");
        // Total rows removed by both passes; the int count widens to long for the sum.
        return countOver3Days + countOverLimit;

    }

}
