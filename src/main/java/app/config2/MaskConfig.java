/*
 * Reads two independent flags, transparent mask and rectangle, from JSON. Each is false when its
 * key is missing or cannot be read as a boolean.
 */
package app.config2;

import android.text.TextUtils;

import org.json.JSONObject;

public class MaskConfig {

    //是否启用透明遮罩
    public boolean enableTransparentMask;

    public boolean enableRectangle;

    /**
     * Null or empty text and malformed JSON both give null, never an exception.
     */
    public static MaskConfig parse(String json) {
        if (TextUtils.isEmpty(json)) {
            return null;
        }
        MaskConfig config = null;
        try {
            config = fromJson(new JSONObject(json));
        } catch (Throwable ignored) {

        }
        return config;
    }

    public static MaskConfig fromJson(JSONObject json) {
        if (json == null) {
            return null;
        }

        MaskConfig maskConfig = new MaskConfig();

        maskConfig.enableRectangle = json.optBoolean("enable_rectangle");
        maskConfig.enableTransparentMask = json.optBoolean("enable_transparent_mask");

        return maskConfig;
    }

}
