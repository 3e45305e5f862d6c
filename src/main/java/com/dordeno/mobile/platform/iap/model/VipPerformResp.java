/*
 * Model for a VIP state reply: a server time, VIP purchase records, used promotions with their
 * limits, and IDs of products bought or trialled. No field carries @SerializedName, so every JSON
 * key must match the field name as written under Gson's default naming, and @Keep stops shrinking
 * from renaming them.
 */
package com.dordeno.mobile.platform.iap.model;

import androidx.annotation.Keep;

import com.dordeno.mobile.platform.httpcore.BaseResponse;

import java.util.List;

@Keep
public class VipPerformResp extends BaseResponse {

    /**
     * Null when the reply has no data key.
     */
    public VipPerformInfo data;

    @Keep
    public static class VipPerformInfo {
        public long systemDate;

        /**
         * One VipInfo per record, each carrying both its current and its overall start and end
         * times.
         */
        public List<VipInfo> list;

        /**
         * Promotions already used, each tied to a commodity by commodityId and counted against its
         * limit.
         */
        public List<PromotionList> usedPromotionList;

        /**
         * 用户付费尝试次数
         */
        public int subscribeTimes;

        /**
         * 用户有购买成功过的套餐ID
         */
        public List<String> hasPurchasedProds;

        /**
         * 有免费体验过的商品id
         */
        public List<String> hasFreedTrialProds;
    }

    /**
     * One VIP record: current and overall time ranges, order and original order IDs, order status,
     * trial flag, product, signature and user ID.
     */
    @Keep
    public static class VipInfo {
        /**
         * 自动续费标志
         */
        public boolean autoRenewStatus;

        /**
         * 当前VIP开始时间
         */
        public long startTime;

        /**
         * 当前VIP结束时间
         */
        public long endTime;

        /**
         * 所有VIP开始时间
         */
        public long allStartTime;

        /**
         * 所有VIP结束时间
         */
        public long allEndTime;

        /**
         * 订单ID
         */
        public String orderId;

        /**
         * 原始订单ID
         */
        public String originalOrderId;

        /**
         * 订单状态
         */
        public int orderStatus;

        /**
         * 是否处于试用期
         */
        public boolean isTrialPeriod;

        /**
         * 产品ID
         */
        public String productId;

        /**
         * A String, unlike the numeric productType below.
         */
        public String allVipType;

        public String sign;

        /**
         * 用户auid
         */
        public long auid;
        /**
         * 商品类型
         */
        public long productType;


    }

    /**
     * Pairs a usage count with its limit, so limitNum minus usedNum gives the remaining uses; for
     * example a limit of 3 with 1 used leaves 2.
     */
    @Keep
    public static class PromotionList {
        /**
         * 活动Id
         */
        public String promotionId;

        /**
         * 活动限制次数
         */
        public long limitNum;

        /**
         * 活动已用次数
         */
        public long usedNum;

        /**
         * 套餐Id
         */
        public String commodityId;

        /**
         * 活动类型
         */
        public long promotionType;
    }
}
