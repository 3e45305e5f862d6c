/*
 * Adapts a content view to a refresh kernel. It finds the inner scrollable view, says whether a
 * refresh or load-more may start, moves content, header and footer by the drag offset, and scrolls
 * the inner view while an offset animation runs. setupHeaderFooter resolves scrollTarget and may
 * replace wrapperView with a FrameLayout that holds content, header and footer. updateTouchPoint
 * stores the point that canRefresh and canLoadMore pass on through the shared condition.
 */
package ui.refresh;

import android.animation.ValueAnimator;
import android.graphics.PointF;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.legacy.widget.Space;
import androidx.viewpager.widget.ViewPager;

import java.util.Collections;
import java.util.LinkedList;
import java.util.Queue;

import app.listener2.OnToggleListener;

import insets.FixedView;
import insets.StickyView;

import core.EffectAccess;
import core.PathCheck;
import core.RefreshKernel;

import util.GeofenceAddCall;
import util.ScrollUtils;
import util.ViewUtils;

public class RefreshHandler implements EffectAccess, OnToggleListener, ValueAnimator.AnimatorUpdateListener {

    /**
     * Starts as the target and becomes the wrapping FrameLayout once a header or footer is
     * installed; touch points are made relative to it.
     */
    public View wrapperView;
    /**
     * The view actually scrolled; resolveTargetView and updateTouchPoint replace it.
     */
    public View scrollTarget;
    public View headerView;
    public View footerView;

    /**
     * Always the original target: applyOffsets translates it and searches it for transition views.
     */
    public View contentView;

    /**
     * Last animated value applied, so each frame scrolls only the difference; with spinner -40 and
     * frames -40, -10, 0 the target scrolls by 30 and then 10.
     */
    public int scrollOffset = 0;

    public boolean refreshEnabled = true;
    public boolean loadMoreEnabled = true;
    public RefreshCondition condition = new RefreshCondition();

    public RefreshHandler(@NonNull View target) {
        scrollTarget = target;

        wrapperView = target;
        contentView = target;
    }

    @Override
    public void onToggle(boolean refreshEnabled, boolean loadMoreEnabled) {
        this.refreshEnabled = refreshEnabled;
        this.loadMoreEnabled = loadMoreEnabled;
    }

    @Override
    public void setEnabled(boolean enabled) {
        condition.enabled = enabled;
    }

    @Override
    public void updateTouchPoint(MotionEvent e) {
        // Moves the event point into wrapperView's frame by subtracting its left and top; with an
        // event at (100, 300) and a wrapper at (0, 120) this gives (100, 180).
        PointF vector = new PointF(e.getX(), e.getY());
        vector.offset(-wrapperView.getLeft(), -wrapperView.getTop());
        // When no inner scrollable view was found, scrollTarget is the wrapper and no search runs;
        // otherwise the touched view replaces it, falling back to the current target.
        if (scrollTarget != wrapperView) {
            scrollTarget = findTouchedChild(wrapperView, vector, scrollTarget);
        }
        // A null point tells ScrollUtils to judge the wrapper without a touch position.
        if (scrollTarget == wrapperView) {
            condition.touchPoint = null;
        } else {
            condition.touchPoint = vector;
        }
    }

    @Override
    public boolean canRefresh() {
        // The toggle flag and the condition must both agree, and the condition is asked about
        // wrapperView, not scrollTarget.
        return refreshEnabled && condition.checkRefresh(wrapperView);
    }

    @Override
    public AnimatorUpdateListener prepareScroll(int spinner) {
        // A negative spinner needs a target that can still scroll down, a positive one a target
        // that can scroll up; otherwise null is returned and no content scrolling runs. The
        // spinner becomes the starting scrollOffset.
        if (scrollTarget != null && spinner != 0 &&
                (spinner < 0 && ScrollUtils.canScrollDown(scrollTarget) ||
                        spinner > 0 && ScrollUtils.canScrollUp(scrollTarget))) {
            scrollOffset = spinner;
            return this;
        }
        return null;
    }

    @Override
    public @NonNull
    View getScrollTarget() {
        return scrollTarget;
    }

    @Override
    public void setDelegate(PathCheck delegate) {
        // A RefreshCondition replaces the condition, dropping the stored touch point and enabled
        // flag; any other PathCheck becomes the delegate and answers both checks alone.
        if (delegate instanceof RefreshCondition) {
            condition = (RefreshCondition) delegate;
        } else {
            condition.delegate = delegate;
        }
    }

