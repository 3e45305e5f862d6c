/*
 * One callback receiving the layout plus its old and new RefreshState.
 */
package app.listener2;

import androidx.annotation.NonNull;
import androidx.annotation.RestrictTo;

import com.scwang.smartrefresh.layout.constant.RefreshState;

import com.scwang.smartrefresh.layout.api.RefreshLayout;

/**
 * 状态改变监听器
 */
public interface OnStateListener {

    /**
     * RestrictTo limits callers of this method, as checked by lint, to the library, its group and
     * subclasses.
     */
    @RestrictTo({RestrictTo.Scope.LIBRARY, RestrictTo.Scope.LIBRARY_GROUP, RestrictTo.Scope.SUBCLASSES})
    void onStateChanged(@NonNull RefreshLayout refreshLayout, @NonNull RefreshState oldState, @NonNull RefreshState newState);
}
