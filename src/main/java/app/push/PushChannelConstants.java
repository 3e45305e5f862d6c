/*
 * Declares the string codes of the push message channels, string resource IDs for the display
 * names of five of them, and three fixed arrays that pair codes with those resources as
 * PushChannelInfo entries. Codes 4, 5 and 6 carry hard-coded display names instead of resource IDs
 * and appear in none of the arrays; the arrays only use codes 1 to 3 and the two platform codes.
 */
package app.push;

import com.dordeno.mobile.component.push.base.R;

import androidx.annotation.StringRes;

/**
 * 消息通道常量
 */
public class PushChannelConstants {
    /**
     * Codes are strings, not ints, so callers must compare them with equals; these three make up
     * PROMOTION_CHANNELS.
     */
    public static final String CODE_PROMOTION = "1";
    public static final String CODE_OPERATIONAL_ACTIVITIES = "2";
    public static final String CODE_EXPIRATION_REMINDER = "3";

    //个人订单状态变化及日程/邮件提醒
    public static final String CODE_ORDER_STATUS = "4";
    public static final String ORDER_STATUS_NAME = "个人订单状态变化及日程/邮件提醒";
    //产品促销
    public static final String CODE_PRODUCT_SALE = "5";
    public static final String PRODUCT_SALE_NAME = "产品促销";

    //内容推荐
    public static final String CODE_CONTENT_RECOMMEND = "6";
    public static final String CONTENT_RECOMMEND_NAME = "内容推荐";

    //平台活动
    public static final String CODE_PLATFORM_ACTIVITIES = "105260";

    //个人账户
    public static final String CODE_PERSONAL_ACCOUNT = "105259";

    @StringRes
    public static final int PROMOTION_NAME_RES_ID = R.string.xy_push_channel_promotion;

    @StringRes
    public static final int OPERATIONAL_ACTIVITIES_NAME_RES_ID = R.string.xy_push_channel_operational_activities;

    @StringRes
    public static final int EXPIRATION_REMINDER_NAME_RES_ID = R.string.xy_push_channel_expiration_reminder;

    @StringRes
    public static final int PLATFORM_ACTIVITIES_NAME_RES_ID = R.string.xy_push_channel_platform_activities;

    @StringRes
    public static final int PERSONAL_ACCOUNT_NAME_RES_ID = R.string.xy_push_channel_personal_account;

    /**
     * Entry order here is the order callers iterate in, with codes 1, 2 and 3 in turn.
     */
    public static final PushChannelInfo[] PROMOTION_CHANNELS = new PushChannelInfo[]{
            new PushChannelInfo(CODE_PROMOTION, PROMOTION_NAME_RES_ID),
            new PushChannelInfo(CODE_OPERATIONAL_ACTIVITIES, OPERATIONAL_ACTIVITIES_NAME_RES_ID),
            new PushChannelInfo(CODE_EXPIRATION_REMINDER, EXPIRATION_REMINDER_NAME_RES_ID)
    };

    /**
     * Shared zero-length array, so callers can return no channels without a null check or a new
     * allocation.
     */
    public static final PushChannelInfo[] NO_CHANNELS = new PushChannelInfo[0];

    /**
     * Holds the two platform codes; the trailing comma after the second entry is legal Java and
     * adds no element, so the length is 2.
     */
    public static final PushChannelInfo[] PLATFORM_CHANNELS = new PushChannelInfo[]{
            new PushChannelInfo(CODE_PLATFORM_ACTIVITIES, PLATFORM_ACTIVITIES_NAME_RES_ID),
            new PushChannelInfo(CODE_PERSONAL_ACCOUNT, PERSONAL_ACCOUNT_NAME_RES_ID),
    };
}
