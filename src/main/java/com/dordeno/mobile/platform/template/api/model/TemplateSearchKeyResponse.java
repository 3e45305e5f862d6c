/*
 * Maps a response listing search keywords with a count, and turns the isDefault and showImg
 * markers into booleans.
 */
package com.dordeno.mobile.platform.template.api.model;

import androidx.annotation.Keep;

import com.dordeno.mobile.platform.httpcore.BaseResponse;

import java.util.List;

import com.google.gson.annotations.SerializedName;

public class TemplateSearchKeyResponse extends BaseResponse {
    @SerializedName("count")
    public int count;

    @SerializedName("data")
    public List<Data> data;

    @Keep
    public class Data {

        @SerializedName("keyword")
        public String keyword;

        /**
         * Read through isDefault(), where only 1 counts, so 2 or a missing key gives false.
         */
        @SerializedName("isDefault")
        public int isDefault;

        /**
         * A String, so a JSON number 1 is still read as the text "1" that isHot compares against.
         */
        @SerializedName("showImg")
        public String showImg;

        public boolean isDefault() {
            return isDefault == 1;
        }

        /**
         * Returns false when showImg is absent from the JSON; only the exact string
         * "1" counts as hot.
         */
        public boolean isHot() {
            return "1".equals(showImg);
        }
    }
}
