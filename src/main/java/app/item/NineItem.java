/*
 * Index item with no extra state whose view type is 9.
 */
package app.item;

public final class NineItem extends BaseIndexItem {
    @Override
    public int getViewType() {
        return 9;
    }
}
