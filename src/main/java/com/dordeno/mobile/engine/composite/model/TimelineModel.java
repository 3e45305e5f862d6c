/*
 * Describes an editing timeline as a list of clips plus one optional audio track. Both models are
 * built through nested builders: build() passes the builder to the model constructor, which copies
 * each field through the builder's static read methods. AudioModelBuilder.withAudioPath also
 * derives the audio range from the file duration that AudioDurationUtils reports. Lists, ranges
 * and arrays are stored by reference throughout.
 */
package com.dordeno.mobile.engine.composite.model;

import java.util.List;

import jallarix.engine.base.QRange;

import app.storyboard2.AudioDurationUtils;

public class TimelineModel {

    /**
     * Kept as given: setClipModels does not copy, so later changes to the caller's list show up
     * here.
     */
    public List<ClipModel2> clipModels;
    public AudioModel audioModel;

    public AudioModel getAudioModel() {
        return audioModel;
    }

    public List<ClipModel2> getClipModels() {
        return clipModels;
    }

    public void setAudioModel(AudioModel audioModel) {
        this.audioModel = audioModel;
    }

    public void setClipModels(List<ClipModel2> clipModels) {
        this.clipModels = clipModels;
    }


    public static class ClipModel2 {
        public String path;
        public CompositeModel.MediaType mediaType;
        public QRange range;
        /**
         * A float that stays 0 when the builder's withScale is never called.
         */
        public float scale;

        /**
         * Copies the builder's values once, so later builder changes do not reach this clip. The
         * QRange, however, is the same shared object. The read methods are static, so they read
         * from the argument passed in, not from any receiver.
         */
        public ClipModel2(ClipModelBuilder clipModelBuilder) {
            this.path = clipModelBuilder.readPath(clipModelBuilder);
            this.mediaType = clipModelBuilder.readMediaType(clipModelBuilder);
            this.range = clipModelBuilder.readRange(clipModelBuilder);
            this.scale = clipModelBuilder.readScale(clipModelBuilder);
        }

        public CompositeModel.MediaType getMediaType() {
            return mediaType;
        }

        public String getPath() {
            return path;
        }

        public QRange getRange() {
            return range;
        }

        public float getScale() {
            return scale;
        }

        public void setMediaType(CompositeModel.MediaType mediaType) {
            this.mediaType = mediaType;
        }

        public void setPath(String path) {
            this.path = path;
        }

        public void setRange(QRange range) {
            this.range = range;
        }

        public void setScale(float scale) {
            this.scale = scale;
        }

        /**
         * Fields start as null or 0. build() can be called repeatedly, and each call makes a new
         * clip from the current values.
         */
        public static class ClipModelBuilder {
            public String path;
            public CompositeModel.MediaType mediaType;
            public QRange range;
            public float scale;

            public ClipModelBuilder withMediaType(CompositeModel.MediaType mediaType) {
                this.mediaType = mediaType;
                return this;
            }

            public ClipModelBuilder withPath(String path) {
                this.path = path;
                return this;
            }

            public ClipModelBuilder withRange(QRange range) {
                this.range = range;
                return this;
            }

            public ClipModelBuilder withScale(float scale) {
                this.scale = scale;
                return this;
            }

            public static String readPath(ClipModelBuilder clipModelBuilder) {
                return clipModelBuilder.path;
            }

            public static CompositeModel.MediaType readMediaType(ClipModelBuilder clipModelBuilder) {
                return clipModelBuilder.mediaType;
            }

            public static QRange readRange(ClipModelBuilder clipModelBuilder) {
                return clipModelBuilder.range;
            }

            public static float readScale(ClipModelBuilder clipModelBuilder) {
                return clipModelBuilder.scale;
            }


            public ClipModel2 build() {
                return new ClipModel2(this);
            }


        }

    }

