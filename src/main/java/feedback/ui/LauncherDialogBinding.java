/*
 * Wraps a dialog layout with a ConstraintLayout root, three text views and two dividers. Both
 * inflate paths end in bind, which resolves the five children by id and throws at the first one
 * that is missing. The binding holds the found views in final fields for callers to read.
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
 * 启动弹窗
 */
public final class LauncherDialogBinding implements ViewBinding {
    /**
     * The root that bind received, cast to ConstraintLayout; it is also the value getRoot returns.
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
    public final View viewDivider1;

    @NonNull
    public final View viewDivider2;

    /**
     * Stores the given views as they are; no lookup happens here.
     */
    public LauncherDialogBinding(@NonNull ConstraintLayout rootView, @NonNull TextView tvDesc,
            @NonNull TextView tvNegative, @NonNull TextView tvPositive,
            @NonNull View viewDivider1, @NonNull View viewDivider2) {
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
    public static LauncherDialogBinding inflate(@NonNull LayoutInflater inflater) {
        // No parent is given, so the root is neither attached nor given container layout params.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static LauncherDialogBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Always inflates unattached; a non-null parent only supplies layout params, and addView
        // below does the attaching, which fails if parent is null while attachToParent is true.
        View root = inflater.inflate(R.layout.qv_fbk_dialog_launcher, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static LauncherDialogBinding bind(@NonNull View rootView) {
        // Leaves the block with the name of the first view that is missing.
        String id;
        missingId: {
            // Lookup order is tvDesc, tvNegative, tvPositive, then the two dividers; only the
            // first missing one is reported.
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

            return new LauncherDialogBinding((ConstraintLayout) rootView, tvDesc, tvNegative,
                    tvPositive, viewDivider1, viewDivider2);
        }
        // id holds the field name recorded before the break, for example "viewDivider1" when the
        // first divider is absent.
        throw new NullPointerException("Missing required view with ID: ".concat(id));
    }
}
