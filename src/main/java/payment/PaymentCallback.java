/*
 * Receives either a failure or a payment result with its context, order id and type.
 */
package payment;

import android.content.Context;

public interface PaymentCallback {
    void onError(Throwable throwable);

    void onPaymentResult(Context context, String orderId, String type);
}