    /**
     * Besides the path, holds a playback range, a chorus range and two float arrays. beatPos and
     * downBeatPos are kept by reference, so edits to the arrays stay visible.
     */
    public static class AudioModel {
        public String audioPath; // 音频路径
        public QRange audioRange; // 音频截取范围
        public QRange chorusRange;// 高潮范围
        public float[] beatPos;   // 节拍
        public float[] downBeatPos; // 重音

        /**
         * Copies each builder field at construction time. The audio range is whatever
         * withAudioPath derived, unless the builder's public field was changed afterwards.
         */
        public AudioModel(AudioModelBuilder audioModelBuilder) {
            this.audioPath = audioModelBuilder.readAudioPath(audioModelBuilder);
            this.audioRange = audioModelBuilder.readAudioRange(audioModelBuilder);
            this.chorusRange = audioModelBuilder.readChorusRange(audioModelBuilder);
            this.beatPos = audioModelBuilder.readBeatPos(audioModelBuilder);
            this.downBeatPos = audioModelBuilder.readDownBeatPos(audioModelBuilder);
        }

        public String getAudioPath() {
            return audioPath;
        }

        public QRange getAudioRange() {
            return audioRange;
        }

        public float[] getBeatPos() {
            return beatPos;
        }

        public QRange getChorusRange() {
            return chorusRange;
        }

        public float[] getDownBeatPos() {
            return downBeatPos;
        }

        public void setAudioPath(String audioPath) {
            this.audioPath = audioPath;
        }

        public void setAudioRange(QRange audioRange) {
            this.audioRange = audioRange;
        }

        public void setBeatPos(float[] beatPos) {
            this.beatPos = beatPos;
        }

        public void setChorusRange(QRange chorusRange) {
            this.chorusRange = chorusRange;
        }

        public void setDownBeatPos(float[] downBeatPos) {
            this.downBeatPos = downBeatPos;
        }

        public static class AudioModelBuilder {
            public String audioPath; // 音频路径
            public QRange audioRange; // 音频截取范围
            public QRange chorusRange;// 高潮范围
            public float[] beatPos;   // 节拍
            public float[] downBeatPos; // 重音

            /**
             * The duration lookup runs here, not at build(). A reported duration d gives QRange(0,
             * d). There is no withAudioRange, so a custom range must be assigned to the public
             * field after this call; calling withAudioPath again overwrites it.
             */
            public AudioModelBuilder withAudioPath(String audioPath) {
                this.audioPath = audioPath;
                this.audioRange = new QRange(0, AudioDurationUtils.getDuration(audioPath));
                return this;
            }

            public AudioModelBuilder withBeatPos(float[] beatPos) {
                this.beatPos = beatPos;
                return this;
            }

            public AudioModelBuilder withChorusRange(QRange chorusRange) {
                this.chorusRange = chorusRange;
                return this;
            }

            public AudioModelBuilder withDownBeatPos(float[] downBeatPos) {
                this.downBeatPos = downBeatPos;
                return this;
            }

            /**
             * Static accessors the AudioModel constructor uses to pull each field out of the
             * builder it receives.
             */
            public static String readAudioPath(AudioModelBuilder audioModelBuilder) {
                return audioModelBuilder.audioPath;
            }

            public static QRange readAudioRange(AudioModelBuilder audioModelBuilder) {
                return audioModelBuilder.audioRange;
            }

            public static QRange readChorusRange(AudioModelBuilder audioModelBuilder) {
                return audioModelBuilder.chorusRange;
            }

            public static float[] readBeatPos(AudioModelBuilder audioModelBuilder) {
                return audioModelBuilder.beatPos;
            }

            public static float[] readDownBeatPos(AudioModelBuilder audioModelBuilder) {
                return audioModelBuilder.downBeatPos;
            }

            /**
             * Each call creates a new AudioModel that shares the builder's range objects and
             * arrays.
             */
            public AudioModel build() {
                return new AudioModel(this);
            }
        }
    }
}
