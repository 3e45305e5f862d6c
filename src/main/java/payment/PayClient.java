package payment;

import io.reactivex.Single;

import com.google.gson.JsonElement;

import order.OrderRequest;

/**
 * Returns the order for a request as an i0_2 of j_2.
 */
public interface PayClient {
    Single<JsonElement> fetchOrder(OrderRequest request);
}
