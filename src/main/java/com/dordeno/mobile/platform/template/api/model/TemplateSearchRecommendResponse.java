package com.dordeno.mobile.platform.template.api.model;

import androidx.annotation.Keep;

import com.dordeno.mobile.platform.httpcore.BaseResponse;

import java.util.List;

import sk.JsonName;

/**
 * Data flattens the template and its creator into one record.
 */
public class TemplateSearchRecommendResponse extends BaseResponse {


    @JsonName("count")
    public int count;
    @JsonName("data")
    public List<Data> data;


    @Keep
    public static class Data {
        /**
         * traceId is carried per item so an action on a result can be tied back to the search that
         * returned it.
         */
        @JsonName("traceId")
        public String traceId;
        @JsonName("id")
        public long id;
        @JsonName("countryCode")
        public String countryCode;
        @JsonName("creatorId")
        public long creatorId;
        @JsonName("creatorLanguage")
        public String creatorLanguage;
        @JsonName("creatorCountry")
        public String creatorCountry;
        @JsonName("creatorName")
        public String creatorName;
        @JsonName("creatorGender")
        public String creatorGender;
        @JsonName("creatorBirthday")
        public String creatorBirthday;
        @JsonName("creatorPhone")
        public String creatorPhone;
        @JsonName("creatorAddress")
        public String creatorAddress;
        @JsonName("creatorAvatarUrl")
        public String creatorAvatarUrl;
        @JsonName("creatorExtendInfo")
        public String creatorExtendInfo;
        @JsonName("templateCode")
        public String templateCode;
        @JsonName("tcid")
        public String tcid;
        @JsonName("subTcid")
        public String subTcid;
        @JsonName("extendFromTemplateInfoCountry")
        public String extendFromTemplateInfoCountry;
        @JsonName("titleFromTemplate")
        public String titleFromTemplate;  //标题
        @JsonName("introFromTemplate")
        public String introFromTemplate;
        @JsonName("showImg")
        public String showImg;
        @JsonName("downCount")
        public int downCount;
        @JsonName("orderNoFromInfo")
        public int orderNoFromInfo;
        @JsonName("iconFromTemplate")
        public String iconFromTemplate;
        @JsonName("version")
        public int version;
        @JsonName("previewurl")
        public String previewurl;
        @JsonName("previewtype")
        public int previewtype;
        /**
         * A long timestamp, since the value can exceed the int range.
         */
        @JsonName("publishTimeFromTemplate")
        public long publishTimeFromTemplate;
        @JsonName("hotFlag")
        public int hotFlag; // 0不是，1是
        @JsonName("newFlag")
        public int newFlag; //0不是，1是
        @JsonName("recommendFlag")
        public int recommendFlag;// 0不是，1是
        @JsonName("appmincodeFromTemplate")
        public String appmincodeFromTemplate;
        @JsonName("lang")
        public String lang;
        @JsonName("downUrl")
        public String downUrl;
        @JsonName("templateExtend")
        public String templateExtend;
        @JsonName("templateRule")
        public String templateRule;
        @JsonName("eventFromTemplateInfo")
        public String eventFromTemplateInfo;
        @JsonName("templateImgLength")
        public int templateImgLength;
        @JsonName("templateTextLength")
        public int templateTextLength;
        @JsonName("points")
        public int points;
        @JsonName("shareUrl")
        public String shareUrl;
        @JsonName("duration")
        public String duration;
        @JsonName("likeCount")
        public int likeCount;
        @JsonName("author")
        public String author;
        @JsonName("audioFlag")
        public int audioFlag;
        @JsonName("sceneCode")
        public int sceneCode;
        @JsonName("sceneName")
        public String sceneName;
        @JsonName("width")
        public int width;
        @JsonName("height")
        public int height;
        /**
         * templateReport reuses the nested type from SpecificTemplateGroupResponse, so changes
         * there alter parsing here.
         */
        @JsonName("templateReport")
        public SpecificTemplateGroupResponse.TemplateReportData templateReport;
    }
}
