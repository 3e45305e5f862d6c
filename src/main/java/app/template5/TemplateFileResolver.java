/*
 * Maps template ids to external file paths and to strings, and maps local paths back to ids.
 */
package app.template5;

import android.content.Context;

public interface TemplateFileResolver {
    String getTemplateExternalFile(long templateId, int bizType, int fileType);

    String idToString(Long templateId);

    Long queryTemplateId(String localPath);

    String resolveTemplatePath(Context context, String type, String path);
}
