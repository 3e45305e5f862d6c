/*
 * Static helpers that open a template file in a native QStyle object, read one or more properties,
 * and destroy the object again. getXytExtInfo gathers the fullest set into an XytEngineInfo,
 * including a JSON title map keyed by numeric language ids and a JSON array of external-file
 * descriptors. The other QStyle readers each return a single value. Locale mapping and the bit
 * tests on 64-bit template ids work without any QStyle.
 */
package com.dordeno.engine.component.template.util;

import android.text.TextUtils;

import androidx.annotation.Keep;
import com.dordeno.engine.component.template.model.XytEngineInfo;

import java.util.Locale;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import jallarix.engine.base.QStyle;
import jallarix.utils.QSize;

@Keep
public class _QStyleUtil {

    private static final String LANG_CODE_ZH = "zh";
    private static final String LANG_CODE_EN = "en";
    private static final String LANG_CODE_AR = "ar";
    /**
     * These language ids are passed to getTemplateName and, as decimal strings, used as title JSON
     * keys: CHINESE_SIMPLE is "4", ENGLISH (0x409) is "1033", and ARAB (0x401) is "1025".
     */
    private static final int CHINESE_SIMPLE = 0x00000004;
    private static final int ENGLISH = 0x00000409;
    private static final int ARAB = 0x00000401;
    /**
     * Tests a single bit, bit 41, of a theme id.
     */
    private static final Long MV_THEME_ID_MASK = 0x0000020000000000l;

    /**
     * 8*8  隐藏标识位
     */
    private static final long XYT_INVISIABLE_FLAG = 0x4000000000000000L;


    /**
     * Returns null when create reports non-zero or when any Throwable occurs, and the finally
     * block destroys the QStyle on every path. The stream width and height stay at their defaults
     * when getThemeExportSize fails.
     */
    public static XytEngineInfo getXytExtInfo(String strPath) {

        XytEngineInfo xytEngineInfo = new XytEngineInfo();
        QStyle qStyle = null;
        try {
            qStyle = new QStyle();
            int nInitRet = qStyle.create(strPath, null, 1);
            if (nInitRet == 0) {

                xytEngineInfo.extraInfo = getXytExtInfoJsonStr(qStyle.getExternalFileInfos());
                xytEngineInfo.ttidLong = qStyle.getID();
                xytEngineInfo.catagoryID = qStyle.getCategroyID();
                xytEngineInfo.subPasterIds = qStyle.getSubPasterID();
                xytEngineInfo.layoutFlag = qStyle.getSupportedLayouts();
                xytEngineInfo.templateType = QStyle.QTemplateIDUtils.getTemplateType(xytEngineInfo.ttidLong);
                xytEngineInfo.title = getTitle(qStyle);

                QSize size = new QSize();
                if (qStyle.getThemeExportSize(size) == 0) {
                    xytEngineInfo.streamWidth = size.mWidth;
                    xytEngineInfo.streamHeight = size.mHeight;
                }

                xytEngineInfo.configureCount = qStyle.getConfigureCount();
                xytEngineInfo.needDownload = qStyle.getDummyFlag();
            } else {
                xytEngineInfo = null;
            }

        } catch (Throwable e) {
            e.printStackTrace();
            xytEngineInfo = null;
        } finally {
            if (qStyle != null) {
                qStyle.destroy();
            }
        }

        return xytEngineInfo;
    }

    /**
     * Returns null for a null or empty array, or when building the JSON fails. Otherwise it
     * returns an array of {fileID, subTemplateID, fileName} objects in input order.
     */
    private static String getXytExtInfoJsonStr(QStyle.QExternalFileInfo[] externalFileInfos) {
        if (externalFileInfos == null || externalFileInfos.length == 0) {
            return null;
        }
        String strExtInfo = null;
        try {
            JSONArray jsonArray = new JSONArray();
            for (QStyle.QExternalFileInfo info : externalFileInfos) {
                JSONObject jsonObject = new JSONObject();
                jsonObject.put("fileID", info.fileID);
                jsonObject.put("subTemplateID", info.subTemplateID);
                jsonObject.put("fileName", info.fileName);
                jsonArray.put(jsonObject);
            }
            strExtInfo = jsonArray.toString();
        } catch (Exception e) {
            e.printStackTrace();
        }

        return strExtInfo;
    }

