package iap.events;

import kotlin.Metadata;

import org.jetbrains.annotations.NotNull;

@Metadata(bv = {}, d1 = "\u0000\f\n\u0002\u0018\u0002\n\u0002\u0010\u0000\n\u0002\b\u0003\b\u00c6\u0002\u0018\u00002\u00020\u0001B\t\b\u0002¢\u0006\u0004\b\u0002\u0010\u0003¨\u0006\u0004", d2 = {"Lzo/a;", "", "<init>", "()V", "iap_base_release"}, k = 1, mv = {1, 7, 1})
public final class IapEvents {
    @NotNull
    public static final IapEvents INSTANCE = new IapEvents();
    @NotNull
    public static final String consumePurchaseResultEvent = "Dev_Iap_Consume_Purchase_Result";
    @NotNull
    public static final String gpConnectStateEvent = "Dev_Iap_GP_Connect_State";
    @NotNull
    public static final String payResultEvent = "Dev_Iap_Pay_Result";
    @NotNull
    public static final String purchaseQueryResultEvent = "Dev_Iap_Purchase_Query_Result";
    @NotNull
    public static final String skuQueryResultEvent = "Dev_Iap_Sku_Query_Result";
    @NotNull
    public static final String subscriptionClicksEvent = "subscription_clicks";
    @NotNull
    public static final String subscriptionViewsEvent = "subscription_views";
    @NotNull
    public static final String templateHavePaidEvent = "Dev_Iap_Template_Have_Paid";
}
