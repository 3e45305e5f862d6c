/*
 * Maps a search-result response: a count plus a list of template entries that combine creator
 * details, template details with FromTemplate or FromInfo suffixes, preview, download and share
 * links, flags, sizes and a nested templateReport object. Data has no methods; each value comes
 * straight from the JSON key named in @SerializedName, so a missing number stays 0 and a missing
 * String or object stays null.
 */
package com.dordeno.mobile.platform.template.api.model;

import androidx.annotation.Keep;

import com.dordeno.mobile.platform.httpcore.BaseResponse;

import java.util.List;

import com.google.gson.annotations.SerializedName;

public class TemplateSearchRecommendResponse extends BaseResponse {


    @SerializedName("count")
    public int count;
    @SerializedName("data")
    public List<Data> data;


    @Keep
    public static class Data {
        /**
         * Same key as traceId in TemplateSearchKeyRecommendResponse.Data.
         */
        @SerializedName("traceId")
        public String traceId;
        @SerializedName("id")
        public long id;
        @SerializedName("countryCode")
        public String countryCode;
        /**
         * A long, like id above, so values past the int range still parse.
         */
        @SerializedName("creatorId")
        public long creatorId;
        @SerializedName("creatorLanguage")
        public String creatorLanguage;
        @SerializedName("creatorCountry")
        public String creatorCountry;
        @SerializedName("creatorName")
        public String creatorName;
        @SerializedName("creatorGender")
        public String creatorGender;
        /**
         * Kept as text; no date parsing happens here.
         */
        @SerializedName("creatorBirthday")
        public String creatorBirthday;
        @SerializedName("creatorPhone")
        public String creatorPhone;
        @SerializedName("creatorAddress")
        public String creatorAddress;
        @SerializedName("creatorAvatarUrl")
        public String creatorAvatarUrl;
        @SerializedName("creatorExtendInfo")
        public String creatorExtendInfo;
        @SerializedName("templateCode")
        public String templateCode;
        @SerializedName("tcid")
        public String tcid;
        @SerializedName("subTcid")
        public String subTcid;
        @SerializedName("extendFromTemplateInfoCountry")
        public String extendFromTemplateInfoCountry;
        @SerializedName("titleFromTemplate")
        public String titleFromTemplate;  //标题
        @SerializedName("introFromTemplate")
        public String introFromTemplate;
        @SerializedName("showImg")
        public String showImg;
        /**
         * An int under key downCount, while SpecificTemplateInfoResponse.Data maps a String from
         * key downcount; the two keys don't map to each other.
         */
        @SerializedName("downCount")
        public int downCount;
        @SerializedName("orderNoFromInfo")
        public int orderNoFromInfo;
        @SerializedName("iconFromTemplate")
        public String iconFromTemplate;
        @SerializedName("version")
        public int version;
        @SerializedName("previewurl")
        public String previewurl;
        @SerializedName("previewtype")
        public int previewtype;
        @SerializedName("publishTimeFromTemplate")
        public long publishTimeFromTemplate;
        @SerializedName("hotFlag")
        public int hotFlag; // 0不是，1是
        @SerializedName("newFlag")
        public int newFlag; //0不是，1是
        @SerializedName("recommendFlag")
        public int recommendFlag;// 0不是，1是
        @SerializedName("appmincodeFromTemplate")
        public String appmincodeFromTemplate;
        @SerializedName("lang")
        public String lang;
        @SerializedName("downUrl")
        public String downUrl;
        @SerializedName("templateExtend")
        public String templateExtend;
        @SerializedName("templateRule")
        public String templateRule;
        @SerializedName("eventFromTemplateInfo")
        public String eventFromTemplateInfo;
        @SerializedName("templateImgLength")
        public int templateImgLength;
        @SerializedName("templateTextLength")
        public int templateTextLength;
        @SerializedName("points")
        public int points;
        @SerializedName("shareUrl")
        public String shareUrl;
        /**
         * A String here too, so it needs parsing before use as a number.
         */
        @SerializedName("duration")
        public String duration;
        /**
         * likeCount with a capital C; SpecificTemplateInfoResponse.Data uses likecount.
         */
        @SerializedName("likeCount")
        public int likeCount;
        @SerializedName("author")
        public String author;
        @SerializedName("audioFlag")
        public int audioFlag;
        @SerializedName("sceneCode")
        public int sceneCode;
        @SerializedName("sceneName")
        public String sceneName;
        /**
         * width and height are 0 when absent, so a ratio needs a zero check, and 1080 / 1920 in
         * int arithmetic gives 0, so cast to float first.
         */
        @SerializedName("width")
        public int width;
        @SerializedName("height")
        public int height;
        /**
         * Parsed with the fields of SpecificTemplateGroupResponse.TemplateReportData; null when
         * the key is absent.
         */
        @SerializedName("templateReport")
        public SpecificTemplateGroupResponse.TemplateReportData templateReport;
    }
}
