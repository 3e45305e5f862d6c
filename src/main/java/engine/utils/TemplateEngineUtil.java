/*
 * Checks export templates and template function lists against the engine and wraps a few engine
 * operations. Universal exports are parsed from JSON into ImageTemplate. A template's
 * engineFunction array is compared with QEngine.getEngineSupportList: the result is 0 when every
 * entry is supported, 602 when one is missing, and 601 when the input or the support list is
 * unavailable. saveSlideShowStoryboard makes the session's asynchronous save blocking through
 * onSessionStateChanged, and the ttid helpers convert between long ids and 0x-prefixed hex text.
 */
package engine.utils;

import android.text.TextUtils;

import app.rule.config.ImageTemplate;
import report.EngineReportBuilder;

import com.google.gson.Gson;
import com.dordeno.mobile.engine.composite.local.localpre.LocalPre;
import com.dordeno.mobile.engine.composite.local.util.FileUtils;
import com.dordeno.mobile.engine.composite.log.CLogger;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashSet;
import java.util.List;
import java.util.Locale;
import java.util.Set;
import java.util.concurrent.atomic.AtomicBoolean;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import jallarix.engine.QEngine;
import jallarix.engine.base.QSessionState;
import jallarix.engine.slideshowsession.QSlideShowSession;
import jallarix.engine.storyboard.QStoryboard;
import jallarix.utils.QRect;

public class TemplateEngineUtil {

    /**
     * Returns 204 unless the config parses to a universal template with a process rule; in that
     * case it returns LocalPre's validation result. This is the same test as isUniversalExport.
     */
    public static int runUniversalExport(String cfgJson) {
        ImageTemplate exportData = ImageTemplate.parse(cfgJson);
        if (exportData != null && exportData.processRule != null && exportData.type.equalsIgnoreCase("universal")) {
            return LocalPre.validateExportData(exportData);
        }
        return 204;
    }

    /**
     * Empty text, invalid JSON and a missing engineFunction array all give 601; otherwise the
     * entries are converted to strings and checked by checkEngineFunctions.
     */
    public static int checkTemplateExtend(String extend) {
        if (!TextUtils.isEmpty(extend)) {
            try {
                JSONObject object = new JSONObject(extend);
                JSONArray engineFunctions = object.optJSONArray("engineFunction");
                if (engineFunctions == null) {
                    return 601;
                }
                String[] engineFunArray = toStringArray(engineFunctions);
                return checkEngineFunctions(engineFunArray);
            } catch (JSONException e) {
                e.printStackTrace();
                return 601;
            }
        } else {
            return 601;
        }
    }

    /**
     * Builds a set from the engine's support list and stops with 602 at the first requested
     * function not in it. A null list, or one whose fetch throws, gives 601. A null or empty
     * request gives 0.
     */
    public static int checkEngineFunctions(String[] templateEngineFunctions) {
        Set<String> symCodes = new HashSet<>();
        String[] curVersionfunArray = null;
        try {
            curVersionfunArray = (String[]) QEngine.getEngineSupportList();
            if (curVersionfunArray != null)
                symCodes.addAll(new ArrayList<>(Arrays.asList(curVersionfunArray)));
        } catch (Throwable tr) {
            tr.printStackTrace();
        }
        if (curVersionfunArray == null) {
            return 601;
        }
        boolean isFunctionContained = true;
        if (templateEngineFunctions != null) {
            for (int i = 0; i < templateEngineFunctions.length; i++) {
                if (!symCodes.contains(templateEngineFunctions[i])) {
                    isFunctionContained = false;
                    break;
                }
            }
        }
        return isFunctionContained ? 0 : 602;
    }

    public static boolean isUniversalExport(ImageTemplate exportData) {
        return exportData != null && exportData.processRule != null && exportData.type.equalsIgnoreCase("universal");
    }

    /**
     * Serializes the process event only when the post type is 3 and there is exactly one data
     * source holding exactly one event; any other shape gives null.
     */
    public static String getUniversalParamJson(ImageTemplate invokeCfg) {
        if (invokeCfg != null && invokeCfg.processRule != null && invokeCfg.processRule.videoPostType == 3 && invokeCfg.processRule.dataSources != null
                && invokeCfg.processRule.dataSources.length == 1 && invokeCfg.processRule.dataSources[0] != null
                && invokeCfg.processRule.dataSources[0].processEvents != null && invokeCfg.processRule.dataSources[0].processEvents.length == 1) {
            return new Gson().toJson(invokeCfg.processRule.dataSources[0].processEvents[0]);
        }
        return null;
    }


