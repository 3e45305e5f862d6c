/*
 * Binds the views of a dialog layout whose root is a ConstraintLayout holding four
 * AppCompatTextView children and one divider. Both inflate overloads funnel into bind, which
 * resolves each child by id under the given root and fails on the first absent one. The finished
 * binding keeps the views in final fields that callers read directly.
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
 * 相册选择弹窗
 */
public final class GalleryPickDialogBinding implements ViewBinding {
    /**
     * getRoot returns this same reference: the view that was passed to bind, cast to
     * ConstraintLayout.
     */
    @NonNull
    public final ConstraintLayout rootView;

    /**
     * The text fields are typed AppCompatTextView, so a view with the matching id that is only a
     * plain TextView makes the typed assignment in bind fail with ClassCastException.
     */
    @NonNull
    public final AppCompatTextView tvCancel;

    @NonNull
    public final AppCompatTextView tvPhoto;

    @NonNull
    public final AppCompatTextView tvTitle;

    @NonNull
    public final AppCompatTextView tvVideo;

    @NonNull
    public final View viewDivider1;

    public GalleryPickDialogBinding(@NonNull ConstraintLayout rootView,
            @NonNull AppCompatTextView tvCancel, @NonNull AppCompatTextView tvPhoto,
            @NonNull AppCompatTextView tvTitle, @NonNull AppCompatTextView tvVideo,
            @NonNull View viewDivider1) {
        this.rootView = rootView;
        this.tvCancel = tvCancel;
        this.tvPhoto = tvPhoto;
        this.tvTitle = tvTitle;
        this.tvVideo = tvVideo;
        this.viewDivider1 = viewDivider1;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static GalleryPickDialogBinding inflate(@NonNull LayoutInflater inflater) {
        // Same as passing a null parent and false: the root stays detached and gets no container
        // layout params.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static GalleryPickDialogBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Inflation never attaches here; when attachToParent is true the root is added by addView
        // below, which requires parent to be non-null.
        View root = inflater.inflate(R.layout.qv_fbk_dialog_gallery_pick, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static GalleryPickDialogBinding bind(@NonNull View rootView) {
        // Leaves the block with the name of the first view that is missing.
        String id;
        missingId: {
            // The lookup order decides which id is reported: with tvPhoto and tvVideo both absent,
            // the message names only "tvPhoto" because the block is left at the first miss.
            AppCompatTextView tvCancel = rootView.findViewById(R.id.tvCancel);
            if (tvCancel == null) {
                id = "tvCancel";
                break missingId;
            }

            AppCompatTextView tvPhoto = rootView.findViewById(R.id.tvPhoto);
            if (tvPhoto == null) {
                id = "tvPhoto";
                break missingId;
            }

            AppCompatTextView tvTitle = rootView.findViewById(R.id.tvTitle);
            if (tvTitle == null) {
                id = "tvTitle";
                break missingId;
            }

            AppCompatTextView tvVideo = rootView.findViewById(R.id.tvVideo);
            if (tvVideo == null) {
                id = "tvVideo";
                break missingId;
            }

            View viewDivider1 = rootView.findViewById(R.id.viewDivider1);
            if (viewDivider1 == null) {
                id = "viewDivider1";
                break missingId;
            }

            return new GalleryPickDialogBinding((ConstraintLayout) rootView, tvCancel, tvPhoto,
                    tvTitle, tvVideo, viewDivider1);
        }
        // The message uses field names, not resource names, and the failure is thrown as
        // NullPointerException instead of returning null.
        throw new NullPointerException("Missing required view with ID: ".concat(id));
    }
}
