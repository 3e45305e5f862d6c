/*
 * Holds the JSON body for a cloud face-swap make request. Every field is public and tied to its
 * JSON key with SerializedName, so Gson writes the keys shown whatever the Java names are. The
 * setters only assign. The nested DataList, ImageFacePoint and EndWatermarkTheme types are written
 * inline as objects and arrays of the body. Keep stops code shrinking from removing or renaming
 * the classes and fields Gson reaches by reflection.
 */
package com.dordeno.mobile.platform.cloudcomposite.model;

import androidx.annotation.Keep;

import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * Body of a cloud face-swap make request (api/rest/cfc/file/make and preMake): the template, the
 * watermark choices and one DataList entry per uploaded face image. Built by
 * CompositeModel.toCloudCompositeMakeRequest and sent through CloudCompositeClient as Gson JSON.
 */
@Keep
public class CloudCompositeMakeRequest {
    /**
     * Primitive booleans and the long are always written, as false or 0 when never set.
     */
    @SerializedName("forceMake")
    public boolean forceMake;
    @SerializedName("fileType")
    public long fileType;
    @SerializedName("country")
    public String country;
    @SerializedName("lang")
    public String lang;
    @SerializedName("templateRule")
    public String templateRule;
    @SerializedName("templateExtend")
    public String templateExtend;
    @SerializedName("templateCode")
    public String templateCode;
    @SerializedName("templateUrl")
    public String templateUrl;
    @SerializedName("watermark")
    public boolean watermark;
    @SerializedName("watermarkThemeId")
    public String watermarkThemeId;
    @SerializedName("watermarkThemeUrl")
    public String watermarkThemeUrl;
    /**
     * A null list leaves the key out, since Gson skips null fields by default.
     */
    @SerializedName("watermarkTitles")
    public List<String> watermarkTitles;
    /**
     * Boxed, unlike watermark, so it has three states: true, false, or null, which Gson leaves out
     * of the body.
     */
    @SerializedName("endWatermark")
    public Boolean endWatermark;
    @SerializedName("endWatermarkTheme")
    public EndWatermarkTheme endWatermarkTheme;
    /**
     * setDataList stores the given list itself, so later changes to that list still show when the
     * body is serialized.
     */
    @SerializedName("dataList")
    public List<DataList> dataList;

    /**
     * The setters assign with no checks; null passes straight through and then drops that key from
     * the JSON.
     */
    public void setForceMake(boolean forceMake) {
        this.forceMake = forceMake;
    }

    public void setFileType(long fileType) {
        this.fileType = fileType;
    }

    public void setCountry(String country) {
        this.country = country;
    }

    public void setLang(String lang) {
        this.lang = lang;
    }

    public void setTemplateRule(String templateRule) {
        this.templateRule = templateRule;
    }

    public void setTemplateExtend(String templateExtend) {
        this.templateExtend = templateExtend;
    }

    public void setTemplateCode(String templateCode) {
        this.templateCode = templateCode;
    }

    public void setTemplateUrl(String templateUrl) {
        this.templateUrl = templateUrl;
    }

    public void setWatermark(boolean watermark) {
        this.watermark = watermark;
    }

    public void setWatermarkThemeId(String watermarkThemeId) {
        this.watermarkThemeId = watermarkThemeId;
    }

    public void setWatermarkThemeUrl(String watermarkThemeUrl) {
        this.watermarkThemeUrl = watermarkThemeUrl;
    }

    public void setWatermarkTitles(List<String> watermarkTitles) {
        this.watermarkTitles = watermarkTitles;
    }

    public void setEndWatermark(Boolean endWatermark) {
        this.endWatermark = endWatermark;
    }

    public void setEndWatermarkTheme(EndWatermarkTheme endWatermarkTheme) {
        this.endWatermarkTheme = endWatermarkTheme;
    }

    public void setDataList(List<DataList> dataList) {
        this.dataList = dataList;
    }

    /**
     * One uploaded image: either with its face points or with the AI gender, age and score.
     */
    @Keep
    public static class DataList {
        @SerializedName("imageUrl")
        public String imageUrl;
        @SerializedName("titles")
        public List<String> titles;
        @SerializedName("imageFacePointList")
        public List<ImageFacePoint> imageFacePointList;
        /**
         * Boxed so the points constructor can leave gender, age and score null; Gson then omits
         * them, which keeps the two kinds of entry apart in the JSON.
         */
        @SerializedName("genderType")
        public Integer genderType;
        @SerializedName("ageRank")
        public Integer ageRank;
        @SerializedName("score")
        public Float score;
        @SerializedName("templateFaceId")
        public String templateFaceId;

        /**
         * Builds the points form; genderType, ageRank, score and templateFaceId stay null.
         */
        public DataList(String imageUrl, List<String> titles, List<ImageFacePoint> imageFacePointList) {
            this.imageUrl = imageUrl;
            this.titles = titles;
            this.imageFacePointList = imageFacePointList;
        }

        /**
         * Autoboxes the primitives, so this form always sends gender, age and score and leaves
         * imageFacePointList null.
         */
        public DataList(String imageUrl, List<String> titles, int genderType, int ageRank, float score) {
            this.imageUrl = imageUrl;
            this.titles = titles;
            this.genderType = genderType;
            this.ageRank = ageRank;
            this.score = score;
        }

        /**
         * Neither constructor sets it, so it stays null and is omitted unless this is called.
         */
        public void setTemplateFaceId(String templateFaceId) {
            this.templateFaceId = templateFaceId;
        }
    }

    /**
     * A face position in the uploaded image, in pixels of that image.
     */
    @Keep
    public static class ImageFacePoint {
        /**
         * Plain ints, so both coordinates are always written, as 0 if never set.
         */
        @SerializedName("coordinateX")
        public int coordinateX;
        @SerializedName("coordinateY")
        public int coordinateY;

        public int getCoordinateX() {
            return coordinateX;
        }

        public void setCoordinateX(int coordinateX) {
            this.coordinateX = coordinateX;
        }

        public int getCoordinateY() {
            return coordinateY;
        }

        public void setCoordinateY(int coordinateY) {
            this.coordinateY = coordinateY;
        }
    }

    /**
     * The theme of the watermark shown at the end of the video.
     */
    @Keep
    public static class EndWatermarkTheme {
        /**
         * Either string may be null and then drops out of the JSON; endWatermarkTheme itself is
         * left out when null.
         */
        @SerializedName("themeId")
        public String themeId;
        @SerializedName("themeUrl")
        public String themeUrl;
    }
}
