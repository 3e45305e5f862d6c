/*
 * An annotation type used only as a holder for four payment channel identifier strings.
 */
package app.pay;

public @interface Identifier {
    String GOOGLE_CHANNEL = "pay_channel_google";
    String ALIPAY_CHANNEL = "pay_channel_alipay";
    String WECHAT_CHANNEL = "pay_channel_wechat";
    String HUAWEI_CHANNEL = "pay_channel_huawei";
}
