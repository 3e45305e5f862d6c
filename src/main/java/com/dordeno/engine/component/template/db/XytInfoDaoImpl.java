/*
 * Keeps two in-memory indexes of template records, one keyed by file path and one by ttid, in
 * front of the XytInfoDao store, and answers every query from them. The constructor loads all
 * stored rows, drops those whose file is gone or whose path repeats, and fills both maps. Later
 * inserts, updates and deletes change the maps first and then the store. Query methods never touch
 * the store and return either a single entry or a shallow HashMap copy.
 */
package com.dordeno.engine.component.template.db;

import com.dordeno.engine.component.template.database.XytInfoDao;
import com.dordeno.engine.component.template.model.FromType;
import com.dordeno.engine.component.template.model.XytInfo;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;

public class XytInfoDaoImpl implements IXytInfoDao {
    public final static String SUB_TAG = "--->XytDB-->";

    private XytInfoDao mXytInfoDao;

    /**
     * Keyed by file path, holding at most one record per path; the first record seen wins in the
     * constructor and on insert, and the last one wins on update.
     */
    private ConcurrentHashMap<String, XytInfo> mXytCacheMap = new ConcurrentHashMap<>();
    /**
     * Keyed by ttidLong; a later put replaces an earlier one, so this map can hold a record whose
     * path is indexed under a different record in mXytCacheMap.
     */
    private ConcurrentHashMap<Long, XytInfo> mQueryMap = new ConcurrentHashMap<>();

    public XytInfoDaoImpl() {
        long startTime = System.currentTimeMillis();
        mXytInfoDao = new XytInfoDao();
        List<XytInfo> queryList = mXytInfoDao.getAllItem();
        List<XytInfo> deleteList = new ArrayList<>();
        for (XytInfo dbXytInfo : queryList) {
            // Local records are kept without a file check; every other source must still have its
            // file on disk.
            if ((dbXytInfo.getFromType() != FromType.Local.value())
                    && !new File(dbXytInfo.getFilePath()).exists()) {
                //文件不存在的数据需要移除
                deleteList.add(dbXytInfo);
                continue;
            }

            // The ttid entry is written before the duplicate-path check, so a record that is
            // queued for deletion at the else branch still stays in mQueryMap.
            mQueryMap.put(dbXytInfo.ttidLong, dbXytInfo);
            if (!mXytCacheMap.containsKey(dbXytInfo.getFilePath())) {
                mXytCacheMap.put(dbXytInfo.getFilePath(), dbXytInfo);
            } else {
                deleteList.add(dbXytInfo);
            }
        }
        // All deletions go to the store in one call after the scan, and the list may be empty.
        mXytInfoDao.removeItems(deleteList);

        long endTime = System.currentTimeMillis();

        StringBuilder sb = new StringBuilder();
        sb.append("CacheMap=").append(mXytCacheMap.size())
                .append(",QueryMap=").append(mQueryMap.size())
                .append(",deleteList=").append(deleteList.size())
                .append(",cost=").append(endTime - startTime).append("ms");
    }

    @Override
    public void insertOrReplaceInTx(List<XytInfo> xytList) {
        // A null or empty list returns before either map or the store is touched.
        if (xytList == null || xytList.size() == 0) {
            return;
        }
        final long start = System.currentTimeMillis();

        List<XytInfo> insertList = new ArrayList<>();

        for (XytInfo dbTempInfo : xytList) {
            // For example, with three items where two share a path, mQueryMap gets all three,
            // mXytCacheMap keeps the first of the pair, and addItems receives two.
            mQueryMap.put(dbTempInfo.ttidLong, dbTempInfo);
            if (!mXytCacheMap.containsKey(dbTempInfo.getFilePath())) {
                mXytCacheMap.put(dbTempInfo.getFilePath(), dbTempInfo);
                insertList.add(dbTempInfo);
            }
        }

        mXytInfoDao.addItems(insertList);

        StringBuilder sb = new StringBuilder();
        sb.append("insert xytList.size=").append(xytList.size()).append(",insert.size=").append(insertList.size())
                .append(",cost=").append(System.currentTimeMillis() - start).append("ms");
    }

