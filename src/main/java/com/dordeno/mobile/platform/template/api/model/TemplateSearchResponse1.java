/*
 * Holds a paged search reply whose Data items describe audio entries with their commodity and
 * pricing details. Unlike the neighbouring responses, these Data fields carry no @SerializedName,
 * so under Gson's default naming each JSON key must equal the Java field name exactly, and
 * renaming a field silently drops its value.
 */
package com.dordeno.mobile.platform.template.api.model;

import androidx.annotation.Keep;

import com.dordeno.mobile.platform.httpcore.BaseResponse;

import java.util.List;

import com.google.gson.annotations.SerializedName;

public class TemplateSearchResponse1 extends BaseResponse {


    @SerializedName("count")
    public int count;
    @SerializedName("data")
    public List<Data> data;
    /**
     * Defaults to false when the key is missing.
     */
    @SerializedName("hasMore")
    public boolean hasMore;

    @Keep
    public class Data {

        /**
         * Unannotated fields bind by their own name: key "coverUrl" fills coverUrl, while
         * "coverURL" would be ignored.
         */
        public String album;
        public String audioClassCode;
        public String audioInfoId;
        public int audioTypeModel;
        public String aacUrl;
        public String audioUrl;
        public String author;
        public String channelFromClass;
        public int commodityAmount;
        public String commodityCode;
        public String commodityContent;
        public String commodityDesc;
        public double commodityDiscount;
        public String commodityExtend;
        public int commodityFlag;
        public String commodityId;
        public boolean commodityIsFree;
        public boolean commodityIsThird;
        public String commodityLinkKey;
        public String commodityName;
        public String commodityPicUrl;
        public String commodityTitle;
        public int commodityType;
        public String copyright;

        public String coverUrl;
        public String currencyCode;
        public String duration;
        /**
         * A JSON number such as 12 is read here as 12.0; publishTime is read the same way.
         */
        public double expireTime;
        public String extend;
        public String langFromClass;
        public String lrc;
        public String modelCode;
        public String name;
        public int newFlag;
        public int orderNoFromRecommend;
        public int orderNoFromRelationship;
        public int platformFromClass;
        public int productId;
        public double publishTime;
        public boolean purchased;
        public int size;
        public int state;
        public int type;
        public String countryCodeFromClass;
    }
}
