/*
 * Holds one string key constant for the VIP purchase.
 */
package app.events;

public final class PurchaseConstants {
    public static final String PURCHASE_VIP_KEY = "domestic_purchase_vip";
}
