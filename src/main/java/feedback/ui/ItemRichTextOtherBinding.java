/*
 * Ties a list item layout to its views: a ConstraintLayout root containing a Barrier, a nested
 * ConstraintLayout and three text views. inflate builds the view tree and delegates to bind, which
 * looks each child up by id, stops at the first missing one and otherwise returns a binding whose
 * final fields refer to the found views.
 */
package feedback.ui;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.Barrier;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.dordeno.moblie.component.feedback.R;

import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

/**
 * 富文本 - OTHER
 */
public final class ItemRichTextOtherBinding implements ViewBinding {
    @NonNull
    public final ConstraintLayout rootView;

    /**
     * A constraint helper rather than content, yet still required: a layout without it makes bind
     * throw.
     */
    @NonNull
    public final Barrier contentBarrier;

    /**
     * Found by searching the whole tree under rootView, so it may sit at any depth, not only as a
     * direct child.
     */
    @NonNull
    public final ConstraintLayout richContainer;

    @NonNull
    public final TextView richTxt;

    @NonNull
    public final TextView tvEnd;

    @NonNull
    public final TextView tvTime;

    public ItemRichTextOtherBinding(@NonNull ConstraintLayout rootView,
            @NonNull Barrier contentBarrier, @NonNull ConstraintLayout richContainer,
            @NonNull TextView richTxt, @NonNull TextView tvEnd, @NonNull TextView tvTime) {
        this.rootView = rootView;
        this.contentBarrier = contentBarrier;
        this.richContainer = richContainer;
        this.richTxt = richTxt;
        this.tvEnd = tvEnd;
        this.tvTime = tvTime;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ItemRichTextOtherBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ItemRichTextOtherBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Parent is used only for layout params; attaching happens afterwards through addView,
        // which needs a non-null parent when attachToParent is true.
        View root = inflater.inflate(R.layout.qv_fbk_detail_list_item_rich_text_other, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ItemRichTextOtherBinding bind(@NonNull View rootView) {
        // Leaves the block with the name of the first view that is missing.
        String id;
        missingId: {
            // The resource id is content_barrier while the reported name is "contentBarrier"; the
            // error text uses the field name.
            Barrier contentBarrier = rootView.findViewById(R.id.content_barrier);
            if (contentBarrier == null) {
                id = "contentBarrier";
                break missingId;
            }

            ConstraintLayout richContainer = rootView.findViewById(R.id.richContainer);
            if (richContainer == null) {
                id = "richContainer";
                break missingId;
            }

            TextView richTxt = rootView.findViewById(R.id.richTxt);
            if (richTxt == null) {
                id = "richTxt";
                break missingId;
            }

            TextView tvEnd = rootView.findViewById(R.id.tvEnd);
            if (tvEnd == null) {
                id = "tvEnd";
                break missingId;
            }

            TextView tvTime = rootView.findViewById(R.id.tvTime);
            if (tvTime == null) {
                id = "tvTime";
                break missingId;
            }

            return new ItemRichTextOtherBinding((ConstraintLayout) rootView, contentBarrier,
                    richContainer, richTxt, tvEnd, tvTime);
        }
        // Reached only through a break, so id is always assigned here; for a root lacking tvTime
        // the message ends with "tvTime".
        throw new NullPointerException("Missing required view with ID: ".concat(id));
    }
}
