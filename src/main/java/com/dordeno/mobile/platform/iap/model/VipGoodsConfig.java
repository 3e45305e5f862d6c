package com.dordeno.mobile.platform.iap.model;

import androidx.annotation.Keep;

import java.util.List;

import jsonannotations.JsonKey;

/**
 * One goods item in the VIP goods config; most display fields are integer type codes, not text.
 */
@Keep
public class VipGoodsConfig {

    @JsonKey("commodityName")
    public String goodsId;

    /**
     * 是否显示商品价格
     */
    @JsonKey("isDisplayPrice")
    public boolean showPrice;

    /**
     * 是否支持免费体验
     */
    @JsonKey("isFree")
    public boolean freeTrial;

    /**
     * 商品折扣，没有时为-1
     */
    @JsonKey("discount")
    public double discount = -1.0;

    @JsonKey("sort")
    public int order;

    /**
     * 商品标题
     */
    @JsonKey("title")
    public int titleType;

    /**
     * 商品描述类型
     */
    @JsonKey("commodityType")
    public int descriptionType;

    /**
     * 价格转化类型
     */
    @JsonKey("displayPriceType")
    public int displayPriceType;

    /**
     * 商品标签
     */
    @JsonKey("offerLabel")
    public int labelType;

    @JsonKey("startTime")
    public long startTime;

    @JsonKey("systemDate")
    public long systemDate;

    /**
     * 用户VIP状态
     */
    @JsonKey("vipStatus")
    public int vipStatus;

    @JsonKey("vipStatusEndDate")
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
    @JsonKey("btnText")
    public int btnTextType;

    @JsonKey("subBtnText")
    public int subBtnText;

    /**
     * 商品标签类型
     */
    @JsonKey("bannerLabel")
    public int bannerLabel;

    /**
     * Localized strings per language; the int type fields above select among these texts.
     */
    @JsonKey("langText")
    public List<TextInfo> textInfoList;

    public String extend;

    @Keep
    public static class TextInfo {
        /**
         * The JSON key is "textName" though the field is named lang.
         */
        @JsonKey("textName")
        public String lang;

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