    /**
     * Returns 0 for an empty path; otherwise it returns getTransitionDuration after create,
     * without checking the create result.
     */
    public static int getTranDuration(String strPath) {
        int nTranDuration = 0;
        if (TextUtils.isEmpty(strPath)) {
            return nTranDuration;
        }
        QStyle qStyle = new QStyle();
        qStyle.create(strPath, "", 0);
        nTranDuration = qStyle.getTransitionDuration();
        qStyle.destroy();
        return nTranDuration;
    }

    public static boolean getTranEditable(String strPath) {
        if (TextUtils.isEmpty(strPath)) {
            return false;
        }
        QStyle qStyle = new QStyle();
        qStyle.create(strPath, "", 0);
        boolean nTranEditable = qStyle.getTransitionEditable();
        qStyle.destroy();
        return nTranEditable;
    }

    /**
     * Returns true only when the template version is at least 0x030000.
     */
    public static boolean isSupportSubFx(String strPath) {
        if (TextUtils.isEmpty(strPath)) {
            return false;
        }
        boolean supported = false;
        QStyle qStyle = new QStyle();
        qStyle.create(strPath, "", 0);
        int version = qStyle.getVersion();
        if (version >= 0x030000) {
            supported = true;
        }
        qStyle.destroy();
        return supported;
    }

    /**
     * Returns 0 when create fails; the QStyle is destroyed in both cases.
     */
    public static int getStyleConfigCount(String strTemplate) {

        int nRet = 0;
        QStyle qStyle = new QStyle();
        int nInitRet = qStyle.create(strTemplate, null, 1);
        if (nInitRet == 0) {
            nRet = qStyle.getConfigureCount();
        }
        qStyle.destroy();
        return nRet;

    }

    /**
     * Returns 0 for an empty path or a failed create.
     */
    public static int getThemeCoverPos(String strTemplate) {
        if (TextUtils.isEmpty(strTemplate)) {
            return 0;
        }
        QStyle qStyle = new QStyle();
        int nInitRet = qStyle.create(strTemplate, null, 1);
        if (nInitRet == 0) {
            int nRet = qStyle.getThemeCoverPosition();
            qStyle.destroy();
            return nRet;
        } else {
            qStyle.destroy();
            return 0;
        }
    }

    /**
     * Concatenates the cover, body and back-cover scene items in that order and skips any part
     * that is null. For example, 1 cover, 3 body and 1 back item give a length-5 array with body
     * items at 1..3 and the back item at 4. Returns null for an empty path, a failed create, or
     * missing config info.
     */
    public static QStyle.QSlideShowSceCfgItem[] getSceneInfoArray(String strTemplate) {
        QStyle.QSlideShowSceCfgItem[] itemArray = null;

        if (TextUtils.isEmpty(strTemplate)) {
            return null;
        }

        QStyle qStyle = new QStyle();
        int nInitRet = qStyle.create(strTemplate, null, 1);

        if (nInitRet == 0) {
            QStyle.QSlideShowSceCfgInfo slideShowSceCfgInfo = qStyle.getSlideShowSceCfgInfo();

            if (slideShowSceCfgInfo != null) {
                int nSceneCount = 0;
                QStyle.QSlideShowSceCfgItem[] coverItem = slideShowSceCfgInfo.mCoverItem;

                if (coverItem != null) {
                    nSceneCount += coverItem.length;
                }

                QStyle.QSlideShowSceCfgItem[] bodyItem = slideShowSceCfgInfo.mBodyItem;
                if (bodyItem != null) {
                    nSceneCount += bodyItem.length;
                }

                QStyle.QSlideShowSceCfgItem[] lastItem = slideShowSceCfgInfo.mBackCoverItem;
                if (lastItem != null) {
                    nSceneCount += lastItem.length;
                }

                itemArray = new QStyle.QSlideShowSceCfgItem[nSceneCount];
                int nOffset = 0;
                if (coverItem != null) {
                    System.arraycopy(coverItem, 0, itemArray, 0, coverItem.length);
                    // nOffset now marks where body items start; it is advanced again below so the
                    // back-cover items follow directly after them.
                    nOffset = slideShowSceCfgInfo.mCoverItem.length;
                }

                if (bodyItem != null) {
                    System.arraycopy(bodyItem, 0, itemArray, nOffset, bodyItem.length);
                    nOffset += slideShowSceCfgInfo.mBodyItem.length;
                }

                if (lastItem != null) {
                    System.arraycopy(lastItem, 0, itemArray, nOffset, lastItem.length);
                }
            }
        }

        qStyle.destroy();

        return itemArray;
    }

