/*
 * Small working replacement for SmartRefreshLayout v1 (com.scwang.smartrefresh:SmartRefreshLayout, served by no
 * registry here), built on the served v2 kernel (io.github.scwang90:refresh-layout-kernel): the v1 layout interface.
 */
package com.scwang.smartrefresh.layout.api;

/**
 * Inherited methods take and return v2 types, so chained calls give the v2 RefreshLayout rather
 * than v1's.
 */
public interface RefreshLayout extends com.scwang.smart.refresh.layout.api.RefreshLayout {
}
