/*
 * Index item with no extra state whose view type is 8.
 */
package app.item;

public final class EightItem extends BaseIndexItem {
    @Override
    public int getViewType() {
        return 8;
    }
}
