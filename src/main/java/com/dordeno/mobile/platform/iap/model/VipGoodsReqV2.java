/*
 * Request body like VipGoodsReq, except that several model codes are joined into one
 * comma-separated string sent as modelCode.
 */
package com.dordeno.mobile.platform.iap.model;

import androidx.annotation.Keep;

import com.google.gson.annotations.SerializedName;

@Keep
public class VipGoodsReqV2 {

    @SerializedName("countryCode")
    public String country;

    @SerializedName("lang")
    public String language;

    @SerializedName("promoChannel")
    public int channel;

    @SerializedName("modelCode")
    public String modelCode;

    public String fineChannel;

    @Keep
    public VipGoodsReqV2(String country, String language, int promoChannel, int[] modeCodeArr) {
        this.country = country;
        this.language = language;
        this.channel = promoChannel;
        //去掉第一个逗号
        StringBuilder sb = new StringBuilder();
        // With a null array modelCode stays null; with an empty array it becomes an empty string.
        if (modeCodeArr != null) {
            for (int modeCode : modeCodeArr) {
                // Each code is prefixed with a comma and the first character is then cut off, so
                // {3, 7} builds ",3,7" and yields "3,7".
                sb.append(",");
                sb.append(modeCode);
            }
            this.modelCode = sb.length() > 0 ? sb.substring(1, sb.length()) : "";
        }
    }
}
