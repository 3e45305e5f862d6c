/*
 * Declares the storage contract for XytInfo records: batch insert, update and delete, plus lookups
 * by ttid or by file path that return one record or a HashMap keyed the same way.
 */
package com.dordeno.engine.component.template.db;

import com.dordeno.engine.component.template.model.XytInfo;

import java.util.HashMap;
import java.util.List;

public interface IXytInfoDao {

    void insertOrReplaceInTx(final List<XytInfo> xytList);

    void updateXytInfoList(final List<XytInfo> xytList);

    void deleteXytInfo(XytInfo xytInfo);

    void deleteXytInfoList(final List<XytInfo> xytList);

    HashMap<Long, XytInfo> queryAllTtidOnly();

    HashMap<Long, XytInfo> queryAllWithOutDft();

    HashMap<String, XytInfo> queryAllPathOnly();

    XytInfo queryByPath(String path);

    XytInfo queryByTtid(long ttid);

}
