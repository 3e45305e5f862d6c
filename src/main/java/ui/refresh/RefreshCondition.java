/*
 * Decides whether the scroll target allows a refresh or a load-more gesture. A delegate, once set,
 * answers both questions alone. Otherwise ScrollUtils checks the target with the last touch point,
 * and enabled feeds only the load-more check.
 */
package ui.refresh;

import android.graphics.PointF;
import android.view.View;

import core.PathCheck;

import util.ScrollUtils;

public class RefreshCondition implements PathCheck {

    public PointF touchPoint;
    public PathCheck delegate;
    public boolean enabled = true;

    @Override
    public boolean checkRefresh(View scrollTarget) {
        if (delegate != null) {
            return delegate.checkRefresh(scrollTarget);
        }
        return ScrollUtils.canRefresh(scrollTarget, touchPoint);
    }

    @Override
    public boolean checkLoadMore(View scrollTarget) {
        if (delegate != null) {
            return delegate.checkLoadMore(scrollTarget);
        }
        return ScrollUtils.canLoadMore(scrollTarget, touchPoint, enabled);
    }
}
