package ui.recycler;

import android.graphics.Rect;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import app.view2.LayoutDirectionUtil;

/* 针对横向布局两侧预留一部分空间 */
public class EdgeSpaceItemDecoration extends RecyclerView.ItemDecoration {
    public int spacing;
    public EdgeSpaceItemDecoration(int editSpace){
        spacing=editSpace;
    }

    @Override
    public void getItemOffsets(@NonNull Rect outRect, @NonNull View view, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
        // Without an adapter the item count is unknown, so no offsets are set.
        if(parent.getAdapter()==null){
            return;
        }
        // In right-to-left layouts the first item sits at the right edge, so the sides are
        // swapped.
        if(LayoutDirectionUtil.isRtl()){
            if(parent.u0(view)==0){
                outRect.right= spacing;
            }else if(parent.u0(view)==parent.getAdapter().getItemCount()-1){
                outRect.left= spacing;
            }
        }else {
            if(parent.u0(view)==0){
                outRect.left= spacing;
            }else if(parent.u0(view)==parent.getAdapter().getItemCount()-1){
                outRect.right= spacing;
            }
        }
    }
}
