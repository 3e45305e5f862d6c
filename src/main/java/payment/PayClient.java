package payment;

import l10.i0_2;

import rk.j_2;

import order.OrderRequest;

/**
 * Returns the order for a request as an i0_2 of j_2.
 */
public interface PayClient {
    i0_2<j_2> fetchOrder(OrderRequest request);
}
