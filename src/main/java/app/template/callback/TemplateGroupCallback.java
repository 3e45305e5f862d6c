/*
 * Receives the results of three template-group requests, namely the group list, the group classes
 * and one specific group, each passed as its response object.
 */
package app.template.callback;

import com.dordeno.mobile.platform.template.api.model.SpecificTemplateGroupResponse;
import com.dordeno.mobile.platform.template.api.model.TemplateGroupClassResponse;
import com.dordeno.mobile.platform.template.api.model.TemplateGroupListResponse;

public interface TemplateGroupCallback {
    void onGroupList(TemplateGroupListResponse response);

    void onGroupClass(TemplateGroupClassResponse response);

    /**
     * 处理获取特定分组的回调
     */
    void onSpecificGroup(SpecificTemplateGroupResponse response);
}
