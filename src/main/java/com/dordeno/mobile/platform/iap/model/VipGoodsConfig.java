/*
 * Gson model of one VIP goods entry from server config: display switches, integer type codes for
 * title, description, price, labels and buttons, user VIP status with dates, and per-language text
 * entries. discount starts at -1.0, and because the class has an implicit no-arg constructor Gson
 * keeps that value when the key is absent.
 */
package com.dordeno.mobile.platform.iap.model;

import androidx.annotation.Keep;

import java.util.List;

import com.google.gson.annotations.SerializedName;

@Keep
public class VipGoodsConfig {

    /**
     * The server key commodityName is read into goodsId.
     */
    @SerializedName("commodityName")
    public String goodsId;

    /**
     * 是否显示商品价格
     */
    @SerializedName("isDisplayPrice")
    public boolean showPrice;

    /**
     * 是否支持免费体验
     */
    @SerializedName("isFree")
    public boolean freeTrial;

    /**
     * 商品折扣，没有时为-1
     */
    @SerializedName("discount")
    public double discount = -1.0;

    @SerializedName("sort")
    public int order;

    /**
     * 商品标题
     */
    @SerializedName("title")
    public int titleType;

    /**
     * 商品描述类型
     */
    @SerializedName("commodityType")
    public int descriptionType;

    /**
     * 价格转化类型
     */
    @SerializedName("displayPriceType")
    public int displayPriceType;

    /**
     * 商品标签
     */
    @SerializedName("offerLabel")
    public int labelType;

    @SerializedName("startTime")
    public long startTime;

    @SerializedName("systemDate")
    public long systemDate;

    /**
     * 用户VIP状态
     */
    @SerializedName("vipStatus")
    public int vipStatus;

    @SerializedName("vipStatusEndDate")
    public long vipStatusEndDate;

    /**
     * 分组
     */
    public int status;

    /**
     * 分组
     */
    public String modelCode;

    /**
     * 按钮文本类型
     */
    @SerializedName("btnText")
    public int btnTextType;

    @SerializedName("subBtnText")
    public int subBtnText;

    /**
     * 商品标签类型
     */
    @SerializedName("bannerLabel")
    public int bannerLabel;

    /**
     * Per-language text entries; null when the langText key is missing, so check before iterating.
     */
    @SerializedName("langText")
    public List<TextInfo> textInfoList;

    public String extend;

    @Keep
    public static class TextInfo {
        /**
         * The server's textName key is read into lang.
         */
        @SerializedName("textName")
        public String lang;

        /**
         * Unlike the outer class, where title, subBtnText, btnText, bannerLabel and offerLabel
         * parse as int codes, here the same names parse as strings.
         */
        public String title;
        public String subBtnText;
        public String btnText;
        public String description;
        public String bannerLabel;
        public String offerLabel;

        /**
         * 用户类型
         */
        public int userType;
    }
}
