/*
 * Gives typed access to the edit_face_local_item layout, whose ConstraintLayout root holds a
 * single CustomRoundImageView. inflate creates the view tree and hands it to bind. bind returns a
 * binding only when that image view is found, and otherwise throws a NullPointerException naming
 * its id.
 */
package ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import androidx.annotation.Nullable;

import com.velmetix.egm_editor.R;
import com.velmetix.egm_editor.widget.CustomRoundImageView;

public final class EditFaceLocalItemBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout root;

  @NonNull
  public final CustomRoundImageView roundLocalPic;

  public EditFaceLocalItemBinding(@NonNull ConstraintLayout root,
      @NonNull CustomRoundImageView roundLocalPic) {
    this.root = root;
    this.roundLocalPic = roundLocalPic;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return root;
  }

  @NonNull
  public static EditFaceLocalItemBinding inflate(@NonNull LayoutInflater inflater) {
    // Without a parent, the inflated root receives no container layout params and stays detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static EditFaceLocalItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.edit_face_local_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static EditFaceLocalItemBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.roundLocalPic;
      CustomRoundImageView roundLocalPic = ViewBindings.findChildViewById(rootView, id);
      if (roundLocalPic == null) {
        break missingId;
      }

      // The cast assumes the layout's top element is a ConstraintLayout; binding any other root
      // view throws ClassCastException here instead of returning.
      return new EditFaceLocalItemBinding((ConstraintLayout) rootView, roundLocalPic);
    }
    // Reached only through a break, when id still names the missing view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
