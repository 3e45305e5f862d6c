/*
 * Drives drag-to-reorder and swipe-to-dismiss for a RecyclerView through ItemTouchHelper. Each
 * move is passed to the ItemTouchAdapter at once. The callback also remembers the first start
 * position and the latest target, so that on release the OnDragListener gets a single onDragMoved
 * covering the whole span. The item's background is saved when the item is picked up and restored,
 * together with full opacity, in clearView, which then resets all saved state. getMovementFlags
 * grants drag directions only, with no swipe directions for any layout.
 */
package ui.recycler;

import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.ItemTouchHelper;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

public class DragItemTouchCallback extends ItemTouchHelper.Callback {

    /**
     * This is false when the one-argument constructor is used, so drags then start only when the
     * ItemTouchHelper's startDrag is called.
     */
    public boolean longPressDragEnabled;
    public ItemTouchAdapter adapter;
    public OnDragListener dragListener;

    /**
     * When an item is picked up, only one of these two values is set: the drawable if the view had
     * a background, otherwise the color.
     */
    public Drawable originalBackground;
    /**
     * -1 means no color is saved. The only value ever stored is Color.TRANSPARENT, which is 0, so
     * it never clashes with the -1 marker.
     */
    public int originalBackgroundColor = -1;

    /**
     * These hold the span of the current drag: fromPosition keeps the first source position and
     * toPosition the latest target. clearView resets both to -1.
     */
    public int fromPosition = -1;
    public int toPosition = -1;

    public DragItemTouchCallback(ItemTouchAdapter adapter) {
        this.adapter = adapter;
    }

    public DragItemTouchCallback(ItemTouchAdapter adapter, boolean longPressDragEnabled) {
        this.adapter = adapter;
        this.longPressDragEnabled = longPressDragEnabled;
    }

    public void setLongPressDragEnabled(boolean enabled) {
        longPressDragEnabled = enabled;
    }

    public void setDragListener(OnDragListener dragListener) {
        this.dragListener = dragListener;
    }

    @Override
    public boolean isItemViewSwipeEnabled() {
        return true;
    }

    @Override
    public boolean isLongPressDragEnabled() {
        return longPressDragEnabled;
    }

    @Override
    public boolean onMove(@NonNull RecyclerView recyclerView,
                          @NonNull RecyclerView.ViewHolder source,
                          @NonNull RecyclerView.ViewHolder target) {
        //得到当拖拽的viewHolder的Position
        int fromPosition = source.getAdapterPosition();
        //拿到当前拖拽到的item的Position
        int toPosition = target.getAdapterPosition();

        // Only the first onMove of a drag sets fromPosition. For example, steps 2→3 and then 3→4
        // report 2→4 on release, while the adapter saw each single step.
        if (this.fromPosition == -1) {
            this.fromPosition = fromPosition;
        }
        this.toPosition = toPosition;
        // The adapter is expected to move its data here. Returning true tells ItemTouchHelper the
        // move happened, so dragging continues from the new position.
        adapter.onMove(fromPosition, toPosition);
        return true;
    }

    @Override
    public void onSwiped(@NonNull RecyclerView.ViewHolder viewHolder, int direction) {
        int position = viewHolder.getAdapterPosition();
        // The adapter is expected to remove the item at this position.
        adapter.onItemDismiss(position);
    }

    @Override
    public int getMovementFlags(@NonNull RecyclerView recyclerView,
                                @NonNull RecyclerView.ViewHolder viewHolder) {
        // GridLayoutManager extends LinearLayoutManager, so the grid check must come first, or
        // grids would be limited to one axis. Grids drag in all four directions, horizontal lists
        // left and right, and vertical lists or other managers up and down.
        if (recyclerView.getLayoutManager() instanceof GridLayoutManager) {
            final int dragFlags = ItemTouchHelper.UP | ItemTouchHelper.DOWN | ItemTouchHelper.LEFT | ItemTouchHelper.RIGHT;
            final int swipeFlags = 0;
            return makeMovementFlags(dragFlags, swipeFlags);
        } else if (recyclerView.getLayoutManager() instanceof LinearLayoutManager) {
            final int dragFlags;
            if (((LinearLayoutManager) recyclerView.getLayoutManager()).getOrientation() == RecyclerView.HORIZONTAL) {
                dragFlags = ItemTouchHelper.LEFT | ItemTouchHelper.RIGHT;
            } else {
                dragFlags = ItemTouchHelper.UP | ItemTouchHelper.DOWN;
            }
            final int swipeFlags = 0;
            return makeMovementFlags(dragFlags, swipeFlags);
        } else {
            final int dragFlags = ItemTouchHelper.UP | ItemTouchHelper.DOWN;
            final int swipeFlags = 0;
            return makeMovementFlags(dragFlags, swipeFlags);
        }
    }


