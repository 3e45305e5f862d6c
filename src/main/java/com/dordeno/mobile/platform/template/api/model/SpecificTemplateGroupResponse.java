/*
 * Holds a decoded reply listing templates in a group: the fields inherited from BaseResponse, a
 * count, and a data array of Data entries. Each entry carries many template values, some read from
 * plain keys and some from keys ending in FromTemplate, FromInfo or FromTemplateInfoCountry. Each
 * entry can also hold a nested TemplateReportData built from the templateReport key and a
 * CreatorTemplateData object. All three classes implement Serializable, so an entry and both
 * nested objects can go through Java serialization together.
 */
package com.dordeno.mobile.platform.template.api.model;

import androidx.annotation.Keep;

import com.dordeno.mobile.platform.httpcore.BaseResponse;

import java.io.Serializable;
import java.util.List;

import com.google.gson.annotations.SerializedName;

public class SpecificTemplateGroupResponse extends BaseResponse {
    @SerializedName("count")
    public int count;
    @SerializedName("data")
    public List<Data> data;

    @Keep
    public static class CreatorTemplateData implements Serializable {
        /**
         * isShowDataCenter reads as false when missing, and both strings read as null.
         */
        public boolean isShowDataCenter;
        public String dataCenterUrl;
        public String noPassReason;
    }