    /**
     * Falls back to an empty list when the engine reports no support list, then builds the report
     * from both lists.
     */
    public static String buildEngineSupportReport() {

        // 获取所有模板code
        List<String> symCodes = LocalPre.getAvailableModelCodes();
        // 获取Engine功能列表
        String[] curVersionfunArray = (String[]) QEngine.getEngineSupportList();
        List<String> curVersionSymCodesList = curVersionfunArray != null ? Arrays.asList(curVersionfunArray) : new ArrayList<>();

        EngineReportBuilder builder = new EngineReportBuilder(curVersionSymCodesList, symCodes);

        return builder.build();
    }

    /**
     * Logs the whole array, then reads each element with optString, so non-string entries such as
     * numbers become their text form.
     */
    public static String[] toStringArray(JSONArray object) {
        String[] array = new String[object.length()];
        CLogger.logInfo("engineFunction", object.toString());
        for (int index = 0; index < object.length(); index++) {
            array[index] = object.optString(index);
        }
        return array;
    }

    /**
     * Null and an all-zero rectangle are treated alike as empty.
     */
    public static boolean isEmptyRect(QRect rect) {
        return rect == null || (rect.left == 0 && rect.top == 0 && rect.right == 0 && rect.bottom == 0);
    }


    /**
     * Session callback for saveSlideShowStoryboard. On status 4, the flag is set before notify and
     * inside the same lock, so a thread that has not yet started waiting sees the flag instead of
     * missing the notify. A null state returns an engine error code, and any other status is
     * ignored.
     */
    public static int onSessionStateChanged(Object cycleWait, AtomicBoolean hasNotified, QSessionState state) {
        if (state == null) {
            return 0x000FF007;
        }
        if (4 == state.getStatus()) {
            synchronized (cycleWait) {
                hasNotified.set(true);
                cycleWait.notify();
            }
        }
        return 0;
    }

    /**
     * Returns an engine error code when the session has no storyboard and passes on a non-zero
     * SaveStoryboard result. Otherwise it returns 0 once the callback has reported status 4 or the
     * wait is interrupted. The parent directory is created before saving.
     */
    public static int saveSlideShowStoryboard(String strStoryboardPath, QSlideShowSession slideShowSession) {
        final Object cycleWait = new Object();
        final AtomicBoolean hasNotified = new AtomicBoolean(false);
        int ret = 0;
        QStoryboard storyboard = slideShowSession.GetStoryboard();
        if (storyboard == null) {
            ret = 0x000FF007;
            return ret;
        }
        FileUtils.ensureDirExists(FileUtils.getParentDir(strStoryboardPath));
        // The save is asynchronous. When it starts, this thread blocks until the callback reports
        // status 4, and skips waiting if that already happened. An interrupt ends the wait early.
        ret = slideShowSession.SaveStoryboard(strStoryboardPath, state -> onSessionStateChanged(cycleWait, hasNotified, state));
        if (ret != 0) {
            return ret;
        }
        synchronized (cycleWait) {
            try {
                // The flag is checked under the same lock the callback takes, which covers the gap
                // between SaveStoryboard returning and wait starting.
                if (!hasNotified.get()) {
                    cycleWait.wait();
                }
            } catch (InterruptedException e) {
                e.printStackTrace();
            }
        }
        return ret;
    }

    /**
     * 将十六进制字符串形式的ttid转成 long，解析失败时返回 -1
     *
     * @param ttidHexStr 可带 0x 前缀
     */
    public static long parseTtidHex(String ttidHexStr) {
        // Only a lowercase 0x prefix is stripped; e.g. 0x1A gives 26. Sixteen-digit values
        // starting with 8 or higher exceed Long.MAX_VALUE, fail to parse and give -1.
        if (TextUtils.isEmpty(ttidHexStr)) {
            return -1;
        }

        if (ttidHexStr.startsWith("0x")) {
            ttidHexStr = ttidHexStr.substring(2);
        }
        try {
            return Long.parseLong(ttidHexStr, 16);
        } catch (NumberFormatException e) {
            e.printStackTrace();
            return -1;
        }
    }

    /**
     * 将ttid转成以 0x 开头、补足16位的大写十六进制字符串；ttid 不大于0时返回 null
     */
    public static String formatTtidHex(long ttidLong) {
        if (ttidLong <= 0) {
            return null;
        }

        // A positive long has at most 16 hex digits, so the loop inserts 0 to 15 zeros; e.g. 255
        // gives FF, which becomes 0x00000000000000FF.
        StringBuilder build = new StringBuilder(Long.toHexString(ttidLong).toUpperCase(Locale.US));
        int len = build.length();

        for (int i = 0; i < 16 - len; i++) {
            build.insert(0, "0");
        }
        build.insert(0, "0x");
        return build.toString();
    }
}
