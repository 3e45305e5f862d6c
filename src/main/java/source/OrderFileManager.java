/*
 * One eager instance holds the flag. currentOrder is a public field that any caller may set, and
 * release sets it back to false.
 */
package source;

/**
 * Whether the user changed the order of the picked files; the gallery reports it on Next and
 * releases it when its view goes.
 */
public class OrderFileManager {
    private static final OrderFileManager INSTANCE = new OrderFileManager();

    public boolean currentOrder;

    public static OrderFileManager getInstance() {
        return INSTANCE;
    }

    public boolean getCurrentOrder() {
        return currentOrder;
    }

    public void release() {
        currentOrder = false;
    }
}
