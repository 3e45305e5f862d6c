package order;

/**
 * The order a PayClient is asked to fetch; no caller in this tree fills a field.
 */
public class OrderRequest {
}
