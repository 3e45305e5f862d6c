/*
 * Keeps purchase channels by name and decides whether to hand a purchase to the subclass's launch
 * methods. Both purchase entry points walk the channels and return without launching as soon as
 * any non-null channel reports itself available. The launch runs only when the map is empty or no
 * channel is available.
 */
package iap;

import android.content.Context;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

import billing.product.PayInfo2;

import billingcore.Informer;

import qualifier.Identifier;

public abstract class ChannelManager {

    /**
     * Keyed by getChannelName, so adding a second channel with the same name replaces the first;
     * HashMap iteration order is unspecified.
     */
    public Map<String, Channel> channels = new HashMap<>();

    public void addChannel(Channel channel) {
        if (channel == null) {
            return;
        }
        channels.put(channel.getChannelName(), channel);
    }

    public void purchase(Context context, @Identifier String productId, String where,
                         Informer listener) {
        if (channels != null && !channels.isEmpty()) {
            Iterator<Channel> iterator = channels.values().iterator();
            while (iterator.hasNext()) {
                Channel channel = iterator.next();
                if (channel != null && channel.isAvailable(context)) {
                    return;
                }
            }
        }
        // Example: with channels A (unavailable) and B (available), the loop returns at B and
        // nothing launches; with only A registered, launchPurchase runs.
        launchPurchase(context, productId, where, listener);
    }

    public void purchaseWithOptions(Context context, @Identifier String productId, String where,
                         Informer listener, PayInfo2 payInfo) {
        if (channels != null && !channels.isEmpty()) {
            Iterator<Channel> iterator = channels.values().iterator();
            while (iterator.hasNext()) {
                Channel channel = iterator.next();
                if (channel != null && channel.isAvailable(context)) {
                    return;
                }
            }
        }
        launchPurchaseWithOptions(context, productId, where, listener, payInfo);
    }

    public abstract void launchPurchase(Context context, @Identifier String productId, String where,
                                 Informer listener);

    public abstract void launchPurchaseWithOptions(Context context, @Identifier String productId, String where,
                                 Informer listener, PayInfo2 payInfo);
}
