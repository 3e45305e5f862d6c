/*
 * Reads and writes keys in a project's extra-info JSON string. The cover timestamp and a rename
 * value can be added, and the rename can be read back. Empty or null input starts from an empty
 * object. Any parse or JSON failure is swallowed and yields an empty string, so malformed input
 * makes the add methods return "" rather than the original text.
 */
package com.dordeno.mobile.engine.project;

import android.text.TextUtils;

import androidx.annotation.Keep;

import org.json.JSONObject;

@Keep
public class ProjectExtraInfo {

    private static final String RENAME = "rename";
    private static final String M_EXTRA_INFO_COVER_TIMESTAMP = "M_EXTRA_INFO_COVER_TIMESTAMP";

    private ProjectExtraInfo() {
    }

    /**
     * Returns the input with M_EXTRA_INFO_COVER_TIMESTAMP set, replacing any earlier value while
     * keeping other keys. For example, null with 1500 gives {"M_EXTRA_INFO_COVER_TIMESTAMP":1500}.
     */
    public static String addCoverTime(String extraInfo, long coverTime) {
        String result = "";
        try {
            JSONObject jsonObject;
            if (TextUtils.isEmpty(extraInfo)) {
                jsonObject = new JSONObject();
            } else {
                jsonObject = new JSONObject(extraInfo);
            }
            jsonObject.put(M_EXTRA_INFO_COVER_TIMESTAMP, coverTime);
            result = jsonObject.toString();
        } catch (Exception e) {
        }
        return result;
    }

    /**
     * Follows the same pattern as addCoverTime, storing the text under the rename key.
     */
    public static String addRename(String extraInfo, String rename) {
        String result = "";
        try {
            JSONObject jsonObject;
            if (TextUtils.isEmpty(extraInfo)) {
                jsonObject = new JSONObject();
            } else {
                jsonObject = new JSONObject(extraInfo);
            }
            jsonObject.put(RENAME, rename);
            result = jsonObject.toString();
        } catch (Exception e) {
        }
        return result;
    }

    /**
     * Returns "" when the key is absent, the input is empty, or parsing fails.
     */
    public static String getRename(String extraInfo) {
        try {
            String result = "";
            JSONObject jsonObject;
            if (TextUtils.isEmpty(extraInfo)) {
                jsonObject = new JSONObject();
            } else {
                jsonObject = new JSONObject(extraInfo);
            }
            result = jsonObject.optString(RENAME, "");
            return result;
        } catch (Exception e) {
            e.getMessage();
        }
        return "";
    }

}
