/*
 * Holds the two string keys EXTRA_IS_NEW and EXTRA_ORDER_ID, each prefixed with payment_.
 */
package payment;

public class PaymentExtras {
    public static final String EXTRA_IS_NEW = "payment_is_new";
    public static final String EXTRA_ORDER_ID = "payment_order_id";
}
