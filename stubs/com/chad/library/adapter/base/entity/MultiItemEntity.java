/*
 * Small working replacement for BaseRecyclerViewAdapterHelper 2.x (com.github.CymChad, served by no registry
 * here): an item that names its own view type for BaseMultiItemQuickAdapter.
 */
package com.chad.library.adapter.base.entity;

public interface MultiItemEntity {
    int getItemType();
}
