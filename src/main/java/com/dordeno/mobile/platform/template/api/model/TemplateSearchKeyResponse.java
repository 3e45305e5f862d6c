package com.dordeno.mobile.platform.template.api.model;

import androidx.annotation.Keep;

import com.dordeno.mobile.platform.httpcore.BaseResponse;

import java.util.List;

import sk.JsonName;

public class TemplateSearchKeyResponse extends BaseResponse {
    @JsonName("count")
    public int count;

    @JsonName("data")
    public List<Data> data;

    @Keep
    public class Data {

        @JsonName("keyword")
        public String keyword;

        @JsonName("isDefault")
        public int isDefault;

        @JsonName("showImg")
        public String showImg;

        /**
         * Only the value 1 counts as default; any other value, including a missing key (0), is
         * false.
         */
        public boolean isDefault() {
            return isDefault == 1;
        }

        /**
         * Throws NullPointerException when showImg is absent from the JSON; only the exact string
         * "1" counts as hot.
         */
        public boolean isHot() {
            return showImg.equals("1");
        }
    }
}
