/*
 * Binds a layout made of a ConstraintLayout root and a single AppCompatTextView; inflate delegates
 * to bind, which returns the binding once that view is found or throws if it is absent.
 */
package feedback.ui;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.dordeno.moblie.component.feedback.R;

import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

/**
 * Resolved
 */
public final class ResolvedAskBinding implements ViewBinding {
    @NonNull
    public final ConstraintLayout rootView;

    /**
     * The only child view; the found view must be an AppCompatTextView, or the typed assignment in
     * bind fails.
     */
    @NonNull
    public final AppCompatTextView tvResolved;

    public ResolvedAskBinding(@NonNull ConstraintLayout rootView,
            @NonNull AppCompatTextView tvResolved) {
        this.rootView = rootView;
        this.tvResolved = tvResolved;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ResolvedAskBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ResolvedAskBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Attachment is done by addView below, which requires a non-null parent when
        // attachToParent is true.
        View root = inflater.inflate(R.layout.qv_fbk_detail_resolved_ask, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ResolvedAskBinding bind(@NonNull View rootView) {
        // Assigned only on the failure path; with a single lookup, the message can only ever name
        // "tvResolved".
        String id;
        missingId: {
            AppCompatTextView tvResolved = rootView.findViewById(R.id.tvResolved);
            if (tvResolved == null) {
                id = "tvResolved";
                break missingId;
            }
            return new ResolvedAskBinding((ConstraintLayout) rootView, tvResolved);
        }
        // Reached only after the break, never after a successful lookup.
        throw new NullPointerException("Missing required view with ID: ".concat(id));
    }
}
