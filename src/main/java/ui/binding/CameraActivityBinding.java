/*
 * Holds typed references to six child views of the camare_activity layout plus its
 * ConstraintLayout root. Callers either inflate the layout through an inflate overload, which
 * always ends in bind, or pass an already inflated root straight to bind. bind looks each id up in
 * a fixed order and builds the binding only when all six are found; otherwise it throws and names
 * the first id that was absent. Every field is final and set once in the constructor, so one
 * binding stays tied to one view tree.
 */
package ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.airbnb.lottie.LottieAnimationView;
import com.velmetix.egm_editor.R;

public final class CameraActivityBinding implements ViewBinding {
    @NonNull
    public final ConstraintLayout root;
    @NonNull
    public final ImageView backButton;
    @NonNull
    public final ImageView contourImage;
    @NonNull
    public final ImageView directionImage;
    @NonNull
    public final LottieAnimationView photoAnimation;
    @NonNull
    public final FrameLayout surfaceContainer;
    @NonNull
    public final TextView tipsText;
    public CameraActivityBinding(
            @NonNull ConstraintLayout root,
            @NonNull ImageView backButton,
            @NonNull ImageView contourImage,
            @NonNull ImageView directionImage,
            @NonNull LottieAnimationView photoAnimation,
            @NonNull FrameLayout surfaceContainer,
            @NonNull TextView tipsText) {
        this.root = root;
        this.backButton = backButton;
        this.contourImage = contourImage;
        this.directionImage = directionImage;
        this.photoAnimation = photoAnimation;
        this.surfaceContainer = surfaceContainer;
        this.tipsText = tipsText;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return root;
    }

    @NonNull
    public static CameraActivityBinding inflate(@NonNull LayoutInflater inflater) {
        // Inflates with no parent, so the new root gets no layout params from a container and
        // stays detached.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static CameraActivityBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // parent is passed only so the inflater can build layout params for the root; attachToRoot
        // is false, so the step below decides whether to attach.
        View root = inflater.inflate(R.layout.camare_activity, parent, false);
        // attachToParent true requires a non-null parent, because addView is called on it
        // directly.
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static CameraActivityBinding bind(@NonNull View rootView) {
        // id always holds the id of the lookup in progress, so when a check fails it still names
        // the view that was absent.
        int id;
        // Leaving this labeled block is the only way to reach the throw below; every successful
        // path returns from inside it.
        missingId:
        {
            id = R.id.ivCameraBack;
            ImageView backButton = ViewBindings.findChildViewById(rootView, id);
            if (backButton != null) {
                id = R.id.ivCameraContour;
                ImageView contourImage = ViewBindings.findChildViewById(rootView, id);
                if (contourImage != null) {
                    id = R.id.ivCameraDirection;
                    ImageView directionImage = ViewBindings.findChildViewById(rootView, id);
                    if (directionImage != null) {
                        id = R.id.lottieCameraPhoto;
                        LottieAnimationView photoAnimation = ViewBindings.findChildViewById(rootView, id);
                        if (photoAnimation != null) {
                            id = R.id.surface_container;
                            FrameLayout surfaceContainer = ViewBindings.findChildViewById(rootView, id);
                            if (surfaceContainer != null) {
                                id = R.id.tvCameraTips;
                                TextView tipsText = ViewBindings.findChildViewById(rootView, id);
                                if (tipsText != null) {
                                    // The cast throws ClassCastException if the layout's top-level
                                    // view is not a ConstraintLayout.
                                    return new CameraActivityBinding((ConstraintLayout) rootView, backButton,
                                            contourImage, directionImage, photoAnimation, surfaceContainer, tipsText);
                                }
                            }
                        }
                    }
                }
            }
            break missingId;
        }
        // For example, if ivCameraContour is absent, the search stops there with id equal to
        // R.id.ivCameraContour, and that id's full resource name ends the exception message.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