    @Override
    public void applyOffsets(int actionOffset, int headerTransitionId, int footerTransitionId) {
        // 有过渡视图在平移时，内容本身不再平移
        boolean isFxied = false;
        // An id of -1 means no transition view. A positive offset moves the header transition view
        // instead of the content, and any other offset only resets it when it was still pushed
        // down; with 80 it sits at 80 while the content stays at 0.
        if (headerTransitionId != -1) {
            View headerTransitionView = contentView.findViewById(headerTransitionId);
            if (headerTransitionView != null) {
                if (actionOffset > 0) {
                    headerTransitionView.setTranslationY(actionOffset);
                    isFxied = true;
                } else {
                    if (headerTransitionView.getTranslationY() > 0) {
                        headerTransitionView.setTranslationY(0);
                    }
                }
            }
        }

        if (footerTransitionId != -1) {
            View footerTransitionView = contentView.findViewById(footerTransitionId);
            if (footerTransitionView != null) {
                // The footer transition view mirrors this: it takes negative offsets and is reset
                // once the offset turns non-negative.
                if (actionOffset < 0) {
                    footerTransitionView.setTranslationY(actionOffset);
                    isFxied = true;
                } else {
                    if (footerTransitionView.getTranslationY() < 0) {
                        footerTransitionView.setTranslationY(0);
                    }
                }
            }
        }

        if (isFxied) {
            contentView.setTranslationY(0);
        } else {
            contentView.setTranslationY(actionOffset);
        }

        // The header follows only pulls down and the footer only pulls up; an offset of -50 leaves
        // the header at 0 and moves the footer to -50.
        if (headerView != null) {
            headerView.setTranslationY(Math.max(0, actionOffset));
        }

        if (footerView != null) {
            footerView.setTranslationY(Math.min(0, actionOffset));
        }
    }

    @Override
    public @NonNull
    View getView() {
        return wrapperView;
    }

    @Override
    public boolean canLoadMore() {
        return loadMoreEnabled && condition.checkLoadMore(wrapperView);
    }

