/*
 * Pins a copy of the nearest header item above the first visible row at the top of a RecyclerView,
 * and can draw dividers around items. A header is any item whose adapter view type equals the type
 * given to the Builder. getItemOffsets binds the adapter. f rebuilds the header through
 * updateHeader, stores its vertical shift and clip, and then draws dividers. h draws the header
 * view using what f stored. Adapter data changes drop the cached header so the next f rebuilds it.
 * A HeaderHelper, made only when a click listener is set, gets the header views and draw offset.
 */
package app.decoration;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.graphics.Region;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;

import androidx.core.content.ContextCompat;

import com.elnerex.gallery.R;

import java.lang.reflect.Field;
import java.util.ArrayList;

import header.HeaderClickListener;
import header.HeaderHelper;
import divider.DividerDrawer;

public class StickyHeaderDecoration extends RecyclerView.ItemDecoration {


    /**
     * Set only in f and narrowed again in h, so h must follow an f call that took the header
     * branch.
     */
    public Rect clipRect;
    public View headerView;
    public int headerPosition = -1;//要显示的header的位置

    public Drawable divider;
    public RecyclerView.Adapter adapter;
    public HeaderHelper headerHelper;
    public RecyclerView recyclerView;

    /**
     * Set by updateHeader. The header is drawn only while this is at or after headerPosition.
     */
    public int firstVisiblePosition;
    /**
     * Vertical shift for the pinned header. It is 0 normally and negative when the next header's
     * top pushes it up.
     */
    public int headerDrawY;

    /**
     * Copied from the header's MarginLayoutParams. They are updated only when its params are of
     * that type; otherwise earlier values stay.
     */
    public int marginLeft;
    public int marginTop;
    public int marginRight;
    public int marginBottom;
    public int paddingLeft;
    public int paddingTop;

    /**
     * Bounds passed to headerView.layout. left = paddingLeft + marginLeft and top = paddingTop +
     * marginTop; right and bottom add the measured size.
     */
    public int headerLeft;
    public int headerTop;
    public int headerRight;
    public int headerBottom;

    public boolean disableDrawHeader;
    /**
     * Subtracted from headerPosition before the value goes to the helper's setOffset.
     */
    public int scrollOffset;

    public HeaderClickListener headerClickListener;
    public boolean drawDivider;
    public int dividerId;
    /**
     * Ids of header children to bind to the helper. Only those found and VISIBLE when the header
     * is rebuilt get bound.
     */
    public int[] clickIds;
    public boolean disableHeaderClick;
    public int pinnedHeaderType;

    /**
     * Copies the Builder settings. Layout-dependent fields keep their defaults until the first
     * offset and draw passes.
     */
    public StickyHeaderDecoration(Builder builder) {
        drawDivider = builder.isDrawDivider(builder);
        headerClickListener = builder.getHeaderClickListener(builder);
        dividerId = builder.getDividerId(builder);
        clickIds = builder.getClickIds(builder);
        disableHeaderClick = builder.isDisableHeaderClick(builder);
        pinnedHeaderType = builder.getPinnedHeaderType(builder);
    }

