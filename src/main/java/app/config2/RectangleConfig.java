/*
 * Reads one flag, enable_rectangle, from JSON; it is false when the key is absent.
 */
package app.config2;

import android.text.TextUtils;

import org.json.JSONObject;

public class RectangleConfig {

    public boolean enableRectangle;

    /**
     * Returns null for null or empty text, and for text that fails to parse, because every
     * Throwable is swallowed.
     */
    public static RectangleConfig parse(String json) {
        if (TextUtils.isEmpty(json)) {
            return null;
        }

        RectangleConfig config = null;
        try {
            config = fromJson(new JSONObject(json));
        } catch (Throwable ignored) {

        }
        return config;
    }

    public static RectangleConfig fromJson(JSONObject json) {
        if (json == null) {
            return null;
        }

        RectangleConfig rectangleConfig = new RectangleConfig();

        rectangleConfig.enableRectangle = json.optBoolean("enable_rectangle");

        return rectangleConfig;
    }

}
