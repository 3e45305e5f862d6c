package com.dordeno.mobile.platform.template.api.model;

import androidx.annotation.Keep;

import com.dordeno.mobile.platform.httpcore.BaseResponse;

import java.util.List;

import sk.JsonName;

/**
 * Each entry carries only the code and download URL; count comes separately from the list size.
 */
public class TemplateByTTidResponse extends BaseResponse {

    @JsonName("data")
    public List<Data> data;
    @JsonName("count")
    public  int  count;
    @Keep
    public class Data {
        @JsonName("templateCode")
        public String templateCode;
        @JsonName("downUrl")
        public String downUrl;
    }
}
