package payment;

import io.reactivex.Single;

import com.google.gson.JsonElement;

import order.OrderRequest;

/**
 * Returns the order for a request as a Single of JsonElement.
 */
public interface PayClient {
    Single<JsonElement> fetchOrder(OrderRequest request);
}
