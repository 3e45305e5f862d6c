/*
 * Small working replacement for SmartRefreshLayout v1 (com.scwang.smartrefresh:SmartRefreshLayout, served by no
 * registry here), built on the served v2 kernel (io.github.scwang90:refresh-layout-kernel): v1 dp/px helpers, from the v2 ones.
 */
package com.scwang.smartrefresh.layout.util;

public class SmartUtil extends com.scwang.smart.refresh.layout.util.SmartUtil {

    public SmartUtil(int type) {
        super(type);
    }
}
