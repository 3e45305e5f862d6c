/*
 * Binds the camera_confirm_activity layout to an object with its ConstraintLayout root, one
 * ImageView and two TextViews. The inflate overloads build the view tree and hand it to bind,
 * which resolves the three child ids in turn and throws as soon as one is missing. The same bind
 * can be called on a root that some other code has already inflated.
 */
package ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.velmetix.egm_editor.R;

public final class CameraConfirmBinding implements ViewBinding {
    @NonNull
    public final ConstraintLayout root;
    @NonNull
    public final ImageView picture;
    @NonNull
    public final TextView nextText;
    @NonNull
    public final TextView retakeText;
    public CameraConfirmBinding(
            @NonNull ConstraintLayout root,
            @NonNull ImageView picture,
            @NonNull TextView nextText,
            @NonNull TextView retakeText) {
        this.root = root;
        this.picture = picture;
        this.nextText = nextText;
        this.retakeText = retakeText;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return root;
    }

    @NonNull
    public static CameraConfirmBinding inflate(@NonNull LayoutInflater inflater) {
        // No parent is given, so the root comes back detached and without layout params from a
        // container.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static CameraConfirmBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.camera_confirm_activity, parent, false);
        // Attaching through addView needs a non-null parent; the inflater itself is told never to
        // attach.
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static CameraConfirmBinding bind(@NonNull View rootView) {
        // Updated before each lookup, so on failure it holds the id of the first child that could
        // not be found.
        int id;
        missingId:
        {
            id = R.id.ivPic;
            ImageView picture = ViewBindings.findChildViewById(rootView, id);
            if (picture != null) {
                id = R.id.tvNext;
                TextView nextText = ViewBindings.findChildViewById(rootView, id);
                if (nextText != null) {
                    id = R.id.tvRetake;
                    TextView retakeText = ViewBindings.findChildViewById(rootView, id);
                    if (retakeText != null) {
                        // Reached only when ivPic, tvNext and tvRetake are all present; the cast
                        // fails if the root is not a ConstraintLayout.
                        return new CameraConfirmBinding((ConstraintLayout) rootView, picture, nextText, retakeText);
                    }
                }
            }
            break missingId;
        }
        // Example: with tvNext absent, the search stops after ivPic, so the message names tvNext
        // and tvRetake is never looked up.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
