/*
 * Request body that Gson writes under the SerializedName keys. The public fields and the setters
 * touch the same state, so a caller may fill it either way before sending. Each DataList wraps one
 * image URL, so the list length equals the number of images sent.
 */
package com.dordeno.mobile.platform.cloudcomposite.model;

import androidx.annotation.Keep;

import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * Body of a video enhance make request (api/rest/cfc/file/develop/make): one entry per image URL.
 */
@Keep
public class VideoEnhanceMakeRequest {
    @SerializedName("country")
    public String country;
    @SerializedName("lang")
    public String lang;
    @SerializedName("templateRule")
    public String templateRule;
    @SerializedName("templateCode")
    public String templateCode;
    @SerializedName("templateUrl")
    public String templateUrl;
    /**
     * A primitive int, so it is always written, as 0 if never set.
     */
    @SerializedName("resolution")
    public int resolution;
    @SerializedName("event")
    public String event;
    /**
     * With default Gson settings a null list is left out, so an unset dataList sends no key rather
     * than an empty array.
     */
    @SerializedName("dataList")
    public List<DataList> dataList;

    public void setCountry(String country) {
        this.country = country;
    }

    public void setLang(String lang) {
        this.lang = lang;
    }

    public void setTemplateRule(String templateRule) {
        this.templateRule = templateRule;
    }

    public void setTemplateCode(String templateCode) {
        this.templateCode = templateCode;
    }

    public void setTemplateUrl(String templateUrl) {
        this.templateUrl = templateUrl;
    }

    public void setResolution(int resolution) {
        this.resolution = resolution;
    }

    public void setEvent(String event) {
        this.event = event;
    }

    public void setDataList(List<DataList> dataList) {
        this.dataList = dataList;
    }

    @Keep
    public static class DataList {
        @SerializedName("imageUrl")
        public String imageUrl;

        /**
         * The only constructor, so each entry gets its URL when it is created.
         */
        public DataList(String imageUrl) {
            this.imageUrl = imageUrl;
        }
    }
}