    /**
     * A Java-serialized Data also writes its TemplateReportData, its CreatorTemplateData and its
     * tagId list. Each of these must stay serializable or writing a Data fails.
     */
    @Keep
    public static class Data implements Serializable {
        /**
         * sceneCode is an int, while other identifiers such as templateCode and groupCode are
         * Strings.
         */
        @SerializedName("sceneCode")
        public int sceneCode;
        /**
         * modelFromTemplate and model come from different keys. Either one can be set without the
         * other.
         */
        @SerializedName("modelFromTemplate")
        public String modelFromTemplate;
        @SerializedName("model")
        public String model;
        @SerializedName("previewurl")
        public String previewurl;
        @SerializedName("groupCode")
        public String groupCode;
        @SerializedName("extend")
        public String extend;
        @SerializedName("price")
        public int price;
        @SerializedName("templateRule")
        public String templateRule;
        /**
         * Three ordering values arrive separately as orderNoFromTemplate, orderNo and
         * orderNoFromInfo, and singleTemplateOrderNo below is a String. Callers choose which one
         * to sort by.
         */
        @SerializedName("orderNoFromTemplate")
        public int orderNoFromTemplate;
        @SerializedName("orderNo")
        public int orderNo;
        @SerializedName("creatorName")
        public String creatorName;
        /**
         * appmincode and appmaxcode, and their FromTemplate versions, are Strings. Comparing them
         * as text orders "10" before "9", so parse them to numbers before checking a range.
         */
        @SerializedName("appmincode")
        public String appmincode;
        @SerializedName("appmaxcode")
        public String appmaxcode;
        @SerializedName("event")
        public String event;
        /**
         * isShow, showEditFlag, flagForGroup, newFlag, hotFlag, audioFlag, virFlag and
         * recommendFlag are ints that default to 0 when absent. A missing flag therefore looks the
         * same as a flag that is off.
         */
        @SerializedName("isShow")
        public int isShow;
        @SerializedName("templateType")
        public int templateType;
        @SerializedName("iconFromTemplate")
        public String iconFromTemplate;
        @SerializedName("icon")
        public String icon;
        @SerializedName("type")
        public int type;
        @SerializedName("appmincodeFromTemplate")
        public String appmincodeFromTemplate;
        @SerializedName("appmaxcodeFromTemplate")
        public String appmaxcodeFromTemplate;
        /**
         * expireTime and expireTimeFromTemplate are separate longs, and either may be 0 when its
         * key is absent.
         */
        @SerializedName("expireTime")
        public long expireTime;
        @SerializedName("lang")
        public String lang;
        @SerializedName("countryCode")
        public String countryCode;
        /**
         * version is an int, unlike the String app code bounds above, so it compares numerically.
         */
        @SerializedName("version")
        public int version;
        @SerializedName("downUrl")
        public String downUrl;
        /**
         * downcount, newcount and likecount are ints. A JSON value beyond the int range makes the
         * parse fail instead of wrapping.
         */
        @SerializedName("downcount")
        public int downcount;
        @SerializedName("singleTemplateOrderNo")
        public String singleTemplateOrderNo;
        @SerializedName("orderNoFromInfo")
        public int orderNoFromInfo;
        @SerializedName("showEditFlag")
        public int showEditFlag;
        @SerializedName("flagForGroup")
        public int flagForGroup;
        @SerializedName("titleFromTemplate")
        public String titleFromTemplate;
        @SerializedName("author")
        public String author;
        /**
         * The creator fields here and below, including phone, address, gender, birthday and
         * language, are plain Strings read as they arrive. Any of them can be null.
         */
        @SerializedName("creatorPhone")
        public String creatorPhone;
        /**
         * width and height are ints that default to 0. Guard any ratio such as width / height
         * against a zero height.
         */
        @SerializedName("width")
        public int width;
        @SerializedName("audioFlag")
        public int audioFlag;
        @SerializedName("templateCountryId")
        public int templateCountryId;
        @SerializedName("traceId")
        public String traceId;
        @SerializedName("title")
        public String title;
        /**
         * duration is text, not a number, so parse it before doing arithmetic.
         */
        @SerializedName("duration")
        public String duration;
        @SerializedName("templateTextLength")
        public int templateTextLength;
        @SerializedName("extendFromTemplateInfoCountry")
        public String extendFromTemplateInfoCountry;
        @SerializedName("showImg")
        public String showImg;
        @SerializedName("subTcid")
        public String subTcid;
        @SerializedName("tcid")
        public String tcid;
        /**
         * templateImgLength and templateTextLength are counts read as ints and are 0 when absent.
         */
        @SerializedName("templateImgLength")
        public int templateImgLength;
        @SerializedName("newcount")
        public int newcount;
        @SerializedName("newFlag")
        public int newFlag;
        @SerializedName("extraInfo")
        public String extraInfo;
        @SerializedName("platform")
        public int platform;
        @SerializedName("creatorAddress")
        public String creatorAddress;
        /**
         * templateReport is built from a nested JSON object into TemplateReportData. It stays null
         * when the key is missing.
         */
        @SerializedName("templateReport")
        public TemplateReportData templateReport;
        /**
         * filesize and size come from separate keys and are kept separately. Neither is derived
         * from the other.
         */
        @SerializedName("filesize")
        public int filesize;
        @SerializedName("size")
        public int size;
        @SerializedName("creatorGender")
        public String creatorGender;
        @SerializedName("hotFlag")
        public int hotFlag;
        @SerializedName("filename")
        public String filename;
        @SerializedName("expireTimeFromTemplate")
        public long expireTimeFromTemplate;
        @SerializedName("publishType")
        public String publishType;
        @SerializedName("points")
        public int points;
        @SerializedName("templateCode")
        public String templateCode;
        @SerializedName("creatorBirthday")
        public String creatorBirthday;
        @SerializedName("publishTimeFromTemplate")
        public long publishTimeFromTemplate;
        @SerializedName("templateExtend")
        public String templateExtend;
        @SerializedName("eventFromTemplateInfo")
        public String eventFromTemplateInfo;
        @SerializedName("introFromTemplate")
        public String introFromTemplate;
        @SerializedName("creatorAvatarUrl")
        public String creatorAvatarUrl;
        @SerializedName("channel")
        public String channel;
        @SerializedName("virFlag")
        public int virFlag;
        @SerializedName("fileformat")
        public String fileformat;
        /**
         * creatorTemplateData has no annotation, so under default naming only a JSON key named
         * creatorTemplateData fills it. It may also be set by code after parsing.
         */
        public CreatorTemplateData creatorTemplateData;
        @SerializedName("creatorLanguage")
        public String creatorLanguage;
        /**
         * The explicit 0 matches the int default. Because Data has a no-argument constructor, Gson
         * runs this initializer, and a missing key leaves 0.
         */
        @SerializedName("templateProduceSourceType")
        public int templateProduceSourceType = 0;
        @SerializedName("publishTime")
        public long publishTime;
        @SerializedName("likecount")
        public int likecount;
        @SerializedName("productId")
        public int productId;
        /**
         * This field is read from the JSON key number, not tagId. A search for one name will not
         * find the other. The list is null when the key is absent.
         */
        @SerializedName("number")
        public List<Integer> tagId;
        /**
         * stateFromTemplate and state come from different keys, and each reads as 0 when missing.
         */
        @SerializedName("stateFromTemplate")
        public int stateFromTemplate;
        @SerializedName("state")
        public int state;
        /**
         * creatorId is a long, so numeric ids above the int range still fit.
         */
        @SerializedName("creatorId")
        public long creatorId;
        @SerializedName("virUrl")
        public String virUrl;
        @SerializedName("recommendFlag")
        public int recommendFlag;
        @SerializedName("shareUrl")
        public String shareUrl;
        @SerializedName("intro")
        public String intro;
        /**
         * auid is an int here. A JSON value that is not numeric makes the parse fail.
         */
        @SerializedName("auid")
        public int auid;
        @SerializedName("previewtype")
        public int previewtype;
        @SerializedName("banner")
        public String banner;
        /**
         * wordInfo, imageInfo, activityInfo, extraInfo and creatorExtendInfo are Strings. Nested
         * content must arrive as JSON text, and a JSON object in any of these keys makes the parse
         * fail.
         */
        @SerializedName("wordInfo")
        public String wordInfo;
        @SerializedName("imageInfo")
        public String imageInfo;
        @SerializedName("height")
        public int height;
        @SerializedName("activityInfo")
        public String activityInfo;
        @SerializedName("creatorExtendInfo")
        public String creatorExtendInfo;
        @SerializedName("creatorCountry")
        public String creatorCountry;
    }

    /**
     * Java serialization of Data also writes this object, which is why it implements Serializable.
     */
    @Keep
    public static class TemplateReportData implements Serializable {
        /**
         * showCount, lookCount, shareCount and useCount are Strings, while downloadCount is an
         * int. Parse the strings before adding, for example Integer.parseInt("12") +
         * downloadCount.
         */
        @SerializedName("showCount")
        public String showCount;
        @SerializedName("downloadCount")
        public int downloadCount;
        @SerializedName("lookCount")
        public String lookCount;
        @SerializedName("shareCount")
        public String shareCount;
        @SerializedName("useCount")
        public String useCount;
    }
}