    @Override
    public void updateXytInfoList(List<XytInfo> xytList) {
        if (xytList == null || xytList.size() == 0) {
            return;
        }
        final long start = System.currentTimeMillis();

        List<XytInfo> updateList = new ArrayList<>();

        for (XytInfo dbTempInfo : xytList) {
            // Unlike insert, update overwrites both maps unconditionally and passes every item on,
            // duplicates included.
            mQueryMap.put(dbTempInfo.ttidLong, dbTempInfo);

            mXytCacheMap.put(dbTempInfo.getFilePath(), dbTempInfo);
            updateList.add(dbTempInfo);
        }

        mXytInfoDao.updateMultipleItems(updateList);

        StringBuilder sb = new StringBuilder();
        sb.append("update xytList.size=").append(xytList.size()).append(",insert.size=").append(updateList.size())
                .append(",cost=").append(System.currentTimeMillis() - start).append("ms");
    }

    @Override
    public void deleteXytInfo(XytInfo xytInfo) {
        if (xytInfo == null) {
            return;
        }

        mQueryMap.remove(xytInfo.ttidLong);
        mXytCacheMap.remove(xytInfo.filePath);

        // Store rows are matched on the ttid column by its decimal string, so a ttid of 255 is
        // sent as "255".
        mXytInfoDao.removeItemsByField(XytInfoDao.TtidLong.columnName, String.valueOf(xytInfo.ttidLong));
    }

    @Override
    public void deleteXytInfoList(List<XytInfo> xytList) {
        if (xytList == null || xytList.size() == 0) {
            return;
        }

        for (XytInfo xytInfo : xytList) {
            mQueryMap.remove(xytInfo.ttidLong);
            mXytCacheMap.remove(xytInfo.filePath);
        }

        mXytInfoDao.removeItems(xytList);
    }

    @Override
    public HashMap<Long, XytInfo> queryAllTtidOnly() {
        // Shallow copy: the caller can change the returned map without affecting the cache, but
        // the XytInfo objects inside are the same instances.
        HashMap<Long, XytInfo> infoHashMap = new HashMap<>(mQueryMap);
        return infoHashMap;
    }

    @Override
    public HashMap<Long, XytInfo> queryAllWithOutDft() {
        HashMap<Long, XytInfo> installTemplate = new HashMap<>();

        // The key set is a live, weakly consistent view, so entries may be removed while it is
        // being iterated.
        Set<Long> set = mQueryMap.keySet();
        try {
            for (Long ttidInt : set) {
                // Skips keys whose entry was removed between reading the key set and this lookup.
                if (mQueryMap.get(ttidInt) != null) {
                    if (!mQueryMap.get(ttidInt).isTemplateDefault()) {
                        installTemplate.put(ttidInt, mQueryMap.get(ttidInt));
                    }
                }
            }
        } catch (Throwable e) {
            e.printStackTrace();
        }

        return installTemplate;
    }

    @Override
    public HashMap<String, XytInfo> queryAllPathOnly() {
        HashMap<String, XytInfo> infoHashMap = new HashMap<>(mXytCacheMap);
        return infoHashMap;
    }

    @Override
    public XytInfo queryByPath(String path) {
        // Returns null when no record has this path; a null path throws NullPointerException from
        // ConcurrentHashMap.
        XytInfo dbTempInfo = mXytCacheMap.get(path);
        return dbTempInfo;
    }

    @Override
    public XytInfo queryByTtid(long ttidInt) {
        // The long is boxed for the lookup, and the method returns null when the ttid is not
        // cached.
        XytInfo dbTempInfo = mQueryMap.get(ttidInt);
        return dbTempInfo;
    }

}
