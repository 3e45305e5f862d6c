package app.util2;

import android.text.TextUtils;

import org.json.JSONException;
import org.json.JSONObject;

public class ProjectBehaviorJson {
    public static final String PRJ_MINI_FLAG = "M_PRJ_MINI_FLAG";
    public static final String PRJ_TODO_CONTENT = "M_PRJ_TODO_CONTENT";
    public static final String PRJ_EDIT_TIMES = "M_PRJ_EDIT_TIMES";
    public static final String BEHAVIOR_PROJECT_INFO = "M_BEHAVIOR_PROJCET_INFO";
    public static final String BEHAVIOR_TODO_CODE = "M_BEHAVIOR_TODOCODE";
    public static final String BEHAVIOR_POSITION = "M_BEHAVIOR_POSITION";
    public static final String EXTRA_COMMON_BEHAVIOR_PARAM = "M_EXTRA_COMMON_BEHAVIOR_PARAM";
    public static final String EXTRA_COVER_TIMESTAMP = "M_EXTRA_INFO_COVER_TIMESTAMP";


    /**
     * Queued values that stay set until consumePendingJson reads and resets them.
     */
    public volatile static boolean pendingMiniFlag = false;
    public static String pendingTodoContent = null;

    public static String markMiniFlag(String json) {
        return setFlagTrue(json, PRJ_MINI_FLAG);
    }

    public static boolean isMiniFlagSet(String json) {
        return getBooleanFlag(json, PRJ_MINI_FLAG);
    }

    /**
     * Null or empty json starts a new object; unparseable json is logged and returned unchanged,
     * as it is when put fails.
     */
    public static String withTodoContent(String json, String todoContent) {
        JSONObject jSONObject = null;
        if (TextUtils.isEmpty(json)) {
            jSONObject = new JSONObject();
        } else {
            try {
                jSONObject = new JSONObject(json);
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        if (jSONObject != null) {
            try {
                jSONObject.put(PRJ_TODO_CONTENT, todoContent);
                return jSONObject.toString();
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        return json;
    }

    /**
     * optString yields "" when the key is absent; null comes back only for empty or unparseable
     * input.
     */
    public static String getTodoContent(String json) {
        if (!TextUtils.isEmpty(json)) {
            try {
                return new JSONObject(json).optString(PRJ_TODO_CONTENT);
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        return null;
    }

    /**
     * Any parse failure, including null or empty input, is caught and gives 0, and a stored
     * non-numeric value also gives the default 0.
     */
    public static int getEditTimes(String json) {
        int val = 0;
        try {
            val = new JSONObject(json).optInt(PRJ_EDIT_TIMES, 0);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return val;
    }

    /**
     * Raises the stored count by one, e.g. 2 becomes 3; empty input yields an object holding only
     * a count of 1, and malformed input is returned unchanged.
     */
    public static String incrementEditTimes(String json) {
        int editTimes = getEditTimes(json) + 1;
        try {
            JSONObject jsonObject = TextUtils.isEmpty(json)
                    ? new JSONObject()
                    : new JSONObject(json);
            jsonObject.put(PRJ_EDIT_TIMES, editTimes);
            json = jsonObject.toString();
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return json;
    }

    /**
     * Starts from empty text, so the result holds only queued values plus an edit count of 1, e.g.
     * a queued mini flag alone yields that flag set to true and a count of 1. Each used value is
     * cleared so it is emitted once.
     */
    public static String consumePendingJson() {
        String json = "";
        if (pendingMiniFlag) {
            json = markMiniFlag(json);
            pendingMiniFlag = false;
        }
        if (!TextUtils.isEmpty(pendingTodoContent)) {
            json = withTodoContent(json, pendingTodoContent);
            pendingTodoContent = null;
        }
        return incrementEditTimes(json);
    }

    public static boolean getBooleanFlag(String json, String key) {
        if (!TextUtils.isEmpty(json)) {
            try {
                return new JSONObject(json).optBoolean(key, false);
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        return false;
    }

    public static String setFlagTrue(String json, String key) {
        // Only non-empty input is parsed; a parse failure leaves jSONObject null, so the original
        // string is returned.
        JSONObject jSONObject = TextUtils.isEmpty(json) ? new JSONObject() : null;
        if (jSONObject == null) {
            try {
                jSONObject = new JSONObject(json);
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        if (jSONObject != null) {
            try {
                jSONObject.put(key, true);
                return jSONObject.toString();
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        return json;
    }


    /**
     * Unlike the other setters, a parse or put failure returns an empty string instead of the
     * input.
     */
    public static String withCoverTimestamp(String json, long timestamp) {
        String result = "";
        try {
            JSONObject jSONObject = TextUtils.isEmpty(json)
                    ? new JSONObject()
                    : new JSONObject(json);

            jSONObject.put(EXTRA_COVER_TIMESTAMP, timestamp);
            result = jSONObject.toString();
        } catch (Exception unused) {
            return result;
        }
        return result;
    }

    public static String appendBehaviorParams(String json, String[] params) {
        if (params == null || params.length == 0) {
            return json;
        }
        try {
            JSONObject behaviorParam = new JSONObject();
            behaviorParam.put(BEHAVIOR_TODO_CODE, params[0]);
            if (params.length > 1) {
                behaviorParam.put(BEHAVIOR_POSITION, params[1]);
            }
            if (params.length > 2) {
                behaviorParam.put(BEHAVIOR_PROJECT_INFO, params[2]);
            }
            JSONObject root = new JSONObject();
            if (!TextUtils.isEmpty(json)) {
                root = new JSONObject(json);
            }
            // put replaces any behavior param already under this key instead of merging with it.
            root.put(EXTRA_COMMON_BEHAVIOR_PARAM, behaviorParam);
            return root.toString();
        } catch (Exception e) {
            e.printStackTrace();
            return json;
        }
    }
}
