/*
 * Gson binding model for a template configuration JSON object. Each nested static class mirrors a
 * nested JSON object, and @SerializedName maps the snake_case keys onto these fields.
 * Universal.urls holds per-slot entries with placement data (anchor, align, point) and masks, and
 * VideoArgs holds output width and height. @Keep on every class keeps the types and fields intact
 * for reflective binding after shrinking.
 */
package com.dordeno.mobile.engine.composite.model;

import androidx.annotation.Keep;

import java.util.List;

import com.google.gson.annotations.SerializedName;

/**
 * 本地云端适用
 */
@Keep
public class LocalCloudModel {
    /**
     * A boxed Integer, so a missing key stays null and can be told apart from 0. Primitive fields
     * such as disableChangeCrop and imageIndex fall back to false or 0 instead.
     */
    @SerializedName("type")
    public Integer type;

    @SerializedName("cover_image_theme")
    public CoverImageTheme coverImageTheme;

    @SerializedName("universal")
    public Universal universal;

    @SerializedName("video_args")
    public VideoArgs videoArgs;

    @SerializedName("common_theme")
    public CommonTheme commonTheme;
    /*
     * 控制效果是否可以动
     */
    @SerializedName("disable_change_crop")
    public boolean disableChangeCrop;

    @Keep
    public static class CommonTheme {
        @SerializedName("id")
        public String id;
        @SerializedName("url")
        public String url;
    }

    @Keep
    public static class Universal {

        /**
         * Primitive, so an absent "image_index" key reads as 0 and cannot be distinguished from an
         * explicit 0.
         */
        @SerializedName("image_index")
        public int imageIndex;

        @SerializedName("version")
        public Integer version;

        @SerializedName("video_post_type")
        public Integer videoPostType;

        /**
         * Null, not empty, when the "urls" key is missing, so callers must null-check before
         * iterating.
         */
        @SerializedName("urls")
        public List<Urls> urls;

        @Keep
        public static class Urls {
            @SerializedName("titles")
            public List<String> titles;
            @SerializedName("url")
            public String url;
            @SerializedName("algo_type")
            public Integer algoType;
            @SerializedName("detect_type")
            public Integer detectType;
            @SerializedName("type")
            public Integer type;
            @SerializedName("duration_ms")
            public Integer durationMs;
            /**
             * Primitive booleans here and in enableFaceDetect read as false when their keys are
             * absent.
             */
            @SerializedName("is_input")
            public boolean isInput;

            @SerializedName("anchor")
            public Anchor anchor;
            @SerializedName("align")
            public Align align;
            /**
             * The key is the capitalized "Point", and Gson matches keys case-sensitively, so a
             * lowercase "point" in the JSON would not bind. The nested SubPoint uses the same
             * capitalized key.
             */
            @SerializedName("Point")
            public Point point;

            @SerializedName("start_ms")
            public Integer startMs;

            @SerializedName("enable_face_detect")
            public boolean enableFaceDetect;

            //蒙版列表
            @SerializedName("masks")
            public List<Masks> masks;

            @Keep
            public static class Point {
                @SerializedName("type")
                public Integer type;

                @SerializedName("Point")
                public SubPoint point;

                @Keep
                public static class SubPoint {
                    @SerializedName("x")
                    public Integer x;
                    @SerializedName("y")
                    public Integer y;
                }
            }

            /**
             * Distinct from VideoArgs.Align: this one holds boxed target height, width, head size
             * and type for a single slot.
             */
            @Keep
            public static class Align {
                @SerializedName("target_height")
                public Integer targetHeight;
                @SerializedName("target_width")
                public Integer targetWidth;
                @SerializedName("target_head_size")
                public Integer targetHeadSize;
                @SerializedName("type")
                public Integer type;
            }

            /**
             * All three values are boxed, so any of them may be null when the JSON leaves it out.
             */
            @Keep
            public static class Anchor {
                @SerializedName("x")
                public Integer x;
                @SerializedName("y")
                public Integer y;
                @SerializedName("target_head_size")
                public Integer targetHeadSize;

            }

            /**
             * Each mask entry has its own URL, a Double rate (fractional JSON numbers bind here),
             * a type, and an optional Geo block.
             */
            @Keep
            public static class Masks {
                @SerializedName("url")
                public String url;
                @SerializedName("rate")
                public Double rate;
                @SerializedName("type")
                public Integer type;
                @SerializedName("geo")
                public Geo geo;

                /**
                 * Every value is a boxed Integer and stays null when its key is absent.
                 */
                @Keep
                public static class Geo {
                    @SerializedName("x")
                    public Integer x;
                    @SerializedName("y")
                    public Integer y;
                    @SerializedName("width")
                    public Integer width;
                    @SerializedName("height")
                    public Integer height;
                    @SerializedName("jawx")
                    public Integer jawx;
                    @SerializedName("jawy")
                    public Integer jawy;
                }
            }
        }
    }

    @Keep
    public static class CoverImageTheme {
        @SerializedName("id")
        public String id;
        @SerializedName("url")
        public String url;
    }

    /**
     * Its Align uses primitive ints, so missing width or height become 0 rather than null.
     */
    @Keep
    public static class VideoArgs {
        @SerializedName("align")
        public Align align;

        @Keep
        public static class Align {
            @SerializedName("width")
            public int width;
            @SerializedName("height")
            public int height;
        }
    }
}
