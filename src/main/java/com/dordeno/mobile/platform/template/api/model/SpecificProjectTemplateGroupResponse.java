/*
 * Holds a decoded reply listing project templates. A count sits at the top level, and the JSON
 * data object goes into dataBean, which holds its own count and a list of Data entries. Each entry
 * describes one project template, including its ids, its media and share URLs, author details,
 * commodity and pricing values, and several parameter strings. Data implements Serializable so an
 * entry can be passed on through Java serialization apart from the reply.
 */
package com.dordeno.mobile.platform.template.api.model;

import com.dordeno.mobile.platform.httpcore.BaseResponse;

import java.io.Serializable;
import java.util.List;

import com.google.gson.annotations.SerializedName;

public class SpecificProjectTemplateGroupResponse extends BaseResponse {
    /**
     * This top-level count and DataBean.count are read from different levels of the JSON. Nothing
     * here keeps them equal.
     */
    @SerializedName("count")
    public int count;
    @SerializedName("data")
    public DataBean dataBean;

    /**
     * DataBean is static, so it has no hidden link to the outer reply and Gson can create it on
     * its own.
     */
    public static class DataBean {
        @SerializedName("count")
        public int count;
        @SerializedName("list")
        public List<Data> list;

        /**
         * Java serialization covers these fields directly. Every field is a primitive or a String,
         * so no other type needs to be Serializable. No serialVersionUID is declared, so the
         * computed one changes whenever fields are added or removed.
         */
        public static class Data implements Serializable {
            /**
             * id is a long, and projectId is a separate String, so the two identifiers are not
             * interchangeable.
             */
            @SerializedName("id")
            public long id;
            @SerializedName("vccProjectUrl")
            public String vccProjectUrl;
            @SerializedName("event")
            public String event;
            @SerializedName("videoUrl")
            public String videoUrl;
            @SerializedName("shareUrl")
            public String shareUrl;
            @SerializedName("traceId")
            public String traceId;
            @SerializedName("orderNo")
            public int orderNo;
            @SerializedName("vvcCreateId")
            public String vvcCreateId;
            @SerializedName("codeName")
            public String codeName;
            @SerializedName("projectId")
            public String projectId;
            /**
             * commodityDiscount and commodityAmount are floats here. A large price or one with
             * many decimals loses precision, for example 16777217 stores as 16777216.
             */
            @SerializedName("commodityDiscount")
            public float commodityDiscount;
            @SerializedName("nickname")
            public String nickname;
            @SerializedName("commodityCode")
            public String commodityCode;
            /**
             * tag, isPro, advertiseLock and commodityType are ints that read as 0 when absent, so
             * 0 also stands for a missing value.
             */
            @SerializedName("tag")
            public int tag;
            /**
             * commodityIsFree and commodityIsThird read as false when their keys are missing.
             */
            @SerializedName("commodityIsFree")
            public boolean commodityIsFree;
            @SerializedName("commodityPicUrl")
            public String commodityPicUrl;
            @SerializedName("authorUrl")
            public String authorUrl;
            @SerializedName("commodityExtend")
            public String commodityExtend;
            @SerializedName("feedUrl")
            public String feedUrl;
            @SerializedName("projectTemplateType")
            public int projectTemplateType;
            /**
             * appMinVersion is an int, so comparing it with the running app's version code is a
             * plain numeric comparison.
             */
            @SerializedName("appMinVersion")
            public int appMinVersion;
            /**
             * endTime and publishTime are longs and are 0 when absent. A check against the current
             * time must treat 0 as having no value.
             */
            @SerializedName("endTime")
            public long endTime;
            @SerializedName("title")
            public String title;
            @SerializedName("description")
            public String description;
            @SerializedName("detailUrl")
            public String detailUrl;
            @SerializedName("commodityAmount")
            public float commodityAmount;
            @SerializedName("currencyCode")
            public String currencyCode;
            @SerializedName("commodityId")
            public String commodityId;
            /**
             * videoParameters, detailParameters, feedParameters, extend, extendInfo and
             * commodityExtend are all Strings. Structured content must come as JSON text, and a
             * JSON object in any of these keys makes Gson's parse fail.
             */
            @SerializedName("videoParameters")
            public String videoParameters;
            @SerializedName("commodityDesc")
            public String commodityDesc;
            /**
             * useCount is a long here, while other models in this package hold use counts as
             * Strings.
             */
            @SerializedName("useCount")
            public long useCount;
            @SerializedName("isPro")
            public int isPro;
            @SerializedName("commodityIsThird")
            public boolean commodityIsThird;
            @SerializedName("detailParameters")
            public String detailParameters;
            /**
             * creatorId is numeric and separate from vvcCreateId, which is text, so the two are
             * not interchangeable.
             */
            @SerializedName("creatorId")
            public long creatorId;
            @SerializedName("feedParameters")
            public String feedParameters;
            @SerializedName("avatarUrl")
            public String avatarUrl;
            @SerializedName("author")
            public String author;
            @SerializedName("commodityContent")
            public String commodityContent;
            @SerializedName("publishTime")
            public long publishTime;
            @SerializedName("commodityTitle")
            public String commodityTitle;
            @SerializedName("advertiseLock")
            public int advertiseLock;
            @SerializedName("commodityType")
            public int commodityType;
            @SerializedName("extend")
            public String extend;
            @SerializedName("extendInfo")
            public String extendInfo;
        }
    }
}
