/*
 * Base for a billing entry point that creates its channel manager, network request and two loaders
 * lazily through abstract factory methods, caching each in a public field on first use. Purchases
 * are forwarded to the channel manager, and order creation goes to CommerceClient.exchangeVipCode.
 * Subclasses supply only the factories.
 */
package iap;

import android.content.Context;

import com.dordeno.mobile.platform.httpcore.BaseResponse;

import commerce.CommerceClient;

import io.reactivex.Observable;

import paging.Loader;

import billing.product.PayInfo2;
import billing.product.PurchaseInfo;
import billing.product.SkuDetail;

import billingcore.Informer;
import billingcore.NetworkRequest;

import qualifier.Identifier;

public abstract class BillingBase {

    public Loader<PurchaseInfo> purchaseFlow;

    public Loader<SkuDetail> detailFlow;

    public ChannelManager channelManager;

    public NetworkRequest networkRequest;


    /**
     * A null manager from createChannelManager turns registration into a silent no-op; otherwise
     * the channel replaces any earlier one with the same name.
     */
    public void registerChannel(Channel channel) {
        ChannelManager manager = getChannelManager();
        if (manager != null) {
            manager.addChannel(channel);
        }
    }

    public Observable<BaseResponse> createOrder(String orderInfo, String signature) {
        return CommerceClient.exchangeVipCode(orderInfo, signature);
    }

    public abstract ChannelManager createChannelManager();

    /**
     * Final, so subclasses cannot bypass the cache; a null result from createChannelManager is not
     * kept, so the factory runs again on the next call.
     */
    public final ChannelManager getChannelManager() {
        if (channelManager == null) {
            channelManager = createChannelManager();
        }
        return channelManager;
    }

    public abstract NetworkRequest createNetworkRequest();

    public NetworkRequest getNetworkRequest() {
        if (networkRequest != null) {
            return networkRequest;
        }
        networkRequest = createNetworkRequest();
        return networkRequest;
    }

    public abstract Loader<PurchaseInfo> createPurchaseFlow();

    public Loader<PurchaseInfo> getPurchaseFlow() {
        if (purchaseFlow != null) {
            return purchaseFlow;
        }
        purchaseFlow = createPurchaseFlow();
        return purchaseFlow;
    }

    public abstract Loader<SkuDetail> createDetailFlow();

    public Loader<SkuDetail> getDetailFlow() {
        if (detailFlow != null) {
            return detailFlow;
        }
        detailFlow = createDetailFlow();
        return detailFlow;
    }

    /**
     * Same as purchaseWithOptions with no PayInfo2.
     */
    public void purchase(Context context, @Identifier String productId, String where,
                         Informer listener) {
        purchaseWithOptions(context, productId, where, listener, null);
    }

    public void purchaseWithOptions(Context context, @Identifier String productId, String where,
                         Informer listener, PayInfo2 payInfo) {
        ChannelManager manager = getChannelManager();
        if (manager != null) {
            manager.purchaseWithOptions(context, productId, where, listener, payInfo);
        }
    }
}
