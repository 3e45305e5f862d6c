/*
 * Reads a top-N count and a list of named model images from JSON. The count defaults to 0, and the
 * list stays null when the model_image_urls array is missing or empty.
 */
package app.config2;

import android.text.TextUtils;

import org.json.JSONArray;
import org.json.JSONObject;

public class TopNModelConfig {
    public ModelImage[] modelImages;
    //前n张
    public int topN;

    public static TopNModelConfig parse(String json) {
        if (TextUtils.isEmpty(json)) {
            return null;
        }
        TopNModelConfig config = null;
        try {
            config = fromJson(new JSONObject(json));
        } catch (Throwable ignored) {

        }
        return config;
    }

    public static TopNModelConfig fromJson(JSONObject json) {
        if (json == null) {
            return null;
        }

        TopNModelConfig topNModelConfig = new TopNModelConfig();

        // A missing or non-numeric top_n reads as 0.
        topNModelConfig.topN = json.optInt("top_n");

        JSONArray modelImageJsons = json.optJSONArray("model_image_urls");
        if (modelImageJsons != null && modelImageJsons.length() > 0) {
            int modelImageSize = modelImageJsons.length();
            topNModelConfig.modelImages = new ModelImage[modelImageSize];
            for (int i = 0; i < modelImageSize; i++) {
                JSONObject modelImageJson = modelImageJsons.optJSONObject(i);
                // An entry that is not a JSON object still produces a ModelImage with an empty
                // name and url, so the array holds no nulls and keeps JSON order.
                ModelImage modelImage = new ModelImage();
                if (modelImageJson != null) {
                    modelImage.name = modelImageJson.optString("name", "");
                    modelImage.imageUrl = modelImageJson.optString("model_image_url", "");
                }
                topNModelConfig.modelImages[i] = modelImage;
            }
        }

        return topNModelConfig;
    }


    /**
     * One entry; both strings default to empty.
     */
    public static class ModelImage {
        public String name = "";
        public String imageUrl = "";

    }

}
