/*
 * Computes each cell's insets from its column, so every column ends up the same width and every
 * gap equals spacing. Only GridLayoutManager layouts get offsets; cells under other managers, or
 * without an adapter position yet, get none. The Builder fixes spacing at construction and lets
 * includeEdge be set before build.
 */
package decoration;

import android.graphics.Rect;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

/**
 * Even spacing (in px) between the cells of a grid, optionally also along its outer edges.
 */
public class DecorationHelper extends RecyclerView.ItemDecoration {
    public final int spacing;
    public final boolean includeEdge;

    public DecorationHelper(Builder builder) {
        this.spacing = builder.spacing;
        this.includeEdge = builder.includeEdge;
    }

    @Override
    public void getItemOffsets(@NonNull Rect outRect, @NonNull View view, @NonNull RecyclerView parent,
                               @NonNull RecyclerView.State state) {
        RecyclerView.LayoutManager manager = parent.getLayoutManager();
        if (!(manager instanceof GridLayoutManager)) {
            return;
        }
        int spanCount = ((GridLayoutManager) manager).getSpanCount();
        int position = parent.getChildAdapterPosition(view);
        if (position < 0) {
            return;
        }
        // The column is taken as position modulo span count, which holds while each cell takes one
        // span.
        int column = position % spanCount;
        if (includeEdge) {
            // With spacing 30 over 3 columns, the left/right insets are 30/10, 20/20 and 10/30.
            // Each inner gap is 10+20 = 30 and each outer edge is 30.
            outRect.left = spacing - column * spacing / spanCount;
            outRect.right = (column + 1) * spacing / spanCount;
            // Only the first row gets a top inset and every row gets a bottom one, so the outer
            // top and bottom also get spacing.
            if (position < spanCount) {
                outRect.top = spacing;
            }
            outRect.bottom = spacing;
        } else {
            // With spacing 30 over 3 columns, the left/right insets are 0/20, 10/10 and 20/0.
            // Inner gaps are still 30, and the outer edges are 0.
            outRect.left = column * spacing / spanCount;
            outRect.right = spacing - (column + 1) * spacing / spanCount;
            // Rows after the first get a top inset, which forms the gap between rows; nothing goes
            // above the first row or below the last.
            if (position >= spanCount) {
                outRect.top = spacing;
            }
        }
    }

    public static class Builder {
        public final int spacing;
        public boolean includeEdge;

        public Builder(int spacing) {
            this.spacing = spacing;
        }

        public Builder includeEdge(boolean includeEdge) {
            this.includeEdge = includeEdge;
            return this;
        }

        public DecorationHelper build() {
            return new DecorationHelper(this);
        }
    }
}
