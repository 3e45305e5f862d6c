/*
 * Holds typed references to the views of one dialog layout: a ConstraintLayout root with four text
 * views and two divider views. Callers either inflate the layout through one of the inflate
 * overloads or pass an already inflated root to bind, and both paths end in bind, which finds each
 * child by id and hands them to the constructor. All fields are final and assigned only in the
 * constructor, so a binding never changes which views it points at.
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
 * 呼叫弹窗
 */
public final class CallDialogBinding implements ViewBinding {
    /**
     * Returned by getRoot; bind casts the root it is given to ConstraintLayout, so a root of any
     * other type fails there with ClassCastException.
     */
    @NonNull
    public final ConstraintLayout rootView;

    @NonNull
    public final TextView tvDesc;

    @NonNull
    public final TextView tvNegative;

    @NonNull
    public final TextView tvPositive;

    @NonNull
    public final TextView tvTitle;

    @NonNull
    public final View viewDivider1;

    @NonNull
    public final View viewDivider2;

    /**
     * Takes views that were already found and does no lookup of its own; bind is the path that
     * checks each one exists first.
     */
    public CallDialogBinding(@NonNull ConstraintLayout rootView, @NonNull TextView tvDesc,
            @NonNull TextView tvNegative, @NonNull TextView tvPositive, @NonNull TextView tvTitle,
            @NonNull View viewDivider1, @NonNull View viewDivider2) {
        this.rootView = rootView;
        this.tvDesc = tvDesc;
        this.tvNegative = tvNegative;
        this.tvPositive = tvPositive;
        this.tvTitle = tvTitle;
        this.viewDivider1 = viewDivider1;
        this.viewDivider2 = viewDivider2;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static CallDialogBinding inflate(@NonNull LayoutInflater inflater) {
        // Inflates with no parent, so the root gets no layout params from a container and is not
        // attached anywhere.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static CallDialogBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Passes false even when attachToParent is true: a non-null parent still supplies layout
        // params, and attaching is done by hand on the next lines, so attachToParent true needs a
        // non-null parent.
        View root = inflater.inflate(R.layout.qv_fbk_dialog_call, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static CallDialogBinding bind(@NonNull View rootView) {
        // Leaves the block with the name of the first view that is missing.
        String id;
        missingId: {
            // Lookups run in a fixed order; if tvDesc is found but tvNegative is not, the
            // exception names "tvNegative" and tvPositive, tvTitle and both dividers are never
            // searched.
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

            TextView tvTitle = rootView.findViewById(R.id.tvTitle);
            if (tvTitle == null) {
                id = "tvTitle";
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

            return new CallDialogBinding((ConstraintLayout) rootView, tvDesc, tvNegative,
                    tvPositive, tvTitle, viewDivider1, viewDivider2);
        }
        // Reached only after a break, so id holds the field name of the missing view, giving for
        // example "Missing required view with ID: viewDivider2".
        throw new NullPointerException("Missing required view with ID: ".concat(id));
    }
}
