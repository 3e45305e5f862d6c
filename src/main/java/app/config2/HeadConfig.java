/*
 * Reads a head type and an anchor point index from JSON, defaulting to 0 and 93 when a key is
 * absent. parse yields null for empty or unparseable text.
 */
package app.config2;

import android.text.TextUtils;

import org.json.JSONObject;

public class HeadConfig {

    public int headType = 0;
    public int anchorPointIndex = 93;

    public static HeadConfig parse(String json) {
        if (TextUtils.isEmpty(json)) {
            return null;
        }

        HeadConfig headConfig = null;

        // Any failure, including malformed JSON, is swallowed and leaves the result null.
        try {
            headConfig = fromJson(new JSONObject(json));
        } catch (Throwable t) {

        }

        return headConfig;
    }

    public static HeadConfig fromJson(JSONObject json) {
        if (json == null) {
            return null;
        }
        HeadConfig headConfig = new HeadConfig();
        headConfig.headType = json.optInt("head_type", 0);
        headConfig.anchorPointIndex = json.optInt("anchor_point_index", 93);

        return headConfig;
    }

}
