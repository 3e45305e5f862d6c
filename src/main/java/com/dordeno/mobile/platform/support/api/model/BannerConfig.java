/*
 * Banner reply read by Gson through the default constructor. Because of that, a starts as an empty
 * list, and a reply with no banner list still leaves an empty list rather than null.
 */
package com.dordeno.mobile.platform.support.api.model;

import androidx.annotation.Keep;

import com.dordeno.mobile.platform.httpcore.BaseResponse;

import java.util.ArrayList;
import java.util.List;

/** Reply of the support server's banner query: the banners ({@code a}) and their count ({@code b}). */
@Keep
public class BannerConfig extends BaseResponse {
    public List<Item> a = new ArrayList<>();
    public int b;

    @Keep
    public static class Item {
        public long configId;
        public String configTitle;
        public String configUrl;
        public int eventCode;
        public String eventContent;
        /** JSON with the banner's width, height and showFlag. */
        public String extendInfo;
    }
}
