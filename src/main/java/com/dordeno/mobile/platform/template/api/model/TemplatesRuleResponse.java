/*
 * Holds a reply listing template rules: count plus Data items, each pairing a templateCode with
 * its rule String, both filled by Gson from the keys of the same names.
 */
package com.dordeno.mobile.platform.template.api.model;

import androidx.annotation.Keep;

import com.dordeno.mobile.platform.httpcore.BaseResponse;

import java.util.List;

import com.google.gson.annotations.SerializedName;

public class TemplatesRuleResponse extends BaseResponse {


    @SerializedName("count")
    public int count;
    @SerializedName("data")
    public List<Data> data;

    @Keep
    public class Data {

        @SerializedName("rule")
        public String rule;
        @SerializedName("templateCode")
        public String templateCode;
    }
}