    @Override
    public void getItemOffsets(@NonNull final Rect outRect, @NonNull final View view, @NonNull final RecyclerView parent, @NonNull RecyclerView.State state) {
        // Runs before the divider check, so the adapter and its observer get bound even when
        // dividers are off.
        bindAdapter(parent);

        if (!drawDivider) {
            return;
        }

        // Loaded once, on first use. A dividerId of 0 selects R.drawable.divider.
        if (divider == null) {
            Context context = parent.getContext();
            divider = ContextCompat.getDrawable(context, dividerId == 0 ? R.drawable.divider : dividerId);
        }
        final RecyclerView.LayoutManager lm = parent.getLayoutManager();
        // GridLayoutManager extends LinearLayoutManager, so it must be tested first or grids would
        // take the linear branch.
        if (lm instanceof GridLayoutManager) {
            if (!isHeaderView(parent, view)) {
                int spanCount = getSpanCount(parent);
                int index = parent.u0(view);
                // Items that start a row get the divider width on both sides; the others get it
                // only on the right. All of them get the divider height below. Example: with a
                // header at 3 and 3 spans, item 7 is at column (7 - 4) % 3 = 0, so it gets left
                // space.
                if (isFirstInRow(parent, index, spanCount)) {
                    outRect.set(divider.getIntrinsicWidth(), 0, divider.getIntrinsicWidth(), divider.getIntrinsicHeight());
                } else {
                    outRect.set(0, 0, divider.getIntrinsicWidth(), divider.getIntrinsicHeight());
                }
            } else {
                // Headers get only a bottom gap and no side space.
                outRect.set(0, 0, 0, divider.getIntrinsicHeight());
            }
        } else if (lm instanceof LinearLayoutManager) {
            outRect.set(0, 0, 0, divider.getIntrinsicHeight());
        } else if (lm instanceof StaggeredGridLayoutManager) {
            if (isHeaderView(parent, view)) {
                outRect.set(0, 0, 0, divider.getIntrinsicHeight());
            } else {
                final StaggeredGridLayoutManager.LayoutParams params = (StaggeredGridLayoutManager.LayoutParams) view.getLayoutParams();
                // A child whose params.j() is 0 gets the width on both sides; any other value gets
                // it on the right only.
                if (params.j() == 0) {
                    outRect.set(divider.getIntrinsicWidth(), 0, divider.getIntrinsicWidth(), divider.getIntrinsicHeight());
                } else {
                    outRect.set(0, 0, divider.getIntrinsicWidth(), divider.getIntrinsicHeight());
                }
            }
        }

    }

    /**
     * Refreshes the header. When the header is shown, computes headerDrawY and clips the canvas
     * below the top padding. Dividers are drawn afterwards if enabled.
     */
    @Override
    public void f(Canvas c, RecyclerView parent, RecyclerView.State state) {
        updateHeader(parent);

        if (!disableDrawHeader && headerView != null && firstVisiblePosition >= headerPosition) {
            clipRect = c.getClipBounds();
            // Bottom edge of the laid-out header, used as the probe point for the view that
            // follows it.
            int childHeight = headerView.getTop() + headerView.getHeight();

            // next comes from parent.f0, called with the canvas's horizontal centre and the
            // header's bottom as coordinates.
            final View next = parent.f0(c.getWidth() / 2, childHeight);
            // If that view is a later header, the pinned header is shifted up so its bottom meets
            // next's top. Example: paddingTop 0, marginTop 0, header height 100 and next.top 60
            // give headerDrawY = 60 - 100 = -40.
            if (parent.u0(next) > firstVisiblePosition && isHeaderView(parent, next)) {
                int top = next.getTop();
                headerDrawY = top - (paddingTop + headerView.getHeight() + marginTop);
                clipRect.top = paddingTop;
            } else {
                headerDrawY = 0;
                clipRect.top = paddingTop;
            }
            // Both branches set the clip top to paddingTop, so nothing drawn afterwards on this
            // canvas lands in the top padding.
            c.clipRect(clipRect);
        }
        if (drawDivider) {
            drawDividers(c, parent);
        }
    }

    /**
     * Draws the cached header view at its pinned spot using clipRect and headerDrawY from f.
     * Otherwise it passes -1000 to the helper.
     */
    @Override
    public void h(Canvas c, RecyclerView parent, RecyclerView.State state) {
        if (!disableDrawHeader && headerView != null && firstVisiblePosition >= headerPosition) {
            // save and restore keep this clip and translation from leaking into later drawing on
            // the canvas.
            c.save();
            if (headerHelper != null) {
                headerHelper.setHeaderDrawY(headerDrawY);
            }

            clipRect.top = paddingTop + marginTop;
            c.clipRect(clipRect, Region.Op.INTERSECT);
            // View.draw paints in the view's own coordinates, so the canvas is first moved to the
            // padded, margined spot plus the push-up shift.
            c.translate(paddingLeft + marginLeft, headerDrawY + paddingTop + marginTop);
            headerView.draw(c);

            c.restore();
        } else {
            if (headerHelper != null) {
                headerHelper.setHeaderDrawY(-1000);
            }
        }
    }

