/*
 * Stores QETemplatePackage rows through a greenDAO QETemplatePackageDao; each row is keyed in
 * practice by groupCode and selected by model value or class code. Reads keep the first row per
 * groupCode. replaceByModel clears one model before inserting, while replaceAll inserts without
 * deleting. None of the queries here catch exceptions, so database errors reach the caller.
 */
package app.template.dao;

import app.template.db.TemplateDaoSession;

import com.dordeno.mobile.template.TemplateModel;
import com.dordeno.mobile.template.db.QETemplatePackageDao;
import com.dordeno.mobile.template.model.QETemplatePackage;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class TemplatePackageDao implements TemplatePackageStore {

    /**
     * Public and non-final, so it can be reassigned after construction.
     */
    public QETemplatePackageDao dao;

    public static final String TAG = "QETemplateDaoPack";

    public TemplatePackageDao(TemplateDaoSession sessionDao) {
        this.dao = sessionDao.getTemplatePackageDao();
    }

    @Override
    public void deleteByModel(TemplateModel templateModel) {
        // Matches the Model column against templateModel.getValue(); templateModel must be
        // non-null.
        List<QETemplatePackage> list = dao.queryBuilder()
                .where(QETemplatePackageDao.Properties.Model.eq(templateModel.getValue()))
                .build()
                .list();

        dao.deleteInTx(list);
    }

    /**
     * No sort is applied, so which duplicate survives depends on the row order the database
     * returns; the result is never null.
     */
    @Override
    public List<QETemplatePackage> queryByModel(TemplateModel templateModel) {
        List<QETemplatePackage> list = dao.queryBuilder()
                .where(QETemplatePackageDao.Properties.Model.eq(templateModel.getValue()))
                .build()
                .list();


        if (list != null && list.size() != 0) {
            List<QETemplatePackage> visibleList = new ArrayList<>();
            Map<String, QETemplatePackage> map = new LinkedHashMap<>();
            for (QETemplatePackage gi : list) {
                if (!map.containsKey(gi.groupCode)) {
                    map.put(gi.groupCode, gi);
                    visibleList.add(gi);
                } else {
                    new StringBuilder().append("duplicate data when query All groupCode=").append(gi.groupCode);
                }
            }
            new StringBuilder().append("queryAll ").append(templateModel).append(" size=").append(visibleList.size());
            return visibleList;
        } else {
            return new ArrayList<>();
        }
    }

    @Override
    public boolean replaceByModel(TemplateModel templateModel, Iterable<QETemplatePackage> list) {
        // The old rows go first, so an input with no matching item still leaves this model with no
        // rows.
        deleteByModel(templateModel);
        Map<String, QETemplatePackage> map = new LinkedHashMap<>();
        for (QETemplatePackage item : list) {
            // Items with a null model, or with a model other than templateModel's value, are
            // skipped. Example: for model value X, items (g1,X), (g2,Y), (g1,X) insert only the
            // first g1 item.
            if (item.getModel() == null || !item.getModel().equals(templateModel.getValue())) {
                new StringBuilder().append("error model=").append(item.getModel()).append(", when replace model=")
                        .append(templateModel);
                continue;
            }
            if (!map.containsKey(item.groupCode)) {
                map.put(item.groupCode, item);
            } else {
                new StringBuilder().append("duplicate data when replace All groupCode=").append(item.groupCode);
            }
        }
        new StringBuilder().append("replaceAll ").append(templateModel).append(" size=").append(map.values().size());

        // LinkedHashMap keeps input order for the insert; the method always reports true.
        dao.insertInTx(map.values());
        return true;
    }

    /**
     * Deduplicates only within the input, and the HashMap keeps no order; existing rows are not
     * deleted first.
     */
    @Override
    public boolean replaceAll(List<QETemplatePackage> value) {
        Map<String, QETemplatePackage> map = new HashMap<>();
        for (QETemplatePackage gi : value) {
            if (!map.containsKey(gi.groupCode)) {
                map.put(gi.groupCode, gi);
            } else {
                new StringBuilder().append("duplicate data when replace All groupCode=").append(gi.groupCode);
            }
        }
        dao.insertInTx(map.values());

        return true;
    }

    @Override
    public QETemplatePackage findByGroupCode(String groupCode) {
        List<QETemplatePackage> list = dao.queryBuilder()
                .where(QETemplatePackageDao.Properties.GroupCode.eq(groupCode))
                .build()
                .list();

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
    public void deleteByClassCode(String eTemplateClassCode) {
        List<QETemplatePackage> list = dao.queryBuilder()
                .where(QETemplatePackageDao.Properties.ClassCode.eq(eTemplateClassCode))
                .build()
                .list();
        dao.deleteInTx(list);
    }

    @Override
    public List<QETemplatePackage> queryByClassCode(String classCode) {
        List<QETemplatePackage> list = dao.queryBuilder()
                .where(QETemplatePackageDao.Properties.ClassCode.eq(classCode))
                .orderAsc(QETemplatePackageDao.Properties.OrderNo)
                .build()
                .list();
        if (list != null && list.size() != 0) {
            List<QETemplatePackage> visibleList = new ArrayList<>();
            Map<String, QETemplatePackage> map = new LinkedHashMap<>();
            for (QETemplatePackage gi : list) {
                if (!map.containsKey(gi.groupCode)) {
                    map.put(gi.groupCode, gi);
                    visibleList.add(gi);
                } else {
                    new StringBuilder().append("duplicate data when query All groupCode=").append(gi.groupCode);
                }
            }
            new StringBuilder().append("queryAll ").append(classCode).append(" size=").append(visibleList.size());
            return visibleList;
        } else {
            return new ArrayList<>();
        }
    }
}
