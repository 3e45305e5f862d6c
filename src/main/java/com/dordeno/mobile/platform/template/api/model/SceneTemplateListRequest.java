/*
 * Builds the body of a scene template list request. It carries two version numbers, a list of
 * MediaSource entries, each holding only a type, and a list of SceneInfo entries that pair a
 * sceneTagId with a score. Callers fill it through the setters and constructors. Gson then writes
 * the fields by their @SerializedName keys, reading the fields directly rather than calling the
 * getters.
 */
package com.dordeno.mobile.platform.template.api.model;

import androidx.annotation.Keep;

import java.util.List;

import com.google.gson.annotations.SerializedName;

@Keep
public class SceneTemplateListRequest {
    @SerializedName("engineVersion")
    private int engineVersion;

    @SerializedName("functionVersion")
    private int functionVersion;

    /**
     * mediaSource and sceneTags start as null. Callers must set them before sending if the body is
     * meant to include them.
     */
    @SerializedName("mediaSource")
    private List<MediaSource> mediaSource;

    @SerializedName("sceneTags")
    private List<SceneInfo> sceneTags;


    /**
     * Gson does not call these getters when serializing, so logic added here does not change the
     * JSON that is sent.
     */
    public int getEngineVersion() {
        return engineVersion;
    }

    public int getFunctionVersion() {
        return functionVersion;
    }

    public List<MediaSource> getMediaSource() {
        return mediaSource;
    }

    public List<SceneInfo> getSceneTags() {
        return sceneTags;
    }

    public void setEngineVersion(int engineVersion) {
        this.engineVersion = engineVersion;
    }

    public void setFunctionVersion(int functionVersion) {
        this.functionVersion = functionVersion;
    }

    public void setMediaSource(List<MediaSource> mediaSource) {
        this.mediaSource = mediaSource;
    }

    public void setSceneTags(List<SceneInfo> sceneTags) {
        this.sceneTags = sceneTags;
    }

    @Keep
    public static class MediaSource {
        /**
         * Only this constructor exists, so every MediaSource is created with a type value.
         */
        public MediaSource(int type) {
            this.type = type;
        }

        private int type;

        public int getType() {
            return type;
        }

        public void setType(int type) {
            this.type = type;
        }
    }

    @Keep
    public static class SceneInfo {
        /**
         * Sets both values at once. For example, new SceneInfo(3, 80) serializes as sceneTagId 3
         * and score 80 under default naming.
         */
        public SceneInfo(int sceneTagId, int score) {
            this.sceneTagId = sceneTagId;
            this.score = score;
        }

        public int getSceneTagId() {
            return sceneTagId;
        }

        public int getScore() {
            return score;
        }

        public void setSceneTagId(int sceneTagId) {
            this.sceneTagId = sceneTagId;
        }

        public void setScore(int score) {
            this.score = score;
        }

        /**
         * These fields are public and also have setters, so they can be changed either way. With
         * no annotation, their Java names become the JSON keys under default naming.
         */
        public int sceneTagId;
        public int score;
    }
}
