/*
 * Stores QETemplateInfo rows, each carrying a group code and a template code, through a greenDAO
 * QETemplateInfoDao taken from the session. Group reads go through queryGroupInternal, which keeps
 * the first row per template code. Single lookups by code catch query exceptions and return null.
 * Replacements delete the old rows and then insert the new ones, each step in its own transaction.
 */
package app.template.dao;

import androidx.annotation.NonNull;

import app.template.db.TemplateDaoSession;

import com.dordeno.mobile.template.db.QETemplateInfoDao;
import com.dordeno.mobile.template.model.QETemplateInfo;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.greendao.query.QueryBuilder;

public class TemplateInfoDao implements TemplateInfoStore {

    public static final String TAG = "QETemplateDaoInfo";

    public final QETemplateInfoDao dao;

    public TemplateInfoDao(TemplateDaoSession sessionDao) {
        this.dao = sessionDao.getTemplateInfoDao();
    }

    /**
     * Returns a fresh list, empty rather than null when nothing matches, and does not catch query
     * exceptions. The first row seen per templateCode is kept, so with useOrder the lowest
     * OrderNoFromInfo wins. Example: rows A(3), B(1), A(2) sort to B(1), A(2), A(3), and the
     * result is B(1), A(2).
     */
    public final List<QETemplateInfo> queryGroupInternal(String groupCode, boolean useOrder) {
        long tagStart = System.currentTimeMillis();
        QueryBuilder<QETemplateInfo> builder = dao.queryBuilder();
        if (useOrder) {
            builder.orderAsc(QETemplateInfoDao.Properties.OrderNoFromInfo);
        }
        List<QETemplateInfo> list = builder.where(QETemplateInfoDao.Properties.GroupCode.eq(groupCode))
                .build()
                .list();
        if (list != null && list.size() != 0) {
            List<QETemplateInfo> visibleList = new ArrayList<>();
            Map<String, QETemplateInfo> map = new LinkedHashMap<>();
            for (QETemplateInfo info : list) {
                if (!map.containsKey(info.templateCode)) {
                    map.put(info.templateCode, info);
                    visibleList.add(info);
                } else {
                    new StringBuilder().append("duplicate data when query All templateCode=").append(info.templateCode);
                }
            }
            new StringBuilder().append("queryAll groupCode=").append(groupCode).append(" size=").append(visibleList.size())
                    .append(",cost=").append(System.currentTimeMillis() - tagStart).append("ms");
            return visibleList;
        } else {
            return new ArrayList<>();
        }
    }

    /**
     * Query exceptions are printed and give null. With several rows for one code, the first
     * returned is used, and no sort order is set.
     */
    @Override
    public QETemplateInfo findByCode(String findCode) {
        List<QETemplateInfo> list = null;
        try {
            list = dao.queryBuilder()
                    .where(QETemplateInfoDao.Properties.TemplateCode.eq(findCode))
                    .build()
                    .list();
        } catch (Exception e) {
            e.printStackTrace();
        }
        if (list != null && list.size() > 0) {
            return list.get(0);
        } else {
            return null;
        }
    }

    @Override
    public void clearAll() {
        dao.deleteAll();
    }

    @Override
    public void deleteGroup(String groupCode) {
        // Deletes what queryGroup returns, one row per templateCode, so further rows of the group
        // sharing a templateCode stay in the table.
        List<QETemplateInfo> queryList = queryGroup(groupCode);
        dao.deleteInTx(queryList);
    }

    @Override
    public List<QETemplateInfo> queryGroup(String groupCode) {
        return queryGroupInternal(groupCode, true);
    }

    @Override
    public QETemplateInfo findLastByCode(String findCode) {
        List<QETemplateInfo> list = null;
        try {
            list = dao.queryBuilder()
                    .where(QETemplateInfoDao.Properties.TemplateCode.eq(findCode))
                    .build()
                    .list();
        } catch (Exception e) {
            e.printStackTrace();
        }
        if (list != null && list.size() > 0) {
            return list.get(list.size() - 1);
        } else {
            return null;
        }
    }

    @Override
    public void deleteTemplate(QETemplateInfo value) {
        // Deletes the stored row found by value's templateCode, not value itself, so value need
        // not be a stored entity; it must be non-null.
        QETemplateInfo deleteItem = findByCode(value.templateCode);
        if (deleteItem != null) {
            dao.deleteInTx(deleteItem);
        }
    }

    @Override
    public boolean replaceTemplate(String templateCode, QETemplateInfo value) {
        long tagStart = System.currentTimeMillis();
        // The map holds the new value, which is written below after the old row is removed.
        Map<String, QETemplateInfo> map = new HashMap<>();
        map.put(templateCode, value);
        // Removes only the first stored row with this code before value is inserted; the method
        // then always reports true.
        removeByCode(templateCode);
        new StringBuilder().append("replace templateCode=").append(templateCode).append(" size=").append(map.values().size())
                .append(",cost=").append(System.currentTimeMillis() - tagStart).append("ms");
        dao.insertInTx(map.values());
        return true;
    }

    @Override
    public void saveAll(@NonNull List<QETemplateInfo> values) {
        // Writes with update rather than insert, all in one transaction.
        dao.updateInTx(values);
    }

    @Override
    public void removeByCode(String templateCode) {
        // When no row matches, item is null and nothing is deleted.
        QETemplateInfo item = findByCode(templateCode);
        if (item != null) {
            dao.deleteInTx(item);
        }
    }

    @Override
    public boolean replaceGroup(String groupCode, List<QETemplateInfo> list) {
        long tagStart = System.currentTimeMillis();
        // The group's rows are deleted before the list is checked, so an input whose items all
        // fail the checks still removes the rows deleteGroup finds.
        deleteGroup(groupCode);
        Map<String, QETemplateInfo> map = new HashMap<>();
        List<QETemplateInfo> valuesList = new ArrayList<>(list.size());
        for (QETemplateInfo info : list) {
            // Items of another group are skipped; info.groupCode must be non-null, or equals
            // throws.
            if (!info.groupCode.equals(groupCode)) {
                new StringBuilder().append("wrong groupCode=").append(info.groupCode).append(",when replace group=")
                        .append(groupCode);
                continue;
            }
            // Keeps the first item per templateCode, and valuesList keeps input order for the
            // insert. Example: [A1, B, A2] inserts A1 and B.
            if (!map.containsKey(info.templateCode)) {
                map.put(info.templateCode, info);
                valuesList.add(info);
            } else {
                new StringBuilder().append("duplicate data when replace All templateCode=").append(info.templateCode);
            }
        }
        new StringBuilder().append("replaceAll groupCode=").append(groupCode).append(" size=").append(map.values().size())
                .append(",cost=").append(System.currentTimeMillis() - tagStart).append("ms");
        dao.insertInTx(valuesList);
        return true;
    }

    @Override
    public List<QETemplateInfo> queryGroupUnordered(String groupCode) {
        return queryGroupInternal(groupCode, false);
    }

    @Override
    public QETemplateInfo findByGroupAndCode(String templateCode, String groupCode) {
        List<QETemplateInfo> list = null;
        try {
            list = dao.queryBuilder()
                    .where(QETemplateInfoDao.Properties.GroupCode.eq(groupCode))
                    .where(QETemplateInfoDao.Properties.TemplateCode.eq(templateCode))
                    .build()
                    .list();
        } catch (Exception e) {
            e.printStackTrace();
        }
        if (list != null && list.size() > 0) {
            return list.get(0);
        } else {
            return null;
        }
    }
}
