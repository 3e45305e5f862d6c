/*
 * Binds the edit_face_swap_making_view layout, which is inflated straight into a caller-supplied
 * parent rather than as a standalone tree. inflate attaches the layout's views to parent and then
 * binds against parent itself, so the binding's root is the caller's container. bind resolves the
 * close icon, the Lottie animation and two progress TextViews in order, throwing for the first one
 * that is missing. There is no parentless inflate overload and no option to leave the views
 * detached.
 */
package ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.airbnb.lottie.LottieAnimationView;
import com.velmetix.egm_editor.R;

import java.util.Objects;

public final class GalbeRioMakingViewBinding implements ViewBinding {

    /**
     * Typed as plain View because it is whatever parent the caller passed in, not a view created
     * from this layout.
     */
    @NonNull
    public final View root;
    @NonNull
    public final AppCompatImageView closeIcon;
    @NonNull
    public final LottieAnimationView galbeRioAnimation;
    @NonNull
    public final TextView progressText;
    @NonNull
    public final TextView progressTipText;
    public GalbeRioMakingViewBinding(
            @NonNull View root,
            @NonNull AppCompatImageView closeIcon,
            @NonNull LottieAnimationView galbeRioAnimation,
            @NonNull TextView progressText,
            @NonNull TextView progressTipText) {
        this.root = root;
        this.closeIcon = closeIcon;
        this.galbeRioAnimation = galbeRioAnimation;
        this.progressText = progressText;
        this.progressTipText = progressTipText;
    }

    @Override
    @NonNull
    public View getRoot() {
        return root;
    }

    @NonNull
    public static GalbeRioMakingViewBinding inflate(@NonNull LayoutInflater inflater, @NonNull ViewGroup parent) {
        // Fails fast with a NullPointerException whose message is "parent" instead of failing
        // later inside the inflater.
        Objects.requireNonNull(parent, "parent");
        // With a non-null root and no attach flag, the inflater adds the layout's views to parent
        // directly.
        inflater.inflate(R.layout.edit_face_swap_making_view, parent);
        // Binds against parent, not the inflater's return value, so lookups search the parent's
        // children for these ids.
        return bind(parent);
    }

    @NonNull
    public static GalbeRioMakingViewBinding bind(@NonNull View rootView) {
        // Set before each lookup; after a failed check it holds the id that was absent.
        int id;
        missingId:
        {
            id = R.id.ivClose;
            AppCompatImageView closeIcon = ViewBindings.findChildViewById(rootView, id);
            if (closeIcon != null) {
                id = R.id.lottie_face_swap;
                LottieAnimationView galbeRioAnimation = ViewBindings.findChildViewById(rootView, id);
                if (galbeRioAnimation != null) {
                    id = R.id.tv_progress;
                    TextView progressText = ViewBindings.findChildViewById(rootView, id);
                    if (progressText != null) {
                        id = R.id.tv_progress_tip;
                        TextView progressTipText = ViewBindings.findChildViewById(rootView, id);
                        if (progressTipText != null) {
                            // No cast is made, so any View can serve as the root here, unlike the
                            // other bindings.
                            return new GalbeRioMakingViewBinding(rootView, closeIcon, galbeRioAnimation,
                                    progressText, progressTipText);
                        }
                    }
                }
            }
            break missingId;
        }
        // Example: if tv_progress is absent, ivClose and lottie_face_swap resolve first and the
        // message names tv_progress.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