    @Override
    public void clearView(@NonNull RecyclerView recyclerView, @NonNull RecyclerView.ViewHolder viewHolder) {
        // The super call resets the view's drag translation, and the alpha changed by the swipe
        // fade in onChildDraw is set back to 1 next.
        super.clearView(recyclerView, viewHolder);
        viewHolder.itemView.setAlpha(1.0f);
        if (originalBackground != null) {
            viewHolder.itemView.setBackgroundDrawable(originalBackground);
        }
        if (originalBackgroundColor != -1) {
            viewHolder.itemView.setBackgroundColor(originalBackgroundColor);
        }
        originalBackground = null;
        originalBackgroundColor = -1;

        // This runs on every release, including a pick-up that never moved. In that case both
        // positions passed are -1.
        if (dragListener != null) {
            dragListener.onDragMoved(viewHolder.itemView, fromPosition, toPosition);
        }
        fromPosition = -1;
        toPosition = -1;
    }

    /**
     * 选中状态改变时回调：
     * <p>
     *     ACTION_STATE_IDLE = 0;
     *     ACTION_STATE_SWIPE = 1;
     *     ACTION_STATE_DRAG = 2;
     * <p>
     * 也就是说，当item被拿起来或者滑动删除的时候，都会掉到这个回调
     */
    @Override
    public void onSelectedChanged(RecyclerView.ViewHolder viewHolder, int actionState) {
        // ItemTouchHelper reports the idle state with a null holder, so the holder is only touched
        // for the swipe and drag states.
        if (actionState != ItemTouchHelper.ACTION_STATE_IDLE) {
            // The background is saved only once per drag, so later selections do not save the dragged look
            // as the original.
            if ((originalBackground == null) && (originalBackgroundColor == -1)) {
                Drawable background = viewHolder.itemView.getBackground();
                // If the view had no background, transparent is recorded, so clearView wipes
                // whatever look was applied during the drag.
                if (background == null) {
                    originalBackgroundColor = Color.TRANSPARENT;
                } else {
                    originalBackground = background;
                }
            }
            if (actionState == ItemTouchHelper.ACTION_STATE_DRAG) {
                if (dragListener != null) {
                    dragListener.onDragStarted(viewHolder.itemView, viewHolder.getAdapterPosition());
                }
            }
        }
        super.onSelectedChanged(viewHolder, actionState);
    }

    @Override
    public void onChildDraw(@NonNull Canvas c, @NonNull RecyclerView recyclerView,
                            @NonNull RecyclerView.ViewHolder viewHolder, float dX, float dY,
                            int actionState, boolean isCurrentlyActive) {
        //滑动的时候改变Item的透明度  ACTION_STATE_SWIPE是滑动时候
        if (actionState == ItemTouchHelper.ACTION_STATE_SWIPE) {
            // The fade follows the swipe distance: with a width of 200, a dX of -50 gives alpha
            // 0.75, and a full-width swipe gives 0. The translation is applied here instead of by
            // the default drawing.
            float alpha = 1 - Math.abs(dX) / viewHolder.itemView.getWidth();
            viewHolder.itemView.setAlpha(alpha);
            viewHolder.itemView.setTranslationX(dX);
        } else {
            super.onChildDraw(c, recyclerView, viewHolder, dX, dY,
                    actionState, isCurrentlyActive);
        }
    }

    /**
     * Receives the position where a drag starts and, on release, the first and last positions of
     * the whole drag.
     */
    public interface OnDragListener {
        void onDragStarted(View itemView, int pos);

        void onDragMoved(View itemView, int fromPos, int toPos);
    }

    /**
     * Receives each single move step and each dismissed position, so the adapter can update its
     * data as they happen.
     */
    public interface ItemTouchAdapter {
        void onMove(int fromPos, int toPos);

        void onItemDismiss(int pos);
    }

    // 可以不必实现所有的回调，只需要某一个的时候
    public static class EmptyDragListener implements DragItemTouchCallback.OnDragListener {
        @Override
        public void onDragStarted(View itemView, int pos) {
        }

        @Override
        public void onDragMoved(View itemView, int fromPos, int toPos) {
        }
    }
}
