/*
 * A Gson-backed model; parse is the way in and never throws.
 */
package app.rule.config;

import android.text.TextUtils;

import com.google.gson.Gson;

/**
 * A template's rule (templateRule JSON): its type ("universal" for templates that the local
 * pipeline can make), its canvas size and its process rule.
 */
public class ImageTemplate {
    public String type = "";
    public int width;
    public int height;
    public ProcessConfig processRule;

    /** Null for an empty or malformed rule. */
    public static ImageTemplate parse(String json) {
        if (TextUtils.isEmpty(json)) {
            return null;
        }
        try {
            ImageTemplate template = new Gson().fromJson(json, ImageTemplate.class);
            // An explicit "type": null in the JSON overrides the field's initializer, so "" is put
            // back and callers can compare type without a null check.
            if (template != null && template.type == null) {
                template.type = "";
            }
            return template;
        } catch (RuntimeException e) {
            return null;
        }
    }
}
