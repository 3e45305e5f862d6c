/*
 * Holds a category list reply. The JSON data object goes into dataBean. Its list array holds
 * entries, each with a classificationId, a name and an orderNo, next to a count.
 */
package com.dordeno.mobile.platform.template.api.model;

import androidx.annotation.Keep;

import com.dordeno.mobile.platform.httpcore.BaseResponse;

import java.util.List;

import com.google.gson.annotations.SerializedName;

public class ProjectTemplateCategoryResponse extends BaseResponse {
    /**
     * The Java name dataBean differs from the JSON key data, so the annotation is what binds them.
     */
    @SerializedName("data")
    public DataBean dataBean;

    public class DataBean {
        @SerializedName("count")
        public int count;
        @SerializedName("list")
        public List<Data> list;
        @Keep
        public class Data {
            @SerializedName("orderNo")
            public int orderNo;
            /**
             * classificationId is a long. A JSON value past the long range makes the parse fail.
             */
            @SerializedName("classificationId")
            public long classificationId;
            @SerializedName("classificationName")
            public String classificationName;
        }
    }
}
