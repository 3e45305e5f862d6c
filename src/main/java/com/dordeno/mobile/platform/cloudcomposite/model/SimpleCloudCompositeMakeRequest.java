/*
 * Maps the body of a simple composite to JSON through Gson. The event string names the job, and
 * datas lists the images. Each entry carries the URL, titles, AI age, gender and score, plus its
 * face points in geos. All setters only assign.
 */
package com.dordeno.mobile.platform.cloudcomposite.model;

import androidx.annotation.Keep;

import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * Body of a simple (one algorithm) cloud composite (api/rest/cfc/simple/make/...): the event and one
 * entry per image with its AI values and face points side by side.
 */
@Keep
public class SimpleCloudCompositeMakeRequest {
    @SerializedName("event")
    public String event;
    @SerializedName("datas")
    public List<DataList> datas;

    public void setEvent(String event) {
        this.event = event;
    }

    public void setDatas(List<DataList> datas) {
        this.datas = datas;
    }

    @Keep
    public static class DataList {
        @SerializedName("url")
        public String url;
        @SerializedName("titles")
        public List<String> titles;
        /**
         * Primitive, unlike the boxed fields of CloudCompositeMakeRequest.DataList, so age, gender
         * and score are always sent, as 0 when unset.
         */
        @SerializedName("ageRank")
        public int ageRank;
        @SerializedName("genderType")
        public int genderType;
        @SerializedName("score")
        public float score;
        /**
         * Holds this file's FacePoint rather than ImageFacePoint, but both write coordinateX and
         * coordinateY, so a point has the same JSON shape.
         */
        @SerializedName("geos")
        public List<FacePoint> geos;

        public void setUrl(String url) {
            this.url = url;
        }

        public void setTitles(List<String> titles) {
            this.titles = titles;
        }

        public void setAgeRank(int ageRank) {
            this.ageRank = ageRank;
        }

        public void setGenderType(int genderType) {
            this.genderType = genderType;
        }

        public void setScore(float score) {
            this.score = score;
        }

        public void setGeos(List<FacePoint> geos) {
            this.geos = geos;
        }
    }

    @Keep
    public static class FacePoint {
        @SerializedName("coordinateX")
        public int coordinateX;
        @SerializedName("coordinateY")
        public int coordinateY;

        public void setCoordinateX(int coordinateX) {
            this.coordinateX = coordinateX;
        }

        public void setCoordinateY(int coordinateY) {
            this.coordinateY = coordinateY;
        }
    }
}
