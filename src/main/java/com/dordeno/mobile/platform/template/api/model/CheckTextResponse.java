/*
 * Holds a reply whose data object carries one pass flag. If data is missing the field is null, and
 * if pass is missing it reads as false.
 */
package com.dordeno.mobile.platform.template.api.model;

import androidx.annotation.Keep;

import com.dordeno.mobile.platform.httpcore.BaseResponse;

import com.google.gson.annotations.SerializedName;

public class CheckTextResponse extends BaseResponse {
    @SerializedName("data")
    public Data data;

    @Keep
    public class Data {
        @SerializedName("pass")
        public boolean pass;
    }
}
