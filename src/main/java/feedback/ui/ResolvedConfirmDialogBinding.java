/*
 * Holds the views of a dialog layout: a ConstraintLayout root, three text views and two divider
 * views. Callers obtain it from either inflate overload or from bind on an existing root; bind
 * finds the five children by id in order and throws for the first missing one. Fields are final
 * and set only in the constructor.
 */
package feedback.ui;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.dordeno.moblie.component.feedback.R;

import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

/**
 * 已解决确认框
 */
public final class ResolvedConfirmDialogBinding implements ViewBinding {
    @NonNull
    public final ConstraintLayout rootView;

    @NonNull
    public final TextView tvDesc;

    @NonNull
    public final TextView tvNegative;

    @NonNull
    public final TextView tvPositive;

    /**
     * Typed as plain View, so a view of any type with this id is accepted without a cast failure.
     */
    @NonNull
    public final View viewDivider1;

    @NonNull
    public final View viewDivider2;

    /**
     * Assigns the given references directly; bind is the path that ensures each was found before
     * this runs.
     */
    public ResolvedConfirmDialogBinding(@NonNull ConstraintLayout rootView,
            @NonNull TextView tvDesc, @NonNull TextView tvNegative,
            @NonNull TextView tvPositive, @NonNull View viewDivider1,
            @NonNull View viewDivider2) {
        this.rootView = rootView;
        this.tvDesc = tvDesc;
        this.tvNegative = tvNegative;
        this.tvPositive = tvPositive;
        this.viewDivider1 = viewDivider1;
        this.viewDivider2 = viewDivider2;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ResolvedConfirmDialogBinding inflate(@NonNull LayoutInflater inflater) {
        // Delegates with a null parent and false, leaving the root detached.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ResolvedConfirmDialogBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Passes false even when attaching; the root is added below by addView, so attachToParent
        // true needs a non-null parent.
        View root = inflater.inflate(R.layout.qv_fbk_dialog_resolved_confirm, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ResolvedConfirmDialogBinding bind(@NonNull View rootView) {
        // Leaves the block with the name of the first view that is missing.
        String id;
        missingId: {
            // Order decides the error: with tvPositive and viewDivider2 both missing, only
            // "tvPositive" is reported.
            TextView tvDesc = rootView.findViewById(R.id.tvDesc);
            if (tvDesc == null) {
                id = "tvDesc";
                break missingId;
            }

            TextView tvNegative = rootView.findViewById(R.id.tvNegative);
            if (tvNegative == null) {
                id = "tvNegative";
                break missingId;
            }

            TextView tvPositive = rootView.findViewById(R.id.tvPositive);
            if (tvPositive == null) {
                id = "tvPositive";
                break missingId;
            }

            View viewDivider1 = rootView.findViewById(R.id.viewDivider1);
            if (viewDivider1 == null) {
                id = "viewDivider1";
                break missingId;
            }

            View viewDivider2 = rootView.findViewById(R.id.viewDivider2);
            if (viewDivider2 == null) {
                id = "viewDivider2";
                break missingId;
            }

            return new ResolvedConfirmDialogBinding((ConstraintLayout) rootView, tvDesc, tvNegative,
                    tvPositive, viewDivider1, viewDivider2);
        }
        // Reached only through a break, so id is never unassigned here.
        throw new NullPointerException("Missing required view with ID: ".concat(id));
    }
}
