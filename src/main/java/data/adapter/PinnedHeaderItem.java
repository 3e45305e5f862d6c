/*
 * Wraps one value of any type as a multi-type list entry. It also holds the view type the adapter
 * reads through getItemType and the name of the pinned header the entry belongs to. Only the view
 * type is fixed once built.
 */
package data.adapter;

import com.chad.library.adapter.base.entity.MultiItemEntity;

public class PinnedHeaderItem<T> implements MultiItemEntity {

    public T data;
    public String pinnedHeaderName;
    public final int itemType;

    public PinnedHeaderItem(T data, int itemType, String pinnedHeaderName) {
        this.data = data;
        this.itemType = itemType;
        this.pinnedHeaderName = pinnedHeaderName;
    }

    public T getData() {
        return data;
    }

    public String getPinnedHeaderName() {
        return pinnedHeaderName;
    }

    public void setData(T data) {
        this.data = data;
    }

    public void setPinnedHeaderName(String pinnedHeaderName) {
        this.pinnedHeaderName = pinnedHeaderName;
    }

    @Override
    public int getItemType() {
        return itemType;
    }
}
