/*
 * Holds typed references to the views of the edit_face_swap_item layout: a ConstraintLayout root
 * with an ImageView and two CustomRoundImageView pictures. inflate creates the layout and passes
 * its root to bind, or an existing root can be passed to bind directly. bind looks up the three
 * children in a fixed order and throws on the first one missing.
 */
package ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;

import androidx.annotation.Nullable;

import com.velmetix.egm_editor.R;
import com.velmetix.egm_editor.widget.CustomRoundImageView;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class GalbeRioItemBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final ImageView faceClear;

  @NonNull
  public final CustomRoundImageView cameraPicture;

  @NonNull
  public final CustomRoundImageView originPicture;

  public GalbeRioItemBinding(@NonNull ConstraintLayout rootView, @NonNull ImageView ivFaceClear,
      @NonNull CustomRoundImageView roundIvCameraPicture, @NonNull CustomRoundImageView roundIvOriginPicture) {
    this.rootView = rootView;
    this.faceClear = ivFaceClear;
    this.cameraPicture = roundIvCameraPicture;
    this.originPicture = roundIvOriginPicture;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static GalbeRioItemBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates without a parent, so the root is neither attached nor given layout parameters from
    // a container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static GalbeRioItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater is never told to attach, so it returns the item root itself. Attaching happens
    // below, and only with a non-null parent.
    View root = inflater.inflate(R.layout.edit_face_swap_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static GalbeRioItemBinding bind(@NonNull View rootView) {
    int id;
    // Each step stores its ID in id first, so a break leaves id naming the missing view. For
    // example, if only round_iv_origin_picture is absent, the first two lookups succeed and that
    // ID is reported.
    missingId: {
      id = R.id.ivFaceClear;
      ImageView faceClear = ViewBindings.findChildViewById(rootView, id);
      if (faceClear == null) {
        break missingId;
      }

      id = R.id.round_iv_camera_picture;
      CustomRoundImageView cameraPicture = ViewBindings.findChildViewById(rootView, id);
      if (cameraPicture == null) {
        break missingId;
      }

      id = R.id.round_iv_origin_picture;
      CustomRoundImageView originPicture = ViewBindings.findChildViewById(rootView, id);
      if (originPicture == null) {
        break missingId;
      }

      // The cast throws ClassCastException if the root passed to bind is not a ConstraintLayout.
      return new GalbeRioItemBinding((ConstraintLayout) rootView, faceClear, cameraPicture,
          originPicture);
    }
    // The numeric ID is turned into its resource name so the error names the missing view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
