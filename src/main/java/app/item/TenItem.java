/*
 * Index item with no extra state whose view type is 10.
 */
package app.item;

public final class TenItem extends BaseIndexItem {
    @Override
    public int getViewType() {
        return 10;
    }
}
