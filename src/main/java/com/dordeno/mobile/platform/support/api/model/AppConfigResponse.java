/*
 * Gson maps the reply's "data" object onto field a. The three lists in Data hold untyped Object
 * elements, so each entry arrives in Gson's generic map or primitive form rather than as a model
 * class.
 */
package com.dordeno.mobile.platform.support.api.model;

import androidx.annotation.Keep;

import com.dordeno.mobile.platform.httpcore.BaseResponse;
import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * Reply of the support server's efficacy (app config) query; AppConfigManager keeps and caches it.
 */
@Keep
public class AppConfigResponse extends BaseResponse {

    @SerializedName("data")
    public Data a;

    /**
     * The config lists; AppConfigManager only logs them.
     */
    @Keep
    public static class Data {
        public List<Object> efficacyList;
        public List<Object> abTagList;
        public List<Object> noDeviceConfigs;
    }
}
