/*
 * Holds a parsed template search reply. Gson fills each public field from the JSON key named in
 * its @SerializedName, so a field can be renamed freely but the key string must match the server's
 * exactly, including case. The top level adds count and a list of Data items to what BaseResponse
 * carries, and each Data is a flat record of one template plus its creator's details. Keys absent
 * from the reply leave Java defaults: 0 for numbers, false for booleans and null for strings,
 * lists and objects.
 */
package com.dordeno.mobile.platform.template.api.model;

import androidx.annotation.Keep;

import com.dordeno.mobile.platform.httpcore.BaseResponse;

import java.util.List;

import com.google.gson.annotations.SerializedName;

public class TemplateSearchResponse extends BaseResponse {


    /**
     * Taken as sent; nothing here checks it against data.size(), so the two may differ.
     */
    @SerializedName("count")
    public int count;
    /**
     * Null when the key is missing or JSON null, so callers must check before iterating; an empty
     * JSON array gives an empty list.
     */
    @SerializedName("data")
    public List<Data> data;

    @Keep
    public class Data {

        @SerializedName("audioFlag")
        public int audioFlag;
        @SerializedName("countryCode")
        public String countryCode;
        @SerializedName("creatorLanguage")
        public String creatorLanguage;
        @SerializedName("downCount")
        public int downCount;
        @SerializedName("downUrl")
        public String downUrl;
        /**
         * A String, while size, width and height are ints; a non-numeric value arriving for an int
         * field makes parsing fail.
         */
        @SerializedName("duration")
        public String duration;
        @SerializedName("flag")
        public int flag;
        @SerializedName("height")
        public int height;
        @SerializedName("id")
        public long id;
        @SerializedName("newFlag")
        public boolean newFlag;
        @SerializedName("hotFlag")
        public boolean hotFlag;
        @SerializedName("recommendFlag")
        public boolean recommendFlag;
        @SerializedName("lang")
        public String lang;
        @SerializedName("previewType")
        public int previewType;
        /**
         * The key is all lower case, unlike its neighbours; writing previewUrl here would never
         * match and the field would stay null.
         */
        @SerializedName("previewurl")
        public String previewurl;
        @SerializedName("extendFromTemplateInfoCountry")
        public String extendFromTemplateInfoCountry;
        @SerializedName("sceneName")
        public String sceneName;
        @SerializedName("shareUrl")
        public String shareUrl;
        @SerializedName("size")
        public int size;
        @SerializedName("templateExtend")
        public String templateExtend;
        @SerializedName("templateImgLength")
        public int templateImgLength;
        @SerializedName("templateRule")
        public String templateRule;
        @SerializedName("templateTextLength")
        public int templateTextLength;
        @SerializedName("version")
        public int version;
        @SerializedName("width")
        public int width;
        @SerializedName("model")
        public String model;
        @SerializedName("showImg")
        public String showImg;
        @SerializedName("templateCode")
        public String templateCode;
        @SerializedName("appmincodeFromTemplate")
        public String appmincodeFromTemplate;
        @SerializedName("eventFromTemplateInfo")
        public String eventFromTemplateInfo;
        @SerializedName("iconFromTemplate")
        public String iconFromTemplate;
        @SerializedName("introFromTemplate")
        public String introFromTemplate;
        @SerializedName("publishTimeFromTemplate")
        public long publishTimeFromTemplate;
        @SerializedName("sceneCode")
        public int sceneCode;
        @SerializedName("titleFromTemplate")
        public String titleFromTemplate;
        @SerializedName("subTcid")
        public String subTcid;
        @SerializedName("tcid")
        public String tcid;
        /**
         * Parsed with the nested type declared in SpecificTemplateGroupResponse, so its shape
         * follows that class.
         */
        @SerializedName("templateReport")
        public SpecificTemplateGroupResponse.TemplateReportData templateReport;
        @SerializedName("orderNoFromInfo")
        public int orderNoFromInfo;
        @SerializedName("creatorId")
        public long creatorId;
        @SerializedName("creatorCountry")
        public String creatorCountry;
        @SerializedName("points")
        public int points;
        @SerializedName("creatorAvatarUrl")
        public String creatorAvatarUrl;
        @SerializedName("creatorName")
        public String creatorName;
        @SerializedName("creatorAddress")
        public String creatorAddress;
        @SerializedName("creatorBirthday")
        public String creatorBirthday;
        @SerializedName("creatorGender")
        public String creatorGender;
        @SerializedName("creatorPhone")
        public String creatorPhone;
        @SerializedName("creatorExtendInfo")
        public String creatorExtendInfo;
        @SerializedName("likeCount")
        public int likeCount;
        @SerializedName("author")
        public String author;

    }
}
