/*
 * Builds a canvas size and padding setting from a JSON string or object. Absent keys get the same
 * defaults that the fields declare.
 */
package app.config2;

import android.text.TextUtils;

import org.json.JSONObject;

public class CanvasConfig {
    public int type;

    //画幅的宽度和高度，默认720x1280
    public int width = 720;
    public int height = 1280;

    public boolean enablePadding;
    //填充方式，默认 3
    public int paddingType = 3;

    /**
     * Returns null for a null or empty string, and also for text that is not a JSON object,
     * because every Throwable is swallowed.
     */
    public static CanvasConfig parse(String json) {
        if (TextUtils.isEmpty(json)) {
            return null;
        }

        CanvasConfig config = null;
        try {
            config = fromJson(new JSONObject(json));
        } catch (Throwable ignored) {

        }
        return config;
    }

    public static CanvasConfig fromJson(JSONObject json) {
        if (json == null) {
            return null;
        }

        CanvasConfig canvasConfig = new CanvasConfig();
        canvasConfig.type = json.optInt("type");
        // A missing or non-numeric width or height falls back to 720x1280.
        canvasConfig.width = json.optInt("width", 720);
        canvasConfig.height = json.optInt("height", 1280);

        canvasConfig.enablePadding = json.optBoolean("enable_padding");
        canvasConfig.paddingType = json.optInt("padding_type", 3);

        return canvasConfig;
    }
}
