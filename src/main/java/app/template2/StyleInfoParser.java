/*
 * Opens a template file with QStyle and copies its id, category, layouts, type, names, export
 * size, configure count and dummy flag into an EngineStyleInfo. The names and external file list
 * are stored as JSON strings. The handle is destroyed in a finally block, so it is released on
 * success, on a failed open and on any thrown error.
 */
package app.template2;

import android.text.TextUtils;

import com.dordeno.jallarix.base.bean.engine.EngineStyleInfo;

import androidx.annotation.Nullable;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import jallarix.engine.base.QStyle;
import jallarix.utils.QSize;

public class StyleInfoParser {

    /**
     * The same values as the keys in StyleConstants; each one picks the language of a name
     * returned by getTemplateName.
     */
    public static final int keyCode1033 = 1033;
    public static final int keyCode1025 = 1025;
    public static final int keyCode4 = 4;

    /**
     * The style must already be created. Each non-empty name is stored under its key as decimal
     * text; for example, names for keys 4 and 1033 give {"4":…,"1033":…}. No names give "{}", and
     * a JSONException gives null.
     */
    public static String buildTemplateNamesJson(QStyle style) {
        String templateName = null;
        try {
            JSONObject jsonObject = new JSONObject();
            templateName = style.getTemplateName(keyCode4);
            if (!TextUtils.isEmpty(templateName)) {
                jsonObject.put(String.valueOf(keyCode4), templateName);
            }
            templateName = style.getTemplateName(keyCode1033);
            if (!TextUtils.isEmpty(templateName)) {
                jsonObject.put(String.valueOf(keyCode1033), templateName);
            }
            templateName = style.getTemplateName(keyCode1025);
            if (!TextUtils.isEmpty(templateName)) {
                jsonObject.put(String.valueOf(keyCode1025), templateName);
            }
            templateName = jsonObject.toString();
        } catch (JSONException e) {
            e.printStackTrace();
            templateName = null;
        }
        return templateName;
    }

    /**
     * Returns null when create fails or anything is thrown. When only the size query fails, the
     * width and height keep their defaults.
     */
    public static EngineStyleInfo loadStyleInfo(String templatePath) {

        int nRtn;
        EngineStyleInfo styleInfo = new EngineStyleInfo();
        QStyle styleHandle = null;
        try{
            styleHandle = new QStyle();
            nRtn = styleHandle.create(templatePath, null, 1);
            if (nRtn == 0) {
                styleInfo.mExtraMessage = externalFileInfosToJson(styleHandle.getExternalFileInfos());
                styleInfo.mTtid = styleHandle.getID();
                styleInfo.mCatagoryId = styleHandle.getCategroyID();
                styleInfo.mLayoutFlag = styleHandle.getSupportedLayouts();
                // The template type is worked out from the id through the QStyle helper, so mTtid
                // must be set first.
                styleInfo.mTemplateType = QStyle.QTemplateIDUtils.getTemplateType(styleInfo.mTtid);
                styleInfo.mTitle = buildTemplateNamesJson(styleHandle);
                QSize size = new QSize();
                nRtn = styleHandle.getThemeExportSize(size);
                if (nRtn == 0) {
                    styleInfo.mStreamWidth = size.mWidth;
                    styleInfo.mStreamHeight = size.mHeight;
                }
                styleInfo.mCfCount = styleHandle.getConfigureCount();
                styleInfo.bNeedDownload = styleHandle.getDummyFlag();
            }
            else {
                styleInfo = null;
            }
        } catch (Throwable t) {
            styleInfo = null;
        }
        finally {
            if(styleHandle != null){
                styleHandle.destroy();
            }
        }
        return styleInfo;
    }

    /**
     * Returns null for a null or empty array and whenever building the JSON throws. Otherwise it
     * returns an array with one object per entry holding fileID, subTemplateID and fileName.
     */
    @Nullable
    public static String externalFileInfosToJson(QStyle.QExternalFileInfo[] infos) {
        if (infos == null || infos.length == 0) {
            return null;
        }
        String json = null;
        try {
            JSONArray jsonArray = new JSONArray();
            for (QStyle.QExternalFileInfo info: infos) {
                JSONObject jsonObject = new JSONObject();
                jsonObject.put("fileID", info.fileID);
                jsonObject.put("subTemplateID", info.subTemplateID);
                jsonObject.put("fileName", info.fileName);
                jsonArray.put(jsonObject);
            }
            json = jsonArray.toString();
        } catch (Exception ignored) {

        }
        return json;
    }
}
