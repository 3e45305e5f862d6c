/*
 * Gives typed access to the edit_face_swap_camera_tip_dialog_layout view tree: one image and tip
 * text for the right face, three images and tip texts for wrong faces, and an OK text, all under a
 * ConstraintLayout root. bind checks the nine children one at a time in a fixed order and throws a
 * NullPointerException naming the first missing id, so a returned binding has every field set.
 * Both inflate overloads funnel into bind.
 */
package ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import androidx.annotation.Nullable;

import com.velmetix.egm_editor.R;

public final class EditGalbeRioCameraTipDialogBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout root;

  @NonNull
  public final AppCompatImageView ivRightFace;

  @NonNull
  public final AppCompatImageView ivWrongFaceOne;

  @NonNull
  public final AppCompatImageView ivWrongFaceThree;

  @NonNull
  public final AppCompatImageView ivWrongFaceTwo;

  @NonNull
  public final TextView tvOk;

  @NonNull
  public final TextView tvRightTip;

  @NonNull
  public final TextView tvWrongTipOne;

  @NonNull
  public final TextView tvWrongTipThree;

  @NonNull
  public final TextView tvWrongTipTwo;

  /**
   * The parameter order, with the Three entries ahead of the Two entries, must match the argument
   * order in bind. Both groups have the same types, so a swap would compile and bind the wrong
   * views without any error.
   */
  public EditGalbeRioCameraTipDialogBinding(@NonNull ConstraintLayout root,
      @NonNull AppCompatImageView ivRightFace, @NonNull AppCompatImageView ivWrongFaceOne,
      @NonNull AppCompatImageView ivWrongFaceThree, @NonNull AppCompatImageView ivWrongFaceTwo,
      @NonNull TextView tvOk, @NonNull TextView tvRightTip, @NonNull TextView tvWrongTipOne,
      @NonNull TextView tvWrongTipThree, @NonNull TextView tvWrongTipTwo) {
    this.root = root;
    this.ivRightFace = ivRightFace;
    this.ivWrongFaceOne = ivWrongFaceOne;
    this.ivWrongFaceThree = ivWrongFaceThree;
    this.ivWrongFaceTwo = ivWrongFaceTwo;
    this.tvOk = tvOk;
    this.tvRightTip = tvRightTip;
    this.tvWrongTipOne = tvWrongTipOne;
    this.tvWrongTipThree = tvWrongTipThree;
    this.tvWrongTipTwo = tvWrongTipTwo;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return root;
  }

  @NonNull
  public static EditGalbeRioCameraTipDialogBinding inflate(@NonNull LayoutInflater inflater) {
    // Without a parent, the root gets no container layout params and is left unattached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static EditGalbeRioCameraTipDialogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false so the returned view is the layout root that bind expects, not parent.
    // With attachToParent true, the root is added to parent afterwards, which requires parent to
    // be non-null.
    View root = inflater.inflate(R.layout.edit_face_swap_camera_tip_dialog_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static EditGalbeRioCameraTipDialogBinding bind(@NonNull View rootView) {
    int id;
    // Lookups run in the order of the checks below, with the three wrong-face images before any
    // text. If several views are absent, only the first in this order is reported, since id keeps
    // the value from the failed step.
    missingId: {
      id = R.id.iv_right_face;
      AppCompatImageView ivRightFace = ViewBindings.findChildViewById(rootView, id);
      if (ivRightFace == null) {
        break missingId;
      }

      id = R.id.iv_wrong_face_one;
      AppCompatImageView ivWrongFaceOne = ViewBindings.findChildViewById(rootView, id);
      if (ivWrongFaceOne == null) {
        break missingId;
      }

      id = R.id.iv_wrong_face_three;
      AppCompatImageView ivWrongFaceThree = ViewBindings.findChildViewById(rootView, id);
      if (ivWrongFaceThree == null) {
        break missingId;
      }

      id = R.id.iv_wrong_face_two;
      AppCompatImageView ivWrongFaceTwo = ViewBindings.findChildViewById(rootView, id);
      if (ivWrongFaceTwo == null) {
        break missingId;
      }

      id = R.id.tv_ok;
      TextView tvOk = ViewBindings.findChildViewById(rootView, id);
      if (tvOk == null) {
        break missingId;
      }

      id = R.id.tv_right_tip;
      TextView tvRightTip = ViewBindings.findChildViewById(rootView, id);
      if (tvRightTip == null) {
        break missingId;
      }

      id = R.id.tv_wrong_tip_one;
      TextView tvWrongTipOne = ViewBindings.findChildViewById(rootView, id);
      if (tvWrongTipOne == null) {
        break missingId;
      }

      id = R.id.tv_wrong_tip_three;
      TextView tvWrongTipThree = ViewBindings.findChildViewById(rootView, id);
      if (tvWrongTipThree == null) {
        break missingId;
      }

      id = R.id.tv_wrong_tip_two;
      TextView tvWrongTipTwo = ViewBindings.findChildViewById(rootView, id);
      if (tvWrongTipTwo == null) {
        break missingId;
      }

      // Arguments follow the constructor's order, including Three before Two in both the image and
      // tip groups. The root cast requires a ConstraintLayout at the top of the layout.
      return new EditGalbeRioCameraTipDialogBinding((ConstraintLayout) rootView, ivRightFace,
          ivWrongFaceOne, ivWrongFaceThree, ivWrongFaceTwo, tvOk, tvRightTip, tvWrongTipOne,
          tvWrongTipThree, tvWrongTipTwo);
    }
    // Only reached by a break; id then names the view whose lookup returned null.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
