/*
 * Static slot for one PayClient. Only the first non-null register call takes effect, and later
 * calls are ignored until reset empties the slot. While the slot is empty, get builds a new
 * failing client on every call.
 */
package payment;

import io.reactivex.Single;

import com.google.gson.JsonElement;

import order.OrderRequest;

/**
 * 持有已注册的 PayClient，未注册时返回一个始终报错的实现。
 */
public final class PayClientHolder {

    public static final String TAG = "d";

    public static PayClient client;

    public static void reset() {
        client = null;
    }

    public static PayClient get() {
        return client != null ? client : new NoopPayClient();
    }

    public static boolean isRegistered() {
        return client != null;
    }

    public static void register(PayClient c) {
        if (client != null) {
            return;
        }
        // Registering null leaves the slot empty, so a later register can still succeed.
        client = c;
    }

    public static class NoopPayClient implements PayClient {
        public NoopPayClient() {
        }

        @Override
        public Single<JsonElement> fetchOrder(OrderRequest orderRequest) {
            // The error goes to each subscriber of the returned Single and is not thrown by this
            // call.
            return Single.error(new Throwable("Not register valid PayClientNetListener."));
        }
    }
}
