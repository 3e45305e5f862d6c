/*
 * Small working replacement for SmartRefreshLayout v1 (com.scwang.smartrefresh:SmartRefreshLayout, served by no
 * registry here), built on the served v2 kernel (io.github.scwang90:refresh-layout-kernel): the v1 spinner styles, which are the v2 ones.
 */
package com.scwang.smartrefresh.layout.constant;

/**
 * Each field holds the v2 instance itself. This class never has instances of its own, so these
 * values compare equal to what v2 components return from getSpinnerStyle.
 */
public final class SpinnerStyle {
    public static final com.scwang.smart.refresh.layout.constant.SpinnerStyle Translate =
            com.scwang.smart.refresh.layout.constant.SpinnerStyle.Translate;
    public static final com.scwang.smart.refresh.layout.constant.SpinnerStyle Scale =
            com.scwang.smart.refresh.layout.constant.SpinnerStyle.Scale;
    public static final com.scwang.smart.refresh.layout.constant.SpinnerStyle FixedBehind =
            com.scwang.smart.refresh.layout.constant.SpinnerStyle.FixedBehind;
    public static final com.scwang.smart.refresh.layout.constant.SpinnerStyle FixedFront =
            com.scwang.smart.refresh.layout.constant.SpinnerStyle.FixedFront;
    public static final com.scwang.smart.refresh.layout.constant.SpinnerStyle MatchLayout =
            com.scwang.smart.refresh.layout.constant.SpinnerStyle.MatchLayout;

    private SpinnerStyle() {
    }
}
