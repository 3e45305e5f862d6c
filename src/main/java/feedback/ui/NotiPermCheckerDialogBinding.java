/*
 * Binds a small dialog layout: a ConstraintLayout root and three text views, with no dividers.
 * inflate produces the root and delegates to bind, which finds each text view by id and returns a
 * binding only when all three exist.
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
 * 消息通知权限弹窗
 */
public final class NotiPermCheckerDialogBinding implements ViewBinding {
    /**
     * Returned by getRoot; bind casts the supplied root, so the layout's top view must be a
     * ConstraintLayout.
     */
    @NonNull
    public final ConstraintLayout rootView;

    @NonNull
    public final TextView tvDesc;

    @NonNull
    public final TextView tvNegative;

    @NonNull
    public final TextView tvPositive;

    public NotiPermCheckerDialogBinding(@NonNull ConstraintLayout rootView,
            @NonNull TextView tvDesc, @NonNull TextView tvNegative,
            @NonNull TextView tvPositive) {
        this.rootView = rootView;
        this.tvDesc = tvDesc;
        this.tvNegative = tvNegative;
        this.tvPositive = tvPositive;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static NotiPermCheckerDialogBinding inflate(@NonNull LayoutInflater inflater) {
        // Equivalent to inflating with a null parent and false.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static NotiPermCheckerDialogBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // The inflater never attaches; addView below does it when asked, so a null parent must not
        // be combined with attachToParent true.
        View root = inflater.inflate(R.layout.qv_fbk_dialog_noti_perm_checker, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static NotiPermCheckerDialogBinding bind(@NonNull View rootView) {
        // Leaves the block with the name of the first view that is missing.
        String id;
        missingId: {
            // A miss at any step stops the search; with tvDesc absent, neither tvNegative nor
            // tvPositive is looked up.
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

            return new NotiPermCheckerDialogBinding((ConstraintLayout) rootView, tvDesc, tvNegative,
                    tvPositive);
        }
        // The message names the missing field, such as "tvPositive".
        throw new NullPointerException("Missing required view with ID: ".concat(id));
    }
}
