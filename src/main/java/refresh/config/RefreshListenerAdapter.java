/*
 * Gives every OnMultiListener callback an empty body, so a subclass overrides only the header,
 * footer, refresh, load-more or state events it needs and inherits no-ops for the rest.
 */
package refresh.config;

import androidx.annotation.NonNull;

import com.scwang.smart.refresh.layout.constant.RefreshState;

import com.scwang.smart.refresh.layout.api.RefreshHeader;
import com.scwang.smart.refresh.layout.api.RefreshFooter;

import com.scwang.smart.refresh.layout.listener.OnMultiListener;

/**
 * <p>刷新回调监听适配器, {@link OnMultiListener}的空实现</p>
 */
public class RefreshListenerAdapter implements OnMultiListener {

    /**
     * Receives drag and animation progress for the header along with its offset, height and
     * maximum drag height; the default ignores it.
     */
    @Override
    public void onHeaderMoving(RefreshHeader header, boolean isDragging, float percent,
            int offset, int headerHeight, int maxDragHeight) {

    }

    @Override
    public void onHeaderReleased(RefreshHeader header, int offset, int headerHeight) {

    }

    @Override
    public void onHeaderFinish(RefreshHeader header, boolean success) {

    }

    @Override
    public void onHeaderStartAnimator(RefreshHeader header, int offset, int headerHeight) {

    }

    @Override
    public void onFooterMoving(RefreshFooter footer, boolean isDragging, float percent,
            int offset, int footerHeight, int maxDragHeight) {
    }

    @Override
    public void onFooterStartAnimator(RefreshFooter footer, int offset, int headerHeight) {

    }

    @Override
    public void onFooterFinish(RefreshFooter footer, boolean success) {

    }

    @Override
    public void onFooterReleased(RefreshFooter footer, int offset, int footerHeight) {

    }

    /**
     * No-op, so a subclass must override it to load data; this class never ends the refresh
     * itself.
     */
    @Override
    public void onRefresh(@NonNull com.scwang.smart.refresh.layout.api.RefreshLayout refreshLayout) {

    }

    /**
     * No-op like onRefresh; a subclass that pages data must override it to fetch the next page.
     */
    @Override
    public void onLoadMore(@NonNull com.scwang.smart.refresh.layout.api.RefreshLayout refreshLayout) {

    }

    /**
     * Receives each state transition with both the old and the new state; the default ignores
     * them.
     */
    @Override
    public void onStateChanged(@NonNull com.scwang.smart.refresh.layout.api.RefreshLayout refreshLayout, @NonNull RefreshState oldState, @NonNull RefreshState newState) {

    }
}
