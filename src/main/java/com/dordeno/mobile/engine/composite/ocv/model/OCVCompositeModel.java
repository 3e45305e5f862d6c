/*
 * Carries the inputs of one composite job: the clips, audio and template to use, plus flags and
 * limits for cutting, looping, length, orientation and scene tags. Values are gathered on the
 * nested Builder, which supplies the defaults. build() then copies them into a new model through
 * the Builder's static getters. originKey sits outside the Builder and is filled only by its
 * setter after construction. Each ClipSource decides at construction whether its path is a video
 * or an image, while its timing fields are left for callers to set.
 */
package com.dordeno.mobile.engine.composite.ocv.model;

import com.dordeno.mobile.engine.composite.local.util.MediaFileUtils2;
import com.dordeno.mobile.engine.composite.model.CompositeModel;
import com.dordeno.mobile.platform.template.api.model.SceneTemplateListResponse;

import java.util.HashMap;
import java.util.List;

public class OCVCompositeModel {
    public String audioPath;
    /**
     * Not held by the Builder, so the constructor leaves it null; only setOriginKey fills it.
     */
    public String originKey;
    public SceneTemplateListResponse.Data templateData;
    /**
     * These boolean fields start false here, but the only constructor overwrites them from the
     * Builder, where cut and loop default to true and constDuration to false.
     */
    public boolean enableClipListCut;
    public boolean enableClipListLoop;
    public boolean constDuration;
    public int maxDuration;
    public OCVScreenType screenType;

    /**
     * Holds the same map instance given to the Builder, or null if none was set, so later changes
     * to that map show up here.
     */
    public HashMap<Integer, Integer> sceneTagIdMap;
    /**
     * Also the Builder's own list instance rather than a copy; null when setSources was never
     * called.
     */
    public List<ClipSource> sources;
    public int esSdkOperateType;

    /**
     * 场景类型id，默认-1
     */
    public int sceneTagId = -1;

    /**
     * Setters return this so calls can be chained. build() can be called more than once, and each
     * call makes a separate model from the Builder's values at that moment; those models share the
     * same list and map objects.
     */
    public static class Builder {
        public List<ClipSource> sources;
        public String audioPath;
        public SceneTemplateListResponse.Data templateData;

        public boolean enableClipListCut = true;
        public boolean enableClipListLoop = true;
        public boolean constDuration;
        public int maxDuration;

        public HashMap<Integer, Integer> sceneTagIdMap;
        public int sceneTagId = -1;
        /**
         * With this default a built model has a non-null screenType unless setScreenType(null) was
         * called.
         */
        public OCVScreenType screenType = OCVScreenType.UN_KNOW;
        /**
         * Operate-type code used whenever setEsSdkOperateType is not called.
         */
        public int esSdkOperateType = -10002;

        /**
         * Static getters that take the Builder and are read by the OCVCompositeModel constructor;
         * this one and getSceneTagIdMap return raw types, so assigning their results to the typed
         * fields is an unchecked conversion.
         */
        public static List getSources(Builder builder) {
            return builder.sources;
        }

        public static String getAudioPath(Builder builder) {
            return builder.audioPath;
        }

        public static OCVScreenType getScreenType(Builder builder) {
            return builder.screenType;
        }

        public static HashMap getSceneTagIdMap(Builder builder) {
            return builder.sceneTagIdMap;
        }

        public static boolean isEnableClipListLoop(Builder builder) {
            return builder.enableClipListLoop;
        }

        public static boolean isEnableClipListCut(Builder builder) {
            return builder.enableClipListCut;
        }

        public static SceneTemplateListResponse.Data getTemplateData(Builder builder) {
            return builder.templateData;
        }

        public static int getEsSdkOperateType(Builder builder) {
            return builder.esSdkOperateType;
        }

        public static boolean isConstDuration(Builder builder) {
            return builder.constDuration;
        }

        public static int getMaxDuration(Builder builder) {
            return builder.maxDuration;
        }

        public static int getSceneTagId(Builder builder) {
            return builder.sceneTagId;
        }

        public Builder setEnableClipListCut(boolean enableClipListCut) {
            this.enableClipListCut = enableClipListCut;
            return this;
        }

        public Builder setEnableClipListLoop(boolean enableClipListLoop) {
            this.enableClipListLoop = enableClipListLoop;
            return this;
        }

        public Builder setEsSdkOperateType(int esSdkOperateType) {
            this.esSdkOperateType = esSdkOperateType;
            return this;
        }

        public Builder setAudioPath(String audioPath) {
            this.audioPath = audioPath;
            return this;
        }

        public Builder setConstDuration(boolean constDuration) {
            this.constDuration = constDuration;
            return this;
        }

        public Builder setMaxDuration(int maxDuration) {
            this.maxDuration = maxDuration;
            return this;
        }

        public Builder setSceneTagId(int sceneTagId) {
            this.sceneTagId = sceneTagId;
            return this;
        }

        public Builder setSceneTagIdMap(HashMap<Integer, Integer> sceneTagIdMap) {
            this.sceneTagIdMap = sceneTagIdMap;
            return this;
        }

