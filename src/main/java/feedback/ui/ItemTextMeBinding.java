/*
 * Binds a list item layout whose root ConstraintLayout holds a FrameLayout, two included
 * sub-layouts and four text views. bind finds each view by id in a fixed order, and the two
 * sub-layouts are not stored as raw views but wrapped at once in their own binding types through
 * their bind methods. The resulting binding keeps every view or sub-binding in a final field, and
 * getRoot returns the root passed to bind.
 */
package feedback.ui;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.dordeno.moblie.component.feedback.R;

import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

/**
 * 文本消息 - ME
 */
public final class ItemTextMeBinding implements ViewBinding {
    @NonNull
    public final ConstraintLayout rootView;

    @NonNull
    public final FrameLayout layoutContent;

    /**
     * Holds a nested binding built from the view with id layoutContentFile, not that view itself;
     * its views are reached through this object's own members.
     */
    @NonNull
    public final DetailContentFileItemBinding layoutContentFile;

    @NonNull
    public final DetailContentNormalItemBinding layoutContentNormal;

    @NonNull
    public final TextView tvEnd;

    @NonNull
    public final TextView tvStart;

    @NonNull
    public final TextView tvTime;

    @NonNull
    public final TextView tvWait;

    public ItemTextMeBinding(@NonNull ConstraintLayout rootView,
            @NonNull FrameLayout layoutContent,
            @NonNull DetailContentFileItemBinding layoutContentFile,
            @NonNull DetailContentNormalItemBinding layoutContentNormal, @NonNull TextView tvEnd,
            @NonNull TextView tvStart, @NonNull TextView tvTime, @NonNull TextView tvWait) {
        this.rootView = rootView;
        this.layoutContent = layoutContent;
        this.layoutContentFile = layoutContentFile;
        this.layoutContentNormal = layoutContentNormal;
        this.tvEnd = tvEnd;
        this.tvStart = tvStart;
        this.tvTime = tvTime;
        this.tvWait = tvWait;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ItemTextMeBinding inflate(@NonNull LayoutInflater inflater) {
        // Detached inflation: no parent, so no container layout params and no attachment.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ItemTextMeBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Attachment is left to addView below, so attachToParent true requires a non-null parent;
        // bind then runs on the root either way.
        View root = inflater.inflate(R.layout.qv_fbk_detail_list_item_text_me, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ItemTextMeBinding bind(@NonNull View rootView) {
        // Leaves the block with the name of the first view that is missing.
        String id;
        missingId: {
            FrameLayout layoutContent = rootView.findViewById(R.id.layoutContent);
            if (layoutContent == null) {
                id = "layoutContent";
                break missingId;
            }

            // Looked up as a plain View because only its binding is kept; the null check comes
            // before the nested bind so that a missing include is reported by name here.
            View layoutContentFile = rootView.findViewById(R.id.layoutContentFile);
            if (layoutContentFile == null) {
                id = "layoutContentFile";
                break missingId;
            }
            // Runs before tvEnd, tvStart, tvTime and tvWait are looked up, so any exception thrown
            // by the nested bind leaves this method before those lookups happen.
            DetailContentFileItemBinding binding_layoutContentFile = DetailContentFileItemBinding.bind(layoutContentFile);

            View layoutContentNormal = rootView.findViewById(R.id.layoutContentNormal);
            if (layoutContentNormal == null) {
                id = "layoutContentNormal";
                break missingId;
            }
            // Same pattern as for the file content: the found view is handed to the nested
            // binding's bind and only the result is kept.
            DetailContentNormalItemBinding binding_layoutContentNormal = DetailContentNormalItemBinding.bind(layoutContentNormal);

            TextView tvEnd = rootView.findViewById(R.id.tvEnd);
            if (tvEnd == null) {
                id = "tvEnd";
                break missingId;
            }

            TextView tvStart = rootView.findViewById(R.id.tvStart);
            if (tvStart == null) {
                id = "tvStart";
                break missingId;
            }

            TextView tvTime = rootView.findViewById(R.id.tvTime);
            if (tvTime == null) {
                id = "tvTime";
                break missingId;
            }

            TextView tvWait = rootView.findViewById(R.id.tvWait);
            if (tvWait == null) {
                id = "tvWait";
                break missingId;
            }

            return new ItemTextMeBinding((ConstraintLayout) rootView, layoutContent,
                    binding_layoutContentFile, binding_layoutContentNormal, tvEnd, tvStart, tvTime,
                    tvWait);
        }
        // Reports the first missing view in lookup order; a root lacking both tvStart and tvWait
        // yields "Missing required view with ID: tvStart".
        throw new NullPointerException("Missing required view with ID: ".concat(id));
    }
}
