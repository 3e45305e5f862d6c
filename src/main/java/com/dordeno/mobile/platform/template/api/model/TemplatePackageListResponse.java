/*
 * Maps a response that nests groups inside classes: data is a list of BigData, each holding a
 * classCode and its own groupList of Data entries, with count beside the outer list. Data has the
 * same fields as TemplateGroupListResponse.Data except countryCode, so a countryCode key in the
 * JSON is ignored here.
 */
package com.dordeno.mobile.platform.template.api.model;

import com.dordeno.mobile.platform.httpcore.BaseResponse;

import java.util.List;

import com.google.gson.annotations.SerializedName;

public class TemplatePackageListResponse extends BaseResponse {

    @SerializedName("data")
    public List<TemplatePackageListResponse.BigData> data;

    @SerializedName("count")
    public int count;

    /**
     * Reaching a group takes two lookups, data.get(i).groupList.get(j), and either list is null
     * when its key is absent.
     */
    public class BigData {
        @SerializedName("classCode")
        public String        classCode;
        @SerializedName("groupList")
        public List<TemplatePackageListResponse.Data> groupList;
    }

    public class Data {
        @SerializedName("newcount")
        public int newcount;
        @SerializedName("groupCode")
        public String groupCode;
        @SerializedName("title")
        public String title;
        @SerializedName("intro")
        public String intro;
        @SerializedName("orderNo")
        public int orderNo;
        @SerializedName("publishTime")
        public long publishTime;
        @SerializedName("expiretime")
        public long expiretime; // 过期时间
        @SerializedName("state")
        public int state;
        @SerializedName("lang")
        public String lang;
        @SerializedName("icon")
        public String icon;
        @SerializedName("banner")
        public String banner;
        @SerializedName("size")
        public int size;
        @SerializedName("appmincode")
        public String appmincode;
        @SerializedName("appmaxcode")
        public String appmaxcode;
        @SerializedName("platform")
        public int platform;
        @SerializedName("channel")
        public String channel;
        @SerializedName("event")
        public String event;
        @SerializedName("extend")
        public String extend;
        @SerializedName("publishType")
        public String publishType;
        /**
         * Mapped from showEditFlagGroup; changing that annotation string breaks the mapping even
         * if the field name stays.
         */
        @SerializedName("showEditFlagGroup")
        public int showEditFlag;     //1：展示跳转到模板编辑页按钮,0：不展示跳转到模板编辑页按钮
        @SerializedName("model")
        public String model;
    }
}
