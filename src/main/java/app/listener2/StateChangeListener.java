/*
 * Extends StartListener and OnStateListener with eight more callbacks for header and footer
 * releasing, moving and finishing, plus header released and footer pulling. An implementor must
 * provide eleven methods in all. SimpleRefreshListener supplies empty versions of each.
 */
package app.listener2;

import com.scwang.smartrefresh.layout.api.RefreshFooter;
import com.scwang.smartrefresh.layout.api.RefreshHeader;

public interface StateChangeListener extends StartListener, OnStateListener {

    void onHeaderReleasing(RefreshHeader header, int headerHeight, int maxDragHeight);

    void onHeaderReleased(RefreshHeader header, int headerHeight, int maxDragHeight);

    void onHeaderMoving(RefreshHeader header, boolean isDragging, float percent, int offset, int headerHeight, int maxDragHeight);

    void onHeaderFinish(RefreshHeader header, boolean success);

    void onFooterReleasing(RefreshFooter footer, int footerHeight, int maxDragHeight);

    void onFooterPulling(RefreshFooter footer, int pullUpHeight, int maxDragHeight);

    void onFooterMoving(RefreshFooter footer, boolean isDragging, float percent, int offset, int footerHeight, int maxDragHeight);

    void onFooterFinish(RefreshFooter footer, boolean success);
}