    /**
     * Records the RecyclerView. When its adapter has changed, drops the cached header and
     * registers an observer on the new adapter.
     */
    public final void bindAdapter(final RecyclerView parent) {
        if (recyclerView != parent) {
            recyclerView = parent;
        }
        final RecyclerView.Adapter<?> adapter = parent.getAdapter();
        if (this.adapter != adapter) {
            headerView = null;
            headerPosition = -1;

            this.adapter = adapter;
            // Every callback of this observer resets the header, so any data change makes
            // updateHeader rebuild it from the current adapter.
            adapter.registerAdapterDataObserver(new RecyclerView.AdapterDataObserver() {
                @Override
                public void a() {
                    super.a();
                    resetHeader();
                }

                @Override
                public void b(int positionStart, int itemCount) {
                    super.b(positionStart, itemCount);
                    resetHeader();
                }

                @Override
                public void onItemRangeChanged(int positionStart, int itemCount, Object payload) {
                    super.onItemRangeChanged(positionStart, itemCount, payload);
                    resetHeader();
                }

                @Override
                public void d(int positionStart, int itemCount) {
                    super.d(positionStart, itemCount);
                    resetHeader();
                }

                @Override
                public void onItemRangeMoved(int fromPosition, int toPosition, int itemCount) {
                    super.onItemRangeMoved(fromPosition, toPosition, itemCount);
                    resetHeader();
                }

                @Override
                public void f(int positionStart, int itemCount) {
                    super.f(positionStart, itemCount);
                    resetHeader();
                }
            });
        }
    }

