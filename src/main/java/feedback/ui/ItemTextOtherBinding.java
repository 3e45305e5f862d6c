/*
 * Collects the views of a list item layout: a ConstraintLayout root with a Barrier, a CardView,
 * five views whose ids start with coupons_ counting that CardView, an AppCompatImageView, a
 * FrameLayout and three further text views. inflate creates the view tree and passes its root to
 * bind, which searches for each of the eleven children by id and either builds the binding from
 * all of them or throws for the first absent one. Every reference is final and assigned only by
 * the constructor, and getRoot returns the root that was bound.
 */
package feedback.ui;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.Barrier;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.dordeno.moblie.component.feedback.R;

import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

/**
 * 文本消息 - OTHER
 */
public final class ItemTextOtherBinding implements ViewBinding {
    @NonNull
    public final ConstraintLayout rootView;

    @NonNull
    public final Barrier contentBarrier;

    /**
     * Found under resource id coupons_btn; both the field name and the name in the error message
     * use the camel-case form.
     */
    @NonNull
    public final TextView couponsBtn;

    @NonNull
    public final TextView couponsContent;

    /**
     * Typed as CardView, so the view with id coupons_layout must be a CardView or a subclass of
     * it, or the assignment in bind fails with ClassCastException.
     */
    @NonNull
    public final CardView couponsLayout;

    @NonNull
    public final TextView couponsTitle;

    /**
     * Declared as ImageView while ivCover is declared as AppCompatImageView; bind casts each found
     * view to its declared type, so the stricter type applies only to ivCover.
     */
    @NonNull
    public final ImageView couponsTopBg;

    @NonNull
    public final AppCompatImageView ivCover;

    @NonNull
    public final FrameLayout layoutContent;

    @NonNull
    public final TextView tvContent;

    @NonNull
    public final TextView tvEnd;

    @NonNull
    public final TextView tvTime;

    /**
     * Twelve arguments in the same order as the fields; bind passes them in that order, with the
     * cast root first.
     */
    public ItemTextOtherBinding(@NonNull ConstraintLayout rootView,
            @NonNull Barrier contentBarrier, @NonNull TextView couponsBtn,
            @NonNull TextView couponsContent, @NonNull CardView couponsLayout,
            @NonNull TextView couponsTitle, @NonNull ImageView couponsTopBg,
            @NonNull AppCompatImageView ivCover, @NonNull FrameLayout layoutContent,
            @NonNull TextView tvContent, @NonNull TextView tvEnd, @NonNull TextView tvTime) {
        this.rootView = rootView;
        this.contentBarrier = contentBarrier;
        this.couponsBtn = couponsBtn;
        this.couponsContent = couponsContent;
        this.couponsLayout = couponsLayout;
        this.couponsTitle = couponsTitle;
        this.couponsTopBg = couponsTopBg;
        this.ivCover = ivCover;
        this.layoutContent = layoutContent;
        this.tvContent = tvContent;
        this.tvEnd = tvEnd;
        this.tvTime = tvTime;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ItemTextOtherBinding inflate(@NonNull LayoutInflater inflater) {
        // Shortcut for inflate with no parent and no attachment.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ItemTextOtherBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // attachToParent is not forwarded to the inflater; the root is attached by the addView
        // call below instead, which needs parent to be non-null when attachToParent is true.
        View root = inflater.inflate(R.layout.qv_fbk_detail_list_item_text_other, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ItemTextOtherBinding bind(@NonNull View rootView) {
        // Leaves the block with the name of the first view that is missing.
        String id;
        missingId: {
            // Eleven lookups follow in a fixed order; each miss records the field name and leaves
            // the block, so later ids are never searched.
            Barrier contentBarrier = rootView.findViewById(R.id.content_barrier);
            if (contentBarrier == null) {
                id = "contentBarrier";
                break missingId;
            }

            TextView couponsBtn = rootView.findViewById(R.id.coupons_btn);
            if (couponsBtn == null) {
                id = "couponsBtn";
                break missingId;
            }

            TextView couponsContent = rootView.findViewById(R.id.coupons_content);
            if (couponsContent == null) {
                id = "couponsContent";
                break missingId;
            }

            // Like every lookup here it searches the whole tree under rootView, so the coupon
            // views are found regardless of how deeply they are nested.
            CardView couponsLayout = rootView.findViewById(R.id.coupons_layout);
            if (couponsLayout == null) {
                id = "couponsLayout";
                break missingId;
            }

            TextView couponsTitle = rootView.findViewById(R.id.coupons_title);
            if (couponsTitle == null) {
                id = "couponsTitle";
                break missingId;
            }

            ImageView couponsTopBg = rootView.findViewById(R.id.coupons_top_bg);
            if (couponsTopBg == null) {
                id = "couponsTopBg";
                break missingId;
            }

            AppCompatImageView ivCover = rootView.findViewById(R.id.ivCover);
            if (ivCover == null) {
                id = "ivCover";
                break missingId;
            }

            FrameLayout layoutContent = rootView.findViewById(R.id.layoutContent);
            if (layoutContent == null) {
                id = "layoutContent";
                break missingId;
            }

            TextView tvContent = rootView.findViewById(R.id.tvContent);
            if (tvContent == null) {
                id = "tvContent";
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

            return new ItemTextOtherBinding((ConstraintLayout) rootView, contentBarrier, couponsBtn,
                    couponsContent, couponsLayout, couponsTitle, couponsTopBg, ivCover,
                    layoutContent, tvContent, tvEnd, tvTime);
        }
        // For a root missing coupons_title, the thrown text is "Missing required view with ID:
        // couponsTitle", using the field name rather than the resource name.
        throw new NullPointerException("Missing required view with ID: ".concat(id));
    }
}
