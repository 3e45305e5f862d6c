/*
 * Contract for storing and querying template packages by group code, model and class code;
 * TemplatePackageDao implements it over greenDAO.
 */
package app.template.dao;

import com.dordeno.mobile.template.TemplateModel;
import com.dordeno.mobile.template.model.QETemplatePackage;

import java.util.List;

/**
 * 接受内部处理异常，支持空数据；
 */
public interface TemplatePackageStore {

    QETemplatePackage findByGroupCode(String groupCode);

    void clearAll();

    /*
     * group item 增删改查*/
    void deleteByModel(TemplateModel templateModel);

    List<QETemplatePackage> queryByModel(TemplateModel templateModel);

    /**
     * Accepts any Iterable, so callers can pass a collection view rather than a list.
     */
    boolean replaceByModel(TemplateModel templateModel,
                           Iterable<QETemplatePackage> list);

    boolean replaceAll(List<QETemplatePackage> value);

    List<QETemplatePackage> queryByClassCode(String eTemplateClassCode);

    void deleteByClassCode(String eTemplateClassCode);
}
