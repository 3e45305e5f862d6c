/*
 * Holds a decoded scene template list reply: the fields inherited from BaseResponse, a count, and
 * a data array of Data entries. Each entry describes one template by templateCode, tcid and
 * subTcid, with a download URL, preview and show images, pixel width and height, a version, and
 * the sceneTagIds it matches. Every field is bound to its JSON key by @SerializedName.
 */
package com.dordeno.mobile.platform.template.api.model;

import androidx.annotation.Keep;

import com.dordeno.mobile.platform.httpcore.BaseResponse;

import java.util.List;

import com.google.gson.annotations.SerializedName;

@Keep
public class SceneTemplateListResponse extends BaseResponse {

    @SerializedName("count")
    public int count;

    @SerializedName("data")
    public List<Data> data;

    @Keep
    public class Data {
        @SerializedName("titleFromTemplate")
        public String titleFromTemplate;
        @SerializedName("downUrl")
        public String downUrl;
        @SerializedName("templateCode")
        public String templateCode;
        /**
         * width and height are ints and read as 0 when absent. Guard any aspect-ratio division
         * against a zero height.
         */
        @SerializedName("width")
        public int width;
        @SerializedName("subTcid")
        public String subTcid;
        @SerializedName("tcid")
        public String tcid;
        @SerializedName("event")
        public String event;
        @SerializedName("groupCode")
        public String groupCode;
        /**
         * The key is spelled previewurl, all lower case, and must match the server exactly.
         */
        @SerializedName("previewurl")
        public String previewurl;
        @SerializedName("model")
        public String model;
        @SerializedName("version")
        public int version;
        @SerializedName("height")
        public int height;
        @SerializedName("showImg")
        public String showImg;
        @SerializedName("iconFromTemplate")
        public String iconFromTemplate;
        @SerializedName("templateImgLength")
        public int templateImgLength;
        @SerializedName("extendFromTemplateInfoCountry")
        public String extendFromTemplateInfoCountry;
        /**
         * sceneTagIds is null when the key is missing, and not an empty list, so check for null
         * before iterating.
         */
        @SerializedName("sceneTagIds")
        public List<Integer> sceneTagIds;
        /**
         * templateExtend and extendFromTemplateInfoCountry are Strings. Nested data must arrive as
         * JSON strings, and a JSON object in either key makes the parse fail.
         */
        @SerializedName("templateExtend")
        public String templateExtend;


    }
}
