/*
 * Reads template data through the TemplateFileResolver in the init data, returning an empty string
 * or id 0 when no resolver was supplied. Each call goes through EngineContext.getTemplateListener,
 * which throws before init.
 */
package app.engine2;

import app.template5.TemplateFileResolver;

public class BubbleTemplateUtils {
    public static String getTemplateExternalFile(long templateId, int nCodeType, int id) {
        TemplateFileResolver templateListener = AppContextHolder.getTemplateListener();
        return templateListener != null ? templateListener.getTemplateExternalFile(templateId, nCodeType, id) : "";
    }

    public static Long getTemplateIdByUrl(String templateUrl) {
        Long l = 0L;
        TemplateFileResolver templateListener = AppContextHolder.getTemplateListener();
        return templateListener != null ? templateListener.queryTemplateId(templateUrl) : l;
    }

    public static String getTemplateUrl(Long templateId) {
        TemplateFileResolver templateListener = AppContextHolder.getTemplateListener();
        return templateListener != null ? templateListener.idToString(templateId) : "";
    }
}
