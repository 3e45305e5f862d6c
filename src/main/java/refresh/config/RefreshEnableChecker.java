package refresh.config;

import android.graphics.PointF;
import android.view.View;

import jw.j_2;

/**
 * <p>是否开启刷新、加载更多功能检查</p>
 */

public class RefreshEnableChecker implements j_2 {
    /**
     * When set, delegate decides both checks and enabled and startPoint are ignored.
     */
    public j_2 delegate;
    public boolean enabled = true;
    public PointF startPoint;

    @Override
    public boolean a(View content) {
        // Without a delegate, startPoint is passed on and may be null if never set.
        return delegate != null ? delegate.a(content) : lw.b_2.b(content, startPoint);
    }

    @Override
    public boolean b(View content) {
        boolean result = delegate != null ? delegate.b(content) : lw.b_2.a(content, startPoint, enabled);

        return result;
    }
}
