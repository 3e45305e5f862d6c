/*
 * Maps a response giving a count and a list of template codes.
 */
package com.dordeno.mobile.platform.template.api.model;

import androidx.annotation.Keep;

import com.dordeno.mobile.platform.httpcore.BaseResponse;

import java.util.List;

@Keep
public class TemplateGroupNewCountResp extends BaseResponse {

    public Data data;

    @Keep
    public static class Data {
        public int newCount;
        public List<String> templateCodes;
    }
}
