/*
 * Reads the enable_rectangle flag from JSON into a switch object. The flag is false when the key
 * is absent or cannot be read as a boolean.
 */
package app.config2;

import android.text.TextUtils;

import org.json.JSONObject;

public class RectangleSwitchConfig {

    public boolean enableRectangle;

    public static RectangleSwitchConfig parse(String json) {
        if (TextUtils.isEmpty(json)) {
            return null;
        }

        RectangleSwitchConfig rectangleSwitchConfig = null;

        // Parsing errors are caught, so the result keeps its initial null value.
        try {
            rectangleSwitchConfig = fromJson(new JSONObject(json));
        } catch (Throwable ignored) {

        }

        return rectangleSwitchConfig;
    }

    /**
     * A null object returns null.
     */
    public static RectangleSwitchConfig fromJson(JSONObject json) {
        if (json == null) {
            return null;
        }

        RectangleSwitchConfig rectangleSwitchConfig = new RectangleSwitchConfig();

        rectangleSwitchConfig.enableRectangle = json.optBoolean("enable_rectangle");

        return rectangleSwitchConfig;
    }
}
