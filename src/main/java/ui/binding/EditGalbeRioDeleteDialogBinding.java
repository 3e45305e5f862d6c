/*
 * Gives typed access to the edit_face_swap_delete_dialog_layout: a CustomRoundImageView, three
 * TextViews and two plain Views under a ConstraintLayout root. It looks up the same tvFaceCancel,
 * tvGalbeRio, tvFaceWait, viewLine and viewLine2 ids as the cancel dialog binding, but holds a
 * round face image where that one holds an ImageView. bind returns a binding only when all six
 * children are found, and otherwise throws a NullPointerException naming the first missing id.
 */
package ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import androidx.annotation.Nullable;

import com.velmetix.egm_editor.R;
import com.velmetix.egm_editor.widget.CustomRoundImageView;

public final class EditGalbeRioDeleteDialogBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout root;

  @NonNull
  public final CustomRoundImageView ivFace;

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

  public EditGalbeRioDeleteDialogBinding(@NonNull ConstraintLayout root,
      @NonNull CustomRoundImageView ivFace, @NonNull TextView tvFaceCancel,
      @NonNull TextView tvGalbeRio, @NonNull TextView tvFaceWait, @NonNull View viewLine,
      @NonNull View viewLine2) {
    this.root = root;
    this.ivFace = ivFace;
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
  public static EditGalbeRioDeleteDialogBinding inflate(@NonNull LayoutInflater inflater) {
    // Calls the full overload with no parent, so nothing is attached and no container layout
    // params apply.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static EditGalbeRioDeleteDialogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attachToRoot false gives back the layout root that bind needs. The root is
    // attached separately, so attachToParent true with a null parent fails at addView.
    View root = inflater.inflate(R.layout.edit_face_swap_delete_dialog_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static EditGalbeRioDeleteDialogBinding bind(@NonNull View rootView) {
    int id;
    // Each check breaks to the failure path on the first null. Because id is updated just before
    // each lookup, the message names that view.
    missingId: {
      id = R.id.ivFace;
      CustomRoundImageView ivFace = ViewBindings.findChildViewById(rootView, id);
      if (ivFace == null) {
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

      // Casting rootView requires the layout to have a ConstraintLayout at its top; other roots
      // throw ClassCastException.
      return new EditGalbeRioDeleteDialogBinding((ConstraintLayout) rootView, ivFace, tvFaceCancel,
          tvGalbeRio, tvFaceWait, viewLine, viewLine2);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
