/*
 * Reply to the model query, read by Gson. data has no initial value, so it is null when the reply
 * leaves it out, and readers must check it before looping.
 */
package com.dordeno.mobile.platform.support.api.model;

import androidx.annotation.Keep;

import com.dordeno.mobile.platform.httpcore.BaseResponse;

import java.util.List;

/** Reply of the AI-model query: one item per model file the device should have. */
@Keep
public class AlgoModelV2Response extends BaseResponse {
    public List<Item> data;

    @Keep
    public static class Item {
        public int algoType;
        public int modelPlatform;
        public int modelAccuracy;
        public String modelVersion;
        public String downUrl;
        public String hash;
        public long fileSize;
    }
}
