/*
 * Small working replacement for SmartRefreshLayout v1 (com.scwang.smartrefresh:SmartRefreshLayout, served by no
 * registry here), built on the served v2 kernel (io.github.scwang90:refresh-layout-kernel): the v1 kernel as its headers see it, with the one request they make.
 */
package com.scwang.smartrefresh.layout.api;

import androidx.annotation.NonNull;

import com.scwang.smart.refresh.layout.api.RefreshComponent;

/**
 * Only this one request exists, whereas the v1 kernel also moves and animates the spinner and sets
 * the state.
 */
public interface RefreshKernel {

    /** Whether the content moves down with the header while it is pulled. */
    RefreshKernel requestDefaultTranslationContentFor(@NonNull RefreshComponent internal, boolean translate);
}