    /**
     * Finds the header for the first visible item. Only when that position changes does it create
     * and bind a fresh view holder, measure and lay out its view, and attach the click helper.
     */
    @SuppressWarnings("unchecked")
    public final void updateHeader(final RecyclerView parent) {
        if (adapter == null) {
            return;
        }

        final RecyclerView.LayoutManager lm = parent.getLayoutManager();

        firstVisiblePosition = findFirstVisiblePosition(lm);
        // This is -1 when no header lies at or before the first visible item; the cached header is
        // then kept as it is.
        final int position = findHeaderPosition(firstVisiblePosition);
        if (position >= 0 && headerPosition != position) {
            headerPosition = position;
            final int headerViewType = adapter.getItemViewType(headerPosition);
            // The header view comes from a new holder made by the adapter, separate from the
            // list's own children, so it is bound here explicitly.
            final RecyclerView.ViewHolder vh = adapter.createViewHolder(parent, headerViewType);
            adapter.bindViewHolder(vh, headerPosition);
            headerView = vh.itemView;
            ViewGroup.LayoutParams params = headerView.getLayoutParams();
            int mode = View.MeasureSpec.AT_MOST;
            // A view with no params gets MATCH_PARENT width and WRAP_CONTENT height before it is
            // measured.
            if(params == null){
                params = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,ViewGroup.LayoutParams.WRAP_CONTENT);
                headerView.setLayoutParams(params);
            }
            // A fixed height is measured EXACTLY. MATCH_PARENT is EXACTLY the parent's height.
            // WRAP_CONTENT and other negative values stay AT_MOST the parent's height.
            int height = params.height;
            if (height >= 0) {
                //精确模式
                mode = View.MeasureSpec.EXACTLY;
            } else {
                switch (height) {
                    case ViewGroup.LayoutParams.MATCH_PARENT:
                        mode = View.MeasureSpec.EXACTLY;
                        height = parent.getHeight();
                        break;
                    case ViewGroup.LayoutParams.WRAP_CONTENT:
                        //wrap_content
                        height = parent.getHeight();
                        break;
                    default:
                        height = parent.getHeight();
                }
            }

            paddingLeft = parent.getPaddingLeft();
            final int paddingRight = parent.getPaddingRight();
            paddingTop = parent.getPaddingTop();
            final int paddingBottom = parent.getPaddingBottom();

            if (params instanceof ViewGroup.MarginLayoutParams) {

                final ViewGroup.MarginLayoutParams tempParams = (ViewGroup.MarginLayoutParams) params;
                marginLeft = tempParams.leftMargin;
                marginTop = tempParams.topMargin;
                marginRight = tempParams.rightMargin;
                marginBottom = tempParams.bottomMargin;
            }

            // Height is capped to the padded inside of the list. Example: a parent 1000 tall with
            // padding 20 at the top and 30 at the bottom gives WRAP_CONTENT an AT_MOST of
            // min(1000, 950) = 950.
            final int maxHeight = Math.min(height, parent.getHeight() - paddingTop - paddingBottom);
            // Width is exact: parent width minus horizontal padding and margins, e.g. 1080 - 16 -
            // 16 - 8 - 8 = 1032.
            int widthMeasureSpec = View.MeasureSpec.makeMeasureSpec(parent.getWidth() - paddingLeft - paddingRight - marginLeft - marginRight, View.MeasureSpec.EXACTLY);
            int heightMeasureSpec = View.MeasureSpec.makeMeasureSpec(maxHeight, mode);

            headerView.measure(widthMeasureSpec, heightMeasureSpec);

            headerLeft = paddingLeft + marginLeft;
            headerRight = headerLeft + headerView.getMeasuredWidth();
            headerTop = paddingTop + marginTop;
            headerBottom = headerTop + headerView.getMeasuredHeight();

            headerView.layout(headerLeft, headerTop, headerRight, headerBottom);

            // The helper is created only once, on the first rebuild that has a click listener.
            if (headerHelper == null && headerClickListener != null) {
                headerHelper = new HeaderHelper(parent.getContext());
                try {
                    // put the header touch handler ahead of all other item touch listeners
                    Field listeners = parent.getClass().getDeclaredField("mOnItemTouchListeners");
                    listeners.setAccessible(true);
                    ArrayList listenerList = (ArrayList) listeners.get(parent);
                    listenerList.add(0, headerHelper);
                } catch (NoSuchFieldException e) {
                    // If the reflective lookup or access fails, each catch prints the stack trace
                    // and hands the helper to parent.v instead.
                    e.printStackTrace();
                    parent.v(headerHelper);
                } catch (IllegalAccessException e) {
                    e.printStackTrace();
                    parent.v(headerHelper);
                } catch (Exception e) {
                    e.printStackTrace();
                    parent.v(headerHelper);
                }
                headerHelper.setHeaderClickListener(headerClickListener);
                headerHelper.setDisableHeaderClick(disableHeaderClick);
                headerHelper.bindView(-1, headerView);
            }
            // Each rebuild binds the whole header under id -1, and each listed child that is found
            // and VISIBLE under its own id.
            if (headerClickListener != null) {
                headerHelper.bindView(-1, headerView);

                if (headerClickListener != null && clickIds != null && clickIds.length > 0) {
                    for (int id : clickIds) {
                        View childView = headerView.findViewById(id);
                        if (childView != null && childView.getVisibility() == View.VISIBLE) {
                            headerHelper.bindView(id, childView);
                        }
                    }
                }
                // Example: headerPosition 12 and scrollOffset 2 give an offset of 10.
                headerHelper.setOffset(headerPosition - scrollOffset);
            }
        }
    }

    /**
     * 禁止绘制头部
     *
     * @param b true禁止
     */
    public void setDisableDrawHeader(boolean b) {
        this.disableDrawHeader = b;
        // recyclerView is set only by bindAdapter, so before the first offset pass only the flag
        // changes.
        if (recyclerView != null) {
            recyclerView.P0();
        }
    }

    /**
     * 绘制分隔线
     */
    public final void drawDividers(Canvas c, RecyclerView parent) {
        // Skipped until getItemOffsets has bound an adapter.
        if (adapter == null) {
            return;
        }
        //需要重新裁剪，不然padding的部分也会被绘制
        c.clipRect(parent.getPaddingLeft(), parent.getPaddingTop(), parent.getWidth() - parent.getPaddingRight(),
                parent.getHeight() - parent.getPaddingBottom());
        final RecyclerView.LayoutManager lm = parent.getLayoutManager();
        // Grid children: headers get a bottom divider. Other items get a left divider when they
        // start a row, plus top and right dividers. Children with NO_POSITION are skipped.
        if (lm instanceof GridLayoutManager) {
            int childCount = parent.getChildCount();
            int spanCount = getSpanCount(parent);
            for (int i = 0; i < childCount; i++) {

                final View child = parent.getChildAt(i);
                final RecyclerView.LayoutParams params = (RecyclerView.LayoutParams) child.getLayoutParams();
                int index = parent.u0(child);
                if (index == RecyclerView.NO_POSITION) {
                    continue;
                }

                int viewType = adapter.getItemViewType(index);
                if (isHeaderViewType(viewType)) {
                    DividerDrawer.drawBottomDivider(c, divider, child, params);
                } else {
                    if (isFirstInRow(parent, index, spanCount)) {
                        DividerDrawer.drawLeftDivider(c, divider, child, params);
                    }
                    DividerDrawer.drawTopDivider(c, divider, child, params);
                    DividerDrawer.drawRightDivider(c, divider, child, params);
                }
            }
        } else if (lm instanceof LinearLayoutManager) {
            // Linear lists draw only a bottom divider under each child.
            int childCount = parent.getChildCount();
            for (int i = 0; i < childCount; i++) {
                final View child = parent.getChildAt(i);
                final RecyclerView.LayoutParams params = (RecyclerView.LayoutParams) child.getLayoutParams();
                DividerDrawer.drawBottomDivider(c, divider, child, params);
            }
        } else if (lm instanceof StaggeredGridLayoutManager) {
            int childCount = parent.getChildCount();
            for (int i = 0; i < childCount; i++) {
                final View child = parent.getChildAt(i);
                final RecyclerView.LayoutParams params = (RecyclerView.LayoutParams) child.getLayoutParams();
                // Staggered children: headers get a bottom divider, and other items get left, top
                // and right dividers.
                if (isHeaderView(parent, child)) {
                    DividerDrawer.drawBottomDivider(c, divider, child, params);
                } else {
                    DividerDrawer.drawLeftDivider(c, divider, child, params);
                    DividerDrawer.drawTopDivider(c, divider, child, params);
                    DividerDrawer.drawRightDivider(c, divider, child, params);
                }
            }
        }
    }

    /**
     * Returns 0 for layout managers other than the three handled types.
     */
    public final int findFirstVisiblePosition(RecyclerView.LayoutManager lm) {
        int firstVisibleItem = 0;
        if (lm instanceof GridLayoutManager) {
            firstVisibleItem = ((GridLayoutManager) lm).x2();
        } else if (lm instanceof LinearLayoutManager) {
            firstVisibleItem = ((LinearLayoutManager) lm).x2();
        } else if (lm instanceof StaggeredGridLayoutManager) {
            // An array of V2() entries is passed to F2, and the smallest entry is used afterwards,
            // e.g. {5, 3, 7} gives 3.
            final StaggeredGridLayoutManager stagger = (StaggeredGridLayoutManager) lm;
            int spanCount = stagger.V2();
            int[] firstArr = new int[spanCount];
            stagger.F2(firstArr);
            int min = Integer.MAX_VALUE;
            for (int i : firstArr) {
                min = Math.min(i, min);
            }
            firstVisibleItem = min;
        }
        return firstVisibleItem;
    }

    /**
     * Walks back from formPosition to 0 and returns the first header position. Example: types H,
     * a, a, H, a searched from 4 return 3. A negative start returns -1 without querying the
     * adapter.
     */
    public final int findHeaderPosition(int formPosition) {
        for (int i = formPosition; i >= 0; i--) {
            final int typeId = adapter.getItemViewType(i);
            if (isHeaderViewType(typeId)) {
                return i;
            }
        }
        return -1;
    }

    public int getScrollOffset() {
        return scrollOffset;
    }

    public int getHeaderPosition() {
        return headerPosition;
    }

    public View getHeaderView() {
        return headerView;
    }

    public final int getSpanCount(RecyclerView parent) {
        final RecyclerView.LayoutManager lm = parent.getLayoutManager();
        if (lm instanceof GridLayoutManager) {
            return ((GridLayoutManager) lm).D3();
        } else if (lm instanceof StaggeredGridLayoutManager) {
            return ((StaggeredGridLayoutManager) lm).V2();
        }
        return -1;
    }

    public boolean isDisableDrawHeader() {
        return disableDrawHeader;
    }

    /**
     * Only grid layouts can return true. The column is the distance past the preceding header
     * minus one, modulo spanCount. No header before the item gives false. A header itself yields
     * -1 % spanCount, which is not 0 when spanCount is above 1.
     */
    public final boolean isFirstInRow(RecyclerView parent, int pos, int spanCount) {
        final RecyclerView.LayoutManager lm = parent.getLayoutManager();
        if (lm instanceof GridLayoutManager) {
            int headerPos = findHeaderPosition(pos);
            if (headerPos < 0) {
                return false;
            }
            pos -= headerPos + 1;
            return pos % spanCount == 0;
        }
        return false;
    }

    /**
     * A child for which parent.u0 gives -1 counts as not a header.
     */
    public final boolean isHeaderView(RecyclerView parent, View child) {
        int childIndex = parent.u0(child);
        if (childIndex == -1) {
            return false;
        }
        final int viewType = adapter.getItemViewType(childIndex);
        return isHeaderViewType(viewType);
    }

    public final boolean isHeaderViewType(int viewType) {
        return pinnedHeaderType == viewType;
    }

    /**
     * Makes updateHeader see any header position as changed. Until then, f and h skip the header
     * because headerView is null.
     */
    public final void resetHeader() {
        headerPosition = -1;
        headerView = null;
    }

    public void setScrollOffset(int scrollOffset) {
        this.scrollOffset = scrollOffset;
    }

    /**
     * Collects settings for the decoration. Setters return the builder for chaining, and build
     * passes it to the constructor.
     */
    public static class Builder {
        public int pinnedHeaderType;
        public boolean disableHeaderClick;
        public int[] clickIds;
        public boolean drawDivider;
        public int dividerId;
        public HeaderClickListener headerClickListener;

        public Builder(int headerViewType) {
            this.pinnedHeaderType = headerViewType;
        }

        public static boolean isDrawDivider(Builder builder) {
            return builder.drawDivider;
        }

        public static HeaderClickListener getHeaderClickListener(Builder builder) {
            return builder.headerClickListener;
        }

        public static int getDividerId(Builder builder) {
            return builder.dividerId;
        }

        public static int[] getClickIds(Builder builder) {
            return builder.clickIds;
        }

        public static boolean isDisableHeaderClick(Builder builder) {
            return builder.disableHeaderClick;
        }

        public static int getPinnedHeaderType(Builder builder) {
            return builder.pinnedHeaderType;
        }

        public StickyHeaderDecoration build() {
            return new StickyHeaderDecoration(this);
        }

        public Builder setDisableHeaderClick(boolean b) {
            disableHeaderClick = b;
            return this;
        }

        /**
         * 绘制分隔线
         */
        public Builder setDrawDivider(boolean drawDivider) {
            this.drawDivider = drawDivider;
            return this;
        }

        /**
         * 绑定view
         */
        public Builder setClickIds(int... clickIds) {
            this.clickIds = clickIds;
            return this;
        }

        public Builder setDividerId(int dividerId) {
            this.dividerId = dividerId;
            return this;
        }

        /**
         * 处理点击事件
         */
        public Builder setHeaderClickListener(HeaderClickListener headerClickListener) {
            this.headerClickListener = headerClickListener;
            return this;
        }
    }
}
