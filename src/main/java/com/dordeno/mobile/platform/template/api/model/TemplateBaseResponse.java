package com.dordeno.mobile.platform.template.api.model;

import com.dordeno.mobile.platform.httpcore.BaseResponse;

import java.util.List;

import sk.JsonName;

/**
 * Unlike most responses here, Data is a static nested class, so it can be created without an
 * enclosing response instance.
 */
public class TemplateBaseResponse extends BaseResponse {

    @JsonName("data")
    public List<Data> data;

    public static class Data {

        @JsonName("templateCode")
        public String templateCode;
        @JsonName("version")
        public int version;
        @JsonName("downUrl")
        public String downUrl;
        @JsonName("rule")
        public String rule;

    }

}
