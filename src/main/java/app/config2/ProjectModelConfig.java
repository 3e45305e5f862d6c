/*
 * Reads a project id and a model id as strings from JSON. Each defaults to empty when its key is
 * missing.
 */
package app.config2;

import android.text.TextUtils;

import org.json.JSONObject;

public class ProjectModelConfig {

    //项目ID
    public String projectId = "";
    //模型ID
    public String modelId = "";

    /**
     * Returns null for empty text or for any failure while building or reading the JSONObject.
     */
    public static ProjectModelConfig parse(String json) {
        if (TextUtils.isEmpty(json)) {
            return null;
        }
        ProjectModelConfig config = null;
        try {
            config = fromJson(new JSONObject(json));
        } catch (Throwable ignored) {

        }
        return config;
    }


    /**
     * For a non-null object this always returns a new instance.
     */
    public static ProjectModelConfig fromJson(JSONObject json) {
        if (json == null) {
            return null;
        }

        ProjectModelConfig projectModelConfig = new ProjectModelConfig();

        projectModelConfig.projectId = json.optString("project_id", "");
        projectModelConfig.modelId = json.optString("model_id", "");

        return projectModelConfig;
    }

}
