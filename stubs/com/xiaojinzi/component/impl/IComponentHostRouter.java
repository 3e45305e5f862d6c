/*
 * Stand-in for the xiaojinzi Component framework (com.github.xiaojinzi123.Component, served by no registry here):
 * a small working replacement with only the members this app calls.
 */
package com.xiaojinzi.component.impl;

import androidx.annotation.NonNull;

import com.xiaojinzi.component.bean.RouterBean;

import java.util.Map;

/** One module's route table: path ("host/path") to RouterBean. */
public interface IComponentHostRouter {
    @NonNull
    String getHost();

    @NonNull
    Map<String, RouterBean> getRouterMap();
}