    /**
     * A null locale, or a language other than zh, en or ar, falls back to ENGLISH.
     */
    public static int getLanguageId(Locale locale) {
        int layoutId = ENGLISH;
        if (locale != null) {
            String language = locale.getLanguage();
            if (TextUtils.equals(language, LANG_CODE_ZH)) {
                layoutId = CHINESE_SIMPLE;
            } else if (TextUtils.equals(language, LANG_CODE_EN)) {
                layoutId = ENGLISH;
            } else if (TextUtils.equals(language, LANG_CODE_AR)) {
                layoutId = ARAB;
            }
        }
        return layoutId;
    }

    /**
     * Parses the title JSON built by getTitle and reads the entry whose key is the decimal
     * language id. A missing key or unparsable JSON throws JSONException, which yields "".
     */
    public static String getTitleFromXytTitle(String xytTitle, Locale locale) {
        if (TextUtils.isEmpty(xytTitle)) {
            return "";
        }
        String title = "";
        try {
            JSONObject jsonObject = new JSONObject(xytTitle);
            title = (String) jsonObject.get(String.valueOf(getLanguageId(locale)));
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return title;
    }

    /**
     * Languages with an empty name are left out. For example, a template with only an English name
     * gives {"1033":"name"}. Returns null only if a JSON put fails.
     */
    private static String getTitle(QStyle qStyle) {
        try {
            JSONObject jsonObject = new JSONObject();
            String titleChina = qStyle.getTemplateName(CHINESE_SIMPLE);
            if (!TextUtils.isEmpty(titleChina)) {
                jsonObject.put(String.valueOf(CHINESE_SIMPLE), titleChina);
            }
            String titleEn = qStyle.getTemplateName(ENGLISH);
            if (!TextUtils.isEmpty(titleEn)) {
                jsonObject.put(String.valueOf(ENGLISH), titleEn);
            }
            String titleAr = qStyle.getTemplateName(ARAB);
            if (!TextUtils.isEmpty(titleAr)) {
                jsonObject.put(String.valueOf(ARAB),titleAr);
            }
            return jsonObject.toString();
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * 是否是mv主题
     */
    public static boolean isMVTheme(long lThemeID) {
        return ((lThemeID & MV_THEME_ID_MASK) != 0);
    }

    /**
     * Returns null if either create or getThemeExportSize reports non-zero, after destroying the
     * QStyle.
     */
    public static QSize getThemeTemplateSize(String strTemplate) {

        QStyle qStyle = new QStyle();
        if (qStyle.create(strTemplate, null, 1) != 0) {
            qStyle.destroy();
            return null;
        }

        QSize size = new QSize();
        if (qStyle.getThemeExportSize(size) != 0) {
            qStyle.destroy();
            return null;
        }

        qStyle.destroy();
        return size;
    }

    /**
     * Both 0 and 0x0100000000000000 count as "no theme".
     */
    public static boolean isNoneThemeID(long mTemplateId) {
        return 0x0100000000000000L == mTemplateId || 0 == mTemplateId;
    }

    /**
     * 模板是否可见，8*8 标识位
     */
    public static boolean isXytVisiable(long ttidLong) {
        return (ttidLong & XYT_INVISIABLE_FLAG) == 0;
    }
}
