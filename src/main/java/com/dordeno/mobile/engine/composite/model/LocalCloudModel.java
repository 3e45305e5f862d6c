package com.dordeno.mobile.engine.composite.model;

import com.dordeno.mobile.engine.composite.keep.Keep;

import java.util.List;

import sk.c_2;

/**
 * 本地云端适用
 */
@Keep
public class LocalCloudModel {
    /**
     * Each annotation gives the serialized key the field maps to; the keys are snake_case apart
     * from "Point".
     */
    @c_2("type")
    public Integer type;

    @c_2("cover_image_theme")
    public CoverImageTheme coverImageTheme;

    @c_2("universal")
    public Universal universal;

    @c_2("video_args")
    public VideoArgs videoArgs;

    @c_2("common_theme")
    public CommonTheme commonTheme;
    /*
     * 控制效果是否可以动
     */
    @c_2("disable_change_crop")
    public boolean disableChangeCrop;

    @Keep
    public static class CommonTheme {
        @c_2("id")
        public String id;
        @c_2("url")
        public String url;
    }

    @Keep
    public static class Universal {

        /**
         * A primitive int, so a missing key reads as 0, unlike the nullable Integer fields beside
         * it.
         */
        @c_2("image_index")
        public int imageIndex;

        @c_2("version")
        public Integer version;

        @c_2("video_post_type")
        public Integer videoPostType;

        @c_2("urls")
        public List<Urls> urls;

        @Keep
        public static class Urls {
            @c_2("titles")
            public List<String> titles;
            @c_2("url")
            public String url;
            @c_2("algo_type")
            public Integer algoType;
            @c_2("detect_type")
            public Integer detectType;
            @c_2("type")
            public Integer type;
            @c_2("duration_ms")
            public Integer durationMs;
            /**
             * Primitive booleans like this one and enableFaceDetect default to false when absent.
             */
            @c_2("is_input")
            public boolean isInput;

            @c_2("anchor")
            public Anchor anchor;
            @c_2("align")
            public Align align;
            /**
             * The key is the capitalised "Point", both here and in the nested Point class, unlike
             * the other keys.
             */
            @c_2("Point")
            public Point point;

            @c_2("start_ms")
            public Integer startMs;

            @c_2("enable_face_detect")
            public boolean enableFaceDetect;

            //蒙版列表
            @c_2("masks")
            public List<Masks> masks;

            @Keep
            public static class Point {
                @c_2("type")
                public Integer type;

                @c_2("Point")
                public SubPoint point;

                @Keep
                public static class SubPoint {
                    @c_2("x")
                    public Integer x;
                    @c_2("y")
                    public Integer y;
                }
            }

            @Keep
            public static class Align {
                @c_2("target_height")
                public Integer targetHeight;
                @c_2("target_width")
                public Integer targetWidth;
                @c_2("target_head_size")
                public Integer targetHeadSize;
                @c_2("type")
                public Integer type;
            }

            @Keep
            public static class Anchor {
                @c_2("x")
                public Integer x;
                @c_2("y")
                public Integer y;
                @c_2("target_head_size")
                public Integer targetHeadSize;

            }

            @Keep
            public static class Masks {
                @c_2("url")
                public String url;
                /**
                 * Boxed so a missing rate stays null instead of 0.0.
                 */
                @c_2("rate")
                public Double rate;
                @c_2("type")
                public Integer type;
                @c_2("geo")
                public Geo geo;

                @Keep
                public static class Geo {
                    @c_2("x")
                    public Integer x;
                    @c_2("y")
                    public Integer y;
                    @c_2("width")
                    public Integer width;
                    @c_2("height")
                    public Integer height;
                    @c_2("jawx")
                    public Integer jawx;
                    @c_2("jawy")
                    public Integer jawy;
                }
            }
        }
    }

    @Keep
    public static class CoverImageTheme {
        @c_2("id")
        public String id;
        @c_2("url")
        public String url;
    }

    /**
     * Width and height are primitive ints, so an absent align block and one with zero sizes both
     * leave the fields at 0 once Align exists.
     */
    @Keep
    public static class VideoArgs {
        @c_2("align")
        public Align align;

        @Keep
        public static class Align {
            @c_2("width")
            public int width;
            @c_2("height")
            public int height;
        }
    }
}
