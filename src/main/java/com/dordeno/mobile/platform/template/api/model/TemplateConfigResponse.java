package com.dordeno.mobile.platform.template.api.model;

import androidx.annotation.Keep;

import com.dordeno.mobile.platform.httpcore.BaseResponse;

import java.util.List;

import sk.JsonName;

/**
 * configMap is typed as Object, so its runtime shape depends on the JSON mapper and callers must
 * cast or inspect it before use.
 */
@Keep
public class TemplateConfigResponse extends BaseResponse {

    @JsonName("count")
    public int count;

    @JsonName("data")
    public List<Data> data;

    @Keep
    public static class Data {
        @JsonName("templateCode")
        public String templateCode;
        @JsonName("configMap")
        public Object configMap;
    }
}
