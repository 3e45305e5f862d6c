/*
 * Parses a gender-detection switch and three lists of model images from JSON: a general list, a
 * man list and a woman list. parse wraps fromJson and turns empty input or any parsing failure
 * into null. fromJson fills each array from its own key, using the same logic for every entry.
 */
package app.config2;

import android.text.TextUtils;

import org.json.JSONArray;
import org.json.JSONObject;

public class GenderModelConfig {
    public boolean enableGenderDetect;
    /**
     * Each of the three arrays stays null when its JSON array is missing or empty, so readers must
     * check for null rather than for length zero.
     */
    public GenderModelImage[] imageUrls;
    public GenderModelImage[] manImageUrls;
    public GenderModelImage[] womanImageUrls;

    public static GenderModelConfig parse(String json) {
        if (TextUtils.isEmpty(json)) {
            return null;
        }
        GenderModelConfig config = null;
        try {
            config = fromJson(new JSONObject(json));
        } catch (Throwable ignored) {

        }
        return config;
    }

    public static GenderModelConfig fromJson(JSONObject json) {
        if (json == null) {
            return null;
        }

        GenderModelConfig genderConfig = new GenderModelConfig();

        genderConfig.enableGenderDetect = json.optBoolean("enable_gender_detect");

        JSONArray modelImageJsons = json.optJSONArray("model_image_urls");
        // The array is sized to the JSON array, so entries keep their JSON positions; for example,
        // three elements fill imageUrls[0] to imageUrls[2].
        if (modelImageJsons != null && modelImageJsons.length() > 0) {
            int modelJsonSize = modelImageJsons.length();
            genderConfig.imageUrls = new GenderModelImage[modelJsonSize];
            for (int i = 0; i < modelJsonSize; i++) {
                JSONObject modelImageJson = modelImageJsons.optJSONObject(i);
                // An element that is not a JSON object still yields an entry with gender 0 and an
                // empty imageUrl, so no slot is ever null.
                GenderModelImage ModelImage = new GenderModelImage();
                if (modelImageJson != null) {
                    // A missing gender reads as 0 and a missing url as the empty string.
                    ModelImage.gender = modelImageJson.optInt("gender");
                    ModelImage.imageUrl = modelImageJson.optString("model_image_url", "");
                }
                genderConfig.imageUrls[i] = ModelImage;
            }
        }

        // The man list is parsed the same way from its own key, with the same per-entry field
        // names.
        JSONArray manImageJsons = json.optJSONArray("model_image_man_urls");
        if (manImageJsons != null && manImageJsons.length() > 0) {
            int manJsonSize = manImageJsons.length();
            genderConfig.manImageUrls = new GenderModelImage[manJsonSize];
            for (int i = 0; i < manJsonSize; i++) {
                JSONObject manImageJson = manImageJsons.optJSONObject(i);
                GenderModelImage manModelImage = new GenderModelImage();
                if (manImageJson != null) {
                    manModelImage.gender = manImageJson.optInt("gender");
                    manModelImage.imageUrl = manImageJson.optString("model_image_url", "");
                }
                genderConfig.manImageUrls[i] = manModelImage;
            }
        }

        // The woman list is parsed the same way from its own key.
        JSONArray womanImageJsons = json.optJSONArray("model_image_woman_urls");
        if (womanImageJsons != null && womanImageJsons.length() > 0) {
            int womanJsonSize = womanImageJsons.length();
            genderConfig.womanImageUrls = new GenderModelImage[womanJsonSize];
            for (int i = 0; i < womanJsonSize; i++) {
                JSONObject womenImageJson = womanImageJsons.optJSONObject(i);
                GenderModelImage womanModelImage = new GenderModelImage();
                if (womenImageJson != null) {
                    womanModelImage.gender = womenImageJson.optInt("gender");
                    womanModelImage.imageUrl = womenImageJson.optString("model_image_url", "");
                }
                genderConfig.womanImageUrls[i] = womanModelImage;
            }
        }

        return genderConfig;
    }


    /**
     * One model image entry; it defaults to gender 0 and an empty url.
     */
    public static class GenderModelImage {
        public int gender;
        public String imageUrl = "";

    }

}
