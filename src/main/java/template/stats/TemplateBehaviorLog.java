/*
 * Sends template and material-store analytics as key-value events through UserBehaviorLog. Each
 * method fills a fresh parameter map and posts one named event. The three cache-hit methods first
 * drop negative intervals, then bucket the interval with formatInterval. Two of them append the
 * template model's value to the event name, so each model gets its own event.
 */
package template.stats;

import com.dordeno.mobile.template.TemplateModel;
import com.dordeno.jallarix.common.UserBehaviorLog;

import java.util.HashMap;

public class TemplateBehaviorLog {

    public static final String templateBehaviorTag = "TemplateXBehaviour";

    /**
     * Event name example: model value "x" gives "Dev_Hit_Edit_Detail_Cache_x"; unlike
     * logPackageCacheHit, the model is not also sent as a parameter.
     */
    public static void logEditDetailCacheHit(TemplateModel templateModel, long interval) {
        // Negative intervals are dropped without sending anything; zero is sent as "<5min".
        if (interval < 0) {
            return;
        }
        HashMap<String, String> params = new HashMap<>();
        params.put("interval", formatInterval(interval));
        UserBehaviorLog.onKVEvent("Dev_Hit_Edit_Detail_Cache_" + templateModel.getValue(), params);
    }

    public static void logPackageCacheHit(TemplateModel templateModel, long interval) {
        if (interval < 0) {
            return;
        }
        HashMap<String, String> params = new HashMap<>();
        params.put("templateModel", templateModel.getValue());
        params.put("interval", formatInterval(interval));
        UserBehaviorLog.onKVEvent("Dev_Hit_Package_Cache_" + templateModel.getValue(), params);
    }

    public static void logSingleGroupCacheHit(long interval) {
        if (interval < 0) {
            return;
        }
        HashMap<String, String> params = new HashMap<>();
        params.put("interval", formatInterval(interval));
        UserBehaviorLog.onKVEvent("Dev_Hit_Single_Group_Cache", params);
    }

    // Buckets a millisecond interval into minute ranges
    public static String formatInterval(long milliseconds) {

        // Integer division truncates to whole minutes: 299999 ms is 4 min and gives "<5min", while
        // 300000 ms is 5 min and gives "<30min". Each bucket's upper bound is exclusive.
        int minute = (int) (milliseconds / 60 / 1000);

        if (minute < 5) {
            return "<5min";
        } else if (minute < 30) {
            return "<30min";
        } else if (minute < 60) {
            return "<60min";
        } else if (minute < 90) {
            return "<90min";
        } else {
            return ">=90min";
        }
    }

    public static void logBannerDetailShow(String name) {
        HashMap<String, String> params = new HashMap<>();
        params.put("name", name);
        UserBehaviorLog.onKVEvent("Material_Banner_Detail_Show", params);
    }

    public static void logCategoryPageEnter(String from, String type) {
        HashMap<String, String> params = new HashMap<>();
        params.put("from", from);
        params.put("type", type);
        UserBehaviorLog.onKVEvent("Material_Category_Page_Enter", params);
    }

    public static void logDetailAddClick(String from, String type, String category, String ttid) {
        HashMap<String, String> params = new HashMap<>();
        params.put("from", from);
        params.put("type", type);
        params.put("category", category);
        params.put("ttid", ttid);
        UserBehaviorLog.onKVEvent("Material_Detail_Add_Click", params);
    }

    public static void logDetailPageEnter(String from, String type, String category, String ttid) {
        HashMap<String, String> params = new HashMap<>();
        params.put("from", from);
        params.put("type", type);
        params.put("category", category);
        params.put("ttid", ttid);
        UserBehaviorLog.onKVEvent("Material_Detail_Page_Enter", params);
    }

    public static void logSearchMaterialShare(String sns, String ttid, String type) {
        HashMap<String, String> params = new HashMap<>();
        params.put("sns", sns);
        params.put("ttid", ttid);
        params.put("type", type);
        UserBehaviorLog.onKVEvent("Search_Material_Share", params);
    }

    public static void logStoreEnter() {
        HashMap<String, String> params = new HashMap<>();
        // Fixed source label, so this event always reports entry from the same page.
        params.put("from", "创作页");
        UserBehaviorLog.onKVEvent("Material_Store_Enter", params);
    }

    public static void logBannerDetailClick(String name) {
        HashMap<String, String> params = new HashMap<>();
        // Concatenation turns a null name into the text "null", whereas logBannerDetailShow puts
        // null in the map as is.
        params.put("name", "" + name);
        UserBehaviorLog.onKVEvent("Material_Banner_Detail_Click", params);
    }
}
