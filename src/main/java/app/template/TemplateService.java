/*
 * Declares template lookup, fetching and search operations. getTemplateInfo and
 * getTemplateInfoList return their results directly, while the fetch, check, query and search
 * methods report through TemplateListener callbacks. setDownloadListener registers a
 * TemplateGroupCallback for downloads.
 */
package app.template;

import com.dordeno.mobile.platform.template.api.model.TemplateSearchKeyResponse;
import com.dordeno.mobile.platform.template.api.model.TemplateSearchV2Response;
import com.dordeno.mobile.template.TemplateModel;
import com.dordeno.mobile.template.listener.TemplateListener;
import com.dordeno.mobile.template.model.QETemplateInfo;
import com.dordeno.mobile.template.model.QETemplatePackage;

import app.template.callback.TemplateGroupCallback;

import java.util.HashMap;
import java.util.List;

public interface TemplateService {

    /**
     * Looks up a single template by its id within the given TemplateModel and returns it directly.
     */
    QETemplateInfo getTemplateInfo(TemplateModel templateModel, long templateId);

    /**
     * Reports a Boolean for the given secret code through the listener.
     */
    void checkTemplate(String secretCode, TemplateListener<Boolean> listener);

    // 获取模板信息
    void fetchTemplateInfo(String secretCode, TemplateListener<QETemplateInfo> listener);

    void prepareTemplate(TemplateModel templateModel);

    void setDownloadListener(TemplateGroupCallback callback);

    List<QETemplateInfo> getTemplateInfoList(TemplateModel templateModel);


    void fetchTemplateList(TemplateModel templateModel, TemplateListener<List<QETemplateInfo>> listener);

    void fetchTemplatePackages(TemplateModel templateModel, TemplateListener<List<QETemplatePackage>> listener);

    // 搜索模板
    void searchTemplates(String key, TemplateListener<HashMap<TemplateModel, List<TemplateSearchV2Response.Data>>> listener);

    /**
     * Pages through templates matching a keyword, using a page number and page size. Flags for
     * organic and new users, plus language, country and fromCache, are passed along with the
     * query.
     */
    void queryTemplates(String keyword, int page, int pageSize, boolean organic, boolean newUser, String language, String country, final TemplateListener<List<QETemplateInfo>> listener, boolean fromCache);

    /**
     * Delivers the search-key response for the given hotkey label through the listener.
     */
    void fetchSearchKeys(int hotkeyLabel, TemplateListener<TemplateSearchKeyResponse> listener);
}
