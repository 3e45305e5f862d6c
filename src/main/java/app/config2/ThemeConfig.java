/*
 * Reads theme settings from JSON: a mask flag, a new-version flag, a detection type and a general
 * theme url. For each of man and woman it also reads a base url plus five regional variants. parse
 * gives null for empty or malformed text. fromJson copies every key with a false, 0 or
 * empty-string default, so no url field is null after parsing.
 */
package app.config2;

import android.text.TextUtils;

import org.json.JSONObject;

public class ThemeConfig {

    //是否使用mask
    public boolean enableUseMask;
    public boolean enableNewVersion;
    /**
     * An integer detection mode; it is 0 when the key is absent.
     */
    public int detectType;

    public String themeUrl = "";

    /**
     * The man urls are one base url plus Euro, Africa, Asia, India and other-region variants, each
     * empty by default.
     */
    public String manThemeUrl = "";
    public String manEuroThemeUrl = "";
    public String manAfricaThemeUrl = "";
    public String manAsiaThemeUrl = "";
    public String manIndiaThemeUrl = "";
    public String manOtherThemeUrl = "";

    /**
     * The woman urls mirror the man set and use the same defaults.
     */
    public String womanThemeUrl = "";

    public String womanEuroThemeUrl = "";
    public String womanAfricaThemeUrl = "";
    public String womanAsiaThemeUrl = "";
    public String womanIndiaThemeUrl = "";
    public String womanOtherThemeUrl = "";

    public static ThemeConfig parse(String json) {
        if (TextUtils.isEmpty(json)) {
            return null;
        }
        ThemeConfig config = null;
        try {
            config = fromJson(new JSONObject(json));
        } catch (Throwable ignored) {

        }
        return config;
    }

    public static ThemeConfig fromJson(JSONObject json) {
        if (json == null) {
            return null;
        }

        ThemeConfig themeConfig = new ThemeConfig();

        themeConfig.enableUseMask = json.optBoolean("enable_use_mask");
        themeConfig.enableNewVersion = json.optBoolean("enable_new_version");

        themeConfig.detectType = json.optInt("detect_type");

        themeConfig.themeUrl = json.optString("theme_url", "");

        themeConfig.manThemeUrl = json.optString("man_theme_url", "");

        // The Euro keys for both genders are read with exactly the spellings written here, so JSON
        // producers must match them character for character.
        themeConfig.manEuroThemeUrl = json.optString("man_euro_themem_url", "");
        themeConfig.manAfricaThemeUrl = json.optString("man_africa_theme_url", "");
        themeConfig.manAsiaThemeUrl = json.optString("man_asia_theme_url", "");
        themeConfig.manIndiaThemeUrl = json.optString("man_india_theme_url", "");
        themeConfig.manOtherThemeUrl = json.optString("man_other_theme_url", "");

        themeConfig.womanThemeUrl = json.optString("woman_theme_url", "");

        themeConfig.womanEuroThemeUrl = json.optString("woman_euro_themem_url", "");
        themeConfig.womanAfricaThemeUrl = json.optString("woman_africa_theme_url", "");
        themeConfig.womanAsiaThemeUrl = json.optString("woman_asia_theme_url", "");
        themeConfig.womanIndiaThemeUrl = json.optString("woman_india_theme_url", "");
        themeConfig.womanOtherThemeUrl = json.optString("woman_other_theme_url", "");

        return themeConfig;
    }

}
