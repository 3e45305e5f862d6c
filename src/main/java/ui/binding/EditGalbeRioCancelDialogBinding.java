/*
 * Gives typed access to the edit_face_swap_cancel_dialog_layout: an ImageView, three TextViews and
 * two plain Views under a ConstraintLayout root. bind finds the six children in a fixed order. It
 * builds the binding only when all six are present and otherwise throws a NullPointerException
 * naming the first id not found, so each field of a returned binding is set.
 */
package ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import androidx.annotation.Nullable;

import com.velmetix.egm_editor.R;

public final class EditGalbeRioCancelDialogBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout root;

  @NonNull
  public final ImageView ivGalbeRio;

  @NonNull
  public final TextView tvFaceCancel;

  @NonNull
  public final TextView tvGalbeRio;

  @NonNull
  public final TextView tvFaceWait;

  @NonNull
  public final View viewLine;

  @NonNull
  public final View viewLine2;

  public EditGalbeRioCancelDialogBinding(@NonNull ConstraintLayout root,
      @NonNull ImageView ivGalbeRio, @NonNull TextView tvFaceCancel, @NonNull TextView tvGalbeRio,
      @NonNull TextView tvFaceWait, @NonNull View viewLine, @NonNull View viewLine2) {
    this.root = root;
    this.ivGalbeRio = ivGalbeRio;
    this.tvFaceCancel = tvFaceCancel;
    this.tvGalbeRio = tvGalbeRio;
    this.tvFaceWait = tvFaceWait;
    this.viewLine = viewLine;
    this.viewLine2 = viewLine2;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return root;
  }

  @NonNull
  public static EditGalbeRioCancelDialogBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the inflated root has no container layout params and stays detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static EditGalbeRioCancelDialogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is always false here so bind receives the layout's root rather than parent.
    // When attachToParent is true, the root is added by addView, which needs a non-null parent.
    View root = inflater.inflate(R.layout.edit_face_swap_cancel_dialog_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static EditGalbeRioCancelDialogBinding bind(@NonNull View rootView) {
    int id;
    // id is reassigned before every lookup, so a break out of this block leaves it holding the id
    // of the view just found missing.
    missingId: {
      id = R.id.ivGalbeRio;
      ImageView ivGalbeRio = ViewBindings.findChildViewById(rootView, id);
      if (ivGalbeRio == null) {
        break missingId;
      }

      id = R.id.tvFaceCancel;
      TextView tvFaceCancel = ViewBindings.findChildViewById(rootView, id);
      if (tvFaceCancel == null) {
        break missingId;
      }

      id = R.id.tvGalbeRio;
      TextView tvGalbeRio = ViewBindings.findChildViewById(rootView, id);
      if (tvGalbeRio == null) {
        break missingId;
      }

      id = R.id.tvFaceWait;
      TextView tvFaceWait = ViewBindings.findChildViewById(rootView, id);
      if (tvFaceWait == null) {
        break missingId;
      }

      id = R.id.viewLine;
      View viewLine = ViewBindings.findChildViewById(rootView, id);
      if (viewLine == null) {
        break missingId;
      }

      id = R.id.viewLine2;
      View viewLine2 = ViewBindings.findChildViewById(rootView, id);
      if (viewLine2 == null) {
        break missingId;
      }

      // The cast requires the layout's top element to be a ConstraintLayout; otherwise
      // ClassCastException is thrown.
      return new EditGalbeRioCancelDialogBinding((ConstraintLayout) rootView, ivGalbeRio,
          tvFaceCancel, tvGalbeRio, tvFaceWait, viewLine, viewLine2);
    }
    // getResourceName converts the numeric id into a readable name for the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
