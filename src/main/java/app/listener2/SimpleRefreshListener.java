/*
 * Implements all eleven StateChangeListener methods with empty bodies. This includes those
 * inherited through StartListener and OnStateListener. A subclass can override only the callbacks
 * it uses, and the rest do nothing. No state is kept, so one instance can be shared freely. Any
 * behaviour a caller sees comes from a subclass's overrides.
 */
package app.listener2;

import androidx.annotation.NonNull;

import com.scwang.smartrefresh.layout.constant.RefreshState;

import com.scwang.smartrefresh.layout.api.RefreshFooter;
import com.scwang.smartrefresh.layout.api.RefreshHeader;
import com.scwang.smartrefresh.layout.api.RefreshLayout;

public class SimpleRefreshListener implements StateChangeListener {

    /**
     * Empty, like every method here, so unhandled state changes are ignored.
     */
    @Override
    public void onStateChanged(@NonNull RefreshLayout refreshLayout, @NonNull RefreshState oldState, @NonNull RefreshState newState) {

    }

    @Override
    public void onHeaderStart(@NonNull RefreshLayout refreshLayout) {

    }

    @Override
    public void onHeaderReleasing(RefreshHeader header, int headerHeight, int maxDragHeight) {

    }

    @Override
    public void onHeaderReleased(RefreshHeader header, int headerHeight, int maxDragHeight) {

    }

    @Override
    public void onHeaderMoving(RefreshHeader header, boolean isDragging, float percent, int offset, int headerHeight, int maxDragHeight) {

    }

    @Override
    public void onHeaderFinish(RefreshHeader header, boolean success) {

    }

    @Override
    public void onFooterStart(@NonNull RefreshLayout refreshLayout) {

    }

    @Override
    public void onFooterPulling(RefreshFooter footer, int pullUpHeight, int maxDragHeight) {

    }

    @Override
    public void onFooterReleasing(RefreshFooter footer, int footerHeight, int maxDragHeight) {

    }

    @Override
    public void onFooterMoving(RefreshFooter footer, boolean isDragging, float percent, int offset, int footerHeight, int maxDragHeight) {

    }

    @Override
    public void onFooterFinish(RefreshFooter footer, boolean success) {

    }
}
