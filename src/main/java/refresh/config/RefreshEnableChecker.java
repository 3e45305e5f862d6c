/*
 * Decides whether a refresh layout's content view may pull to refresh or load more. It defers to
 * the delegate when one is set, and otherwise to SmartUtil with the recorded touch start point.
 */
package refresh.config;

import android.graphics.PointF;
import android.view.View;

import com.scwang.smart.refresh.layout.listener.ScrollBoundaryDecider;

/**
 * <p>是否开启刷新、加载更多功能检查</p>
 */

public class RefreshEnableChecker implements ScrollBoundaryDecider {
    public ScrollBoundaryDecider delegate;
    public boolean enabled = true;
    public PointF startPoint;

    @Override
    public boolean canRefresh(View content) {
        return delegate != null ? delegate.canRefresh(content) : com.scwang.smart.refresh.layout.util.SmartUtil.canRefresh(content, startPoint);
    }

    @Override
    public boolean canLoadMore(View content) {
        // The enabled flag reaches only the fallback load-more check; a set delegate ignores it.
        boolean result = delegate != null ? delegate.canLoadMore(content) : com.scwang.smart.refresh.layout.util.SmartUtil.canLoadMore(content, startPoint, enabled);

        return result;
    }
}
