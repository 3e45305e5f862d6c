/*
 * Small working replacement for SmartRefreshLayout v1 (com.scwang.smartrefresh:SmartRefreshLayout, served by no
 * registry here), built on the served v2 kernel (io.github.scwang90:refresh-layout-kernel): the v1 base of headers and footers: the v2 SimpleComponent, whose v2 callbacks are passed on to the v1 forms (v1 layout and kernel) that v1 components override.
 */
package com.scwang.smartrefresh.layout.internal;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import androidx.annotation.NonNull;

import com.scwang.smart.refresh.layout.api.RefreshComponent;
import com.scwang.smart.refresh.layout.simple.SimpleComponent;
import com.scwang.smartrefresh.layout.api.RefreshKernel;
import com.scwang.smartrefresh.layout.api.RefreshLayout;

public abstract class InternalAbstract extends SimpleComponent {

    protected InternalAbstract(@NonNull View wrapped) {
        super(wrapped);
    }

    protected InternalAbstract(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * Does nothing by default; it is called after the v2 setup in the override below, with an
     * adapter that forwards only the translation request to the v2 kernel.
     */
    public void onInitialized(@NonNull RefreshKernel kernel, int height, int maxDragHeight) {
    }

    public void onReleased(@NonNull RefreshLayout refreshLayout, int height, int maxDragHeight) {
        super.onReleased(refreshLayout, height, maxDragHeight);
    }

    public void onStartAnimator(@NonNull RefreshLayout refreshLayout, int height, int maxDragHeight) {
        super.onStartAnimator(refreshLayout, height, maxDragHeight);
    }

    public int onFinish(@NonNull RefreshLayout refreshLayout, boolean success) {
        return super.onFinish(refreshLayout, success);
    }

    @Override
    public void onInitialized(@NonNull final com.scwang.smart.refresh.layout.api.RefreshKernel kernel, int height, int maxDragHeight) {
        super.onInitialized(kernel, height, maxDragHeight);
        onInitialized(new RefreshKernel() {
            @Override
            public RefreshKernel requestDefaultTranslationContentFor(@NonNull RefreshComponent internal, boolean translate) {
                kernel.requestDefaultTranslationContentFor(internal, translate);
                return this;
            }
        }, height, maxDragHeight);
    }

    @Override
    public void onReleased(@NonNull com.scwang.smart.refresh.layout.api.RefreshLayout refreshLayout, int height, int maxDragHeight) {
        // The v1 override runs only when the layout also implements the v1 RefreshLayout. The v2
        // kernel's own layout does not, so there the v2 default runs and a v1 component's override
        // of this method is never called.
        if (refreshLayout instanceof RefreshLayout) {
            onReleased((RefreshLayout) refreshLayout, height, maxDragHeight);
        } else {
            super.onReleased(refreshLayout, height, maxDragHeight);
        }
    }

    @Override
    public void onStartAnimator(@NonNull com.scwang.smart.refresh.layout.api.RefreshLayout refreshLayout, int height, int maxDragHeight) {
        if (refreshLayout instanceof RefreshLayout) {
            onStartAnimator((RefreshLayout) refreshLayout, height, maxDragHeight);
        } else {
            super.onStartAnimator(refreshLayout, height, maxDragHeight);
        }
    }

    @Override
    public int onFinish(@NonNull com.scwang.smart.refresh.layout.api.RefreshLayout refreshLayout, boolean success) {
        if (refreshLayout instanceof RefreshLayout) {
            return onFinish((RefreshLayout) refreshLayout, success);
        }
        return super.onFinish(refreshLayout, success);
    }
}
