/*
 * Contract for reading, deleting and replacing template info records by template code and group
 * code; TemplateInfoDao implements it over greenDAO.
 */
package app.template.dao;

import androidx.annotation.NonNull;

import com.dordeno.mobile.template.model.QETemplateInfo;

import java.util.List;

/**
 * 接受内部处理异常，支持空数据；
 */
public interface TemplateInfoStore {

    QETemplateInfo findByCode(String findCode);

    void clearAll();

    /*
     * group item 增删改查*/
    void deleteGroup(String groupCode);

    List<QETemplateInfo> queryGroup(String groupCode);

    QETemplateInfo findLastByCode(String findCode);

    void deleteTemplate(@NonNull QETemplateInfo value);

    boolean replaceTemplate(String templateCode, QETemplateInfo info);

    void saveAll(@NonNull List<QETemplateInfo> values);

    void removeByCode(String templateCode);

    boolean replaceGroup(String groupCode, List<QETemplateInfo> list);

    List<QETemplateInfo> queryGroupUnordered(String groupCode);

    /**
     * Takes templateCode first and groupCode second, the reverse of the order replaceGroup uses.
     */
    QETemplateInfo findByGroupAndCode(String templateCode, String groupCode);
}