    @Override
    public void setupHeaderFooter(RefreshKernel kernel, View header, View footer) {
        // The target is resolved inside the original view before any wrapping, so scrollTarget
        // never refers to the new wrapper.
        resolveTargetView(wrapperView, kernel);
        if (header != null || footer != null) {
            headerView = header;
            footerView = footer;
            // 添加一个新的WrapView保持布局结构
            ViewGroup wrapper = new FrameLayout(wrapperView.getContext());
            ViewGroup parent = kernel.getHost().getLayout();
            parent.removeView(wrapperView);

            ViewGroup.LayoutParams params = wrapperView.getLayoutParams();
            wrapper.addView(wrapperView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
            parent.addView(wrapper, params);
            wrapperView = wrapper;
            //将wrap添加到布局，此时的wrapperView为包裹原来的View
            //原来的View被添加到wrapperView中，此时将head和foot添加到wrapperView中

            if (header != null) {
                header.setClickable(true);
                ViewGroup.LayoutParams lpHeader = header.getLayoutParams();
                ViewGroup lpHeaderGroup = (ViewGroup) header.getParent();
                int indexHeader = lpHeaderGroup.indexOfChild(header);
                lpHeaderGroup.removeView(header);
                // A Space with the header's measured height takes the header's old index, so that
                // layout keeps its size; the same params object is shared with the Space, and the
                // header is then drawn over the content inside the wrapper.
                lpHeader.height = ViewUtils.measuredHeight(header);
                View space = new Space(wrapperView.getContext());
                lpHeaderGroup.addView(space, indexHeader, lpHeader);
                //在头部原来的位置添加占位(Space)，并将头部放入包裹中
                wrapper.addView(header);
            }
            if (footer != null) {
                footer.setClickable(true);
                ViewGroup.LayoutParams lpFooter = footer.getLayoutParams();
                ViewGroup lpFooterGroup = (ViewGroup) footer.getParent();
                int indexFooter = lpFooterGroup.indexOfChild(footer);
                lpFooterGroup.removeView(footer);
                // The params are copied before their height is changed, so the footer keeps its
                // own height in the wrapper while the Space gets the measured one; BOTTOM gravity
                // holds it to the wrapper's lower edge.
                FrameLayout.LayoutParams flp = new FrameLayout.LayoutParams(lpFooter);
                lpFooter.height = ViewUtils.measuredHeight(footer);
                View space = new Space(wrapperView.getContext());
                lpFooterGroup.addView(space, indexFooter, lpFooter);
                //原父布局使用占位View填充，宽使用原来的，高使用测量后的
                flp.gravity = Gravity.BOTTOM;
                wrapper.addView(footer, flp);
            }
        }
    }

    /**
     * Descends until it reaches a found view that is not a StickyView, or is also a FixedView. The
     * first search may return the root itself; later ones search only inside the last find and
     * stop when nothing deeper turns up. Outside edit mode every found view is attached through
     * GeofenceAddCall.
     */
    public void resolveTargetView(View rootView, RefreshKernel kernel) {
        boolean debugMode = wrapperView.isInEditMode(); // 编辑模式
        View lastTarget = null;
        View scrollImpl = rootView;

        while (lastTarget == null || (scrollImpl instanceof StickyView
                && !(scrollImpl instanceof FixedView))) {
            scrollImpl = this.findScrollableChild(scrollImpl, lastTarget == null);
            if (scrollImpl == lastTarget) {
                // 已经深入到内部了
                break;
            }
            lastTarget = scrollImpl;
            if (!debugMode) {
                // 非编辑模式
                GeofenceAddCall.attach(scrollImpl, kernel, this);
            }
        }
        if (lastTarget != null) {
            scrollTarget = lastTarget;
        }
    }

    /**
     * Tests children from last to first, so the topmost drawn child under the point wins.
     * ViewPagers and views that are not pinned are searched further, with the point shifted into
     * the child and shifted back afterwards so the caller's point is unchanged. The result is the
     * first pinned view on that path, or defaultTarget when there is none or no child is hit.
     */
    public View findTouchedChild(View rootView, PointF mTouchPoint, View defaultTarget) {
        View resolved = defaultTarget;
        if (rootView instanceof ViewGroup && mTouchPoint != null) {
            ViewGroup vg = (ViewGroup) rootView;
            int num = vg.getChildCount();
            PointF vector = new PointF();
            for (int i = num; i > 0; --i) {
                View child = vg.getChildAt(i - 1);
                if (ScrollUtils.hitTestChild(vg, child, mTouchPoint.x, mTouchPoint.y, vector)) {
                    //获取触摸点所在的最顶层的子View，即最后绘制的
                    if ((child instanceof ViewPager || !ViewUtils.isPinned(child))) {
                        //是ViewPager或者不是固定的View，就继续深入查询
                        mTouchPoint.offset(vector.x, vector.y);
                        child = findTouchedChild(child, mTouchPoint, defaultTarget);
                        //将child替换为深入查找到的子View
                        mTouchPoint.offset(-vector.x, -vector.y);
                    }
                    resolved = child;
                    break;
                }
            }
        }
        return resolved;
    }

    /**
     * Breadth-first search for the nearest view that ViewUtils.isPinned accepts; the root counts
     * only when self is true, and the root is returned when nothing matches.
     */
    public View findScrollableChild(View rootView, boolean self) {
        LinkedList<View> views = new LinkedList<>(Collections.singletonList(rootView));
        View scrollView = null;
        while (!views.isEmpty() && scrollView == null) {
            View view = views.poll();
            if (view != null) {
                if ((self || view != rootView) && ViewUtils.isPinned(view)) {
                    //self为true时根View本身也可作为结果
                    scrollView = view;
                } else if (view instanceof ViewGroup) {
                    ViewGroup vg = (ViewGroup) view;
                    for (int i = 0; i < vg.getChildCount(); i++) {
                        views.add(vg.getChildAt(i));
                    }
                }
            }
        }
        return scrollView == null ? rootView : scrollView;
    }

    @Override
    public void onAnimationUpdate(ValueAnimator animation) {
        // The animator must produce Integer values, since the cast runs outside the try.
        int offsetV = (int) animation.getAnimatedValue();
        try {
            // AbsListView is scrolled through ViewUtils.scrollListBy rather than scrollBy.
            if (scrollTarget instanceof AbsListView) {
                //列表视图使用专门的滚动方法
                ViewUtils.scrollListBy((AbsListView) scrollTarget, offsetV - scrollOffset);
            } else {
                scrollTarget.scrollBy(0, offsetV - scrollOffset);
            }
        } catch (Throwable ignored) {}

        // Advances even when scrolling threw, so the next frame applies only its own difference.
        scrollOffset = offsetV;
    }
}