        public Builder setTemplateData(SceneTemplateListResponse.Data templateData) {
            this.templateData = templateData;
            return this;
        }

        public Builder setScreenType(OCVScreenType screenType) {
            this.screenType = screenType;
            return this;
        }

        public Builder setSources(List<ClipSource> sources) {
            this.sources = sources;
            return this;
        }

        /**
         * Each call returns a new model; the Builder stays usable and unchanged afterwards.
         */
        public OCVCompositeModel build() {
            return new OCVCompositeModel(this);
        }
    }

    /**
     * Copies every Builder field into the model; a null builder makes the first getter throw
     * NullPointerException.
     */
    public OCVCompositeModel(Builder builder) {
        sources = Builder.getSources(builder);
        audioPath = Builder.getAudioPath(builder);
        sceneTagIdMap = Builder.getSceneTagIdMap(builder);
        enableClipListLoop = Builder.isEnableClipListLoop(builder);
        enableClipListCut = Builder.isEnableClipListCut(builder);
        templateData = Builder.getTemplateData(builder);
        esSdkOperateType = Builder.getEsSdkOperateType(builder);
        constDuration = Builder.isConstDuration(builder);
        maxDuration = Builder.getMaxDuration(builder);
        sceneTagId = Builder.getSceneTagId(builder);
        screenType = Builder.getScreenType(builder);
    }

    public String getAudioPath() {
        return audioPath;
    }

    public SceneTemplateListResponse.Data getTemplateData() {
        return templateData;
    }

    public int getEsSdkOperateType() {
        return esSdkOperateType;
    }

    public int getMaxDuration() {
        return maxDuration;
    }

    public String getOriginKey() {
        return originKey;
    }

    public int getSceneTagId() {
        return sceneTagId;
    }

    public HashMap<Integer, Integer> getSceneTagIdMap() {
        return sceneTagIdMap;
    }

    public OCVScreenType getScreenType() {
        return screenType;
    }

    public List<ClipSource> getSources() {
        return sources;
    }

    public boolean isConstDuration() {
        return constDuration;
    }

    public boolean isEnableClipListCut() {
        return enableClipListCut;
    }

    public boolean isEnableClipListLoop() {
        return enableClipListLoop;
    }

    public void setAudioPath(String audioPath) {
        this.audioPath = audioPath;
    }

    public void setConstDuration(boolean constDuration) {
        this.constDuration = constDuration;
    }

    public void setTemplateData(SceneTemplateListResponse.Data templateData) {
        this.templateData = templateData;
    }

    public void setEnableClipListCut(boolean enableClipListCut) {
        this.enableClipListCut = enableClipListCut;
    }

    public void setEnableClipListLoop(boolean enableClipListLoop) {
        this.enableClipListLoop = enableClipListLoop;
    }

    public void setEsSdkOperateType(int esSdkOperateType) {
        this.esSdkOperateType = esSdkOperateType;
    }

    public void setMaxDuration(int maxDuration) {
        this.maxDuration = maxDuration;
    }

    public void setOriginKey(String originKey) {
        this.originKey = originKey;
    }

    public void setSceneTagId(int sceneTagId) {
        this.sceneTagId = sceneTagId;
    }

    public void setSceneTagIdMap(HashMap<Integer, Integer> sceneTagIdMap) {
        this.sceneTagIdMap = sceneTagIdMap;
    }

    public void setScreenType(OCVScreenType screenType) {
        this.screenType = screenType;
    }

    public void setSources(List<ClipSource> sources) {
        this.sources = sources;
    }

    /**
     * UN_KNOW is the Builder's default when no orientation is given.
     */
    public enum OCVScreenType {
        LANDSCAPE,
        PORTRAIT,
        UN_KNOW
    }

    /**
     * A single input file; startTime, endTime and duration start at 0 and are never derived from
     * the file here, so callers must set them.
     */
    public static class ClipSource {
        public String path;
        public CompositeModel.MediaType mediaType;
        public int startTime;
        public int endTime;
        public int duration;

        public ClipSource(String path) {
            this.path = path;
            // Only a true result from isVideoFile gives VIDEO; every other path is typed IMAGE, so
            // there is no third outcome.
            boolean isVideo = MediaFileUtils2.isVideoFile(this.path);
            if (isVideo) {
                mediaType = CompositeModel.MediaType.VIDEO;
            } else {
                mediaType = CompositeModel.MediaType.IMAGE;
            }
        }

        public int getDuration() {
            return duration;
        }

        public int getEndTime() {
            return endTime;
        }

        public String getPath() {
            return path;
        }

        public CompositeModel.MediaType getMediaType() {
            return mediaType;
        }

        public int getStartTime() {
            return startTime;
        }

        public void setDuration(int duration) {
            this.duration = duration;
        }

        public void setEndTime(int endTime) {
            this.endTime = endTime;
        }

        /**
         * Changing the path does not recheck the media type, which stays as set by the constructor
         * or by setMediaType.
         */
        public void setPath(String path) {
            this.path = path;
        }

        public void setMediaType(CompositeModel.MediaType mediaType) {
            this.mediaType = mediaType;
        }

        public void setStartTime(int startTime) {
            this.startTime = startTime;
        }
    }

}
