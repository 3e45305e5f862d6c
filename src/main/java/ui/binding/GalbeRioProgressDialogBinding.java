/*
 * Binds the edit_face_swap_progress_dialog_layout layout, whose ConstraintLayout root holds one
 * GalbeRioMakingProgressView. The inflate overloads build the tree and call bind, which looks up
 * faceProgressView and either builds the binding or throws with that id's resource name. With a
 * single child, bind uses an early break instead of nested checks.
 */
package ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.velmetix.egm_editor.R;
import com.velmetix.egm_editor.tab.galberio.view.GalbeRioMakingProgressView;

public final class GalbeRioProgressDialogBinding implements ViewBinding {
    @NonNull
    public final ConstraintLayout root;
    @NonNull
    public final GalbeRioMakingProgressView faceProgressView;
    public GalbeRioProgressDialogBinding(
            @NonNull ConstraintLayout root,
            @NonNull GalbeRioMakingProgressView faceProgressView) {
        this.root = root;
        this.faceProgressView = faceProgressView;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return root;
    }

    @NonNull
    public static GalbeRioProgressDialogBinding inflate(@NonNull LayoutInflater inflater) {
        // Inflates detached, with no parent and so no container layout params.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static GalbeRioProgressDialogBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // parent only supplies layout params here; attachToParent true needs a non-null parent for
        // addView.
        View root = inflater.inflate(R.layout.edit_face_swap_progress_dialog_layout, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static GalbeRioProgressDialogBinding bind(@NonNull View rootView) {
        int id;
        missingId:
        {
            id = R.id.faceProgressView;
            GalbeRioMakingProgressView faceProgressView = ViewBindings.findChildViewById(rootView, id);
            // The early break skips the return, so control reaches the throw only when the view is
            // missing.
            if (faceProgressView == null) {
                break missingId;
            }
            // The cast throws ClassCastException if the root is not a ConstraintLayout.
            return new GalbeRioProgressDialogBinding((ConstraintLayout) rootView, faceProgressView);
        }
        // id can only be R.id.faceProgressView at this point, since it is the sole lookup.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
