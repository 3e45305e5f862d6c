/*
 * Gives the list library's load-more view this module's footer layout and its three state view
 * ids; convert lets the base class switch the states, then paints the item background.
 */
package gallery.ui;

import android.view.View;

import androidx.core.content.ContextCompat;

import com.chad.library.adapter.base.BaseViewHolder;
import com.elnerex.gallery.R;

/**
 * The footer of the online media lists: a spinner while the next page loads, a retry text after
 * a failure, an end text when nothing more comes; on the given background colour when one is set.
 */
public class LoadMoreView extends com.chad.library.adapter.base.loadmore.LoadMoreView {
    /**
     * A colour resource id; 0 means none, which the no-argument constructor passes so the layout
     * keeps its own background.
     */
    private final int backgroundColorRes;

    public LoadMoreView() {
        this(0);
    }

    public LoadMoreView(int backgroundColorRes) {
        this.backgroundColorRes = backgroundColorRes;
    }

    @Override
    public void convert(BaseViewHolder holder) {
        // The base class runs first so the state views are set before the background is applied.
        super.convert(holder);
        if (backgroundColorRes != 0) {
            View view = holder.itemView;
            view.setBackgroundColor(ContextCompat.getColor(view.getContext(), backgroundColorRes));
        }
    }

    @Override
    public int getLayoutId() {
        return R.layout.gallery_load_more_view;
    }

    @Override
    protected int getLoadingViewId() {
        return R.id.load_more_loading_view;
    }

    @Override
    protected int getLoadFailViewId() {
        return R.id.load_more_load_fail_view;
    }

    @Override
    protected int getLoadEndViewId() {
        return R.id.load_more_load_end_view;
    }
}
