/*
 * Holds typed references to the views of the edit_face_swap_first_tip_dialog_layout layout: a
 * ConstraintLayout root with one image view and three text views. Callers either inflate the
 * layout through inflate, which then calls bind, or pass an already inflated root straight to
 * bind. bind looks up each child by ID in a fixed order and throws on the first one it cannot
 * find.
 */
package ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;

import androidx.annotation.Nullable;

import com.velmetix.egm_editor.R;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class GalbeRioFirstTipDialogBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final AppCompatImageView rightFace;

  @NonNull
  public final TextView aiTip;

  @NonNull
  public final TextView aiTip2;

  @NonNull
  public final TextView ok;

  public GalbeRioFirstTipDialogBinding(@NonNull ConstraintLayout rootView,
      @NonNull AppCompatImageView ivRightFace, @NonNull TextView tvAiTip, @NonNull TextView tvAiTip2,
      @NonNull TextView tvOk) {
    this.rootView = rootView;
    this.rightFace = ivRightFace;
    this.aiTip = tvAiTip;
    this.aiTip2 = tvAiTip2;
    this.ok = tvOk;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static GalbeRioFirstTipDialogBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates without a parent, so the root is neither attached nor given layout parameters from
    // a container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static GalbeRioFirstTipDialogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater is always told not to attach, so it returns the new root itself. The root is
    // added to parent below only when asked, and that path requires a non-null parent.
    View root = inflater.inflate(R.layout.edit_face_swap_first_tip_dialog_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static GalbeRioFirstTipDialogBinding bind(@NonNull View rootView) {
    int id;
    // Each step stores its ID in id before searching. A break out of this block therefore leaves
    // id naming the first view not found, and the return inside runs only when all four views
    // exist.
    missingId: {
      id = R.id.iv_right_face;
      AppCompatImageView rightFace = ViewBindings.findChildViewById(rootView, id);
      if (rightFace == null) {
        break missingId;
      }

      id = R.id.tv_ai_tip;
      TextView aiTip = ViewBindings.findChildViewById(rootView, id);
      if (aiTip == null) {
        break missingId;
      }

      id = R.id.tv_ai_tip2;
      TextView aiTip2 = ViewBindings.findChildViewById(rootView, id);
      if (aiTip2 == null) {
        break missingId;
      }

      id = R.id.tv_ok;
      TextView ok = ViewBindings.findChildViewById(rootView, id);
      if (ok == null) {
        break missingId;
      }

      // The cast throws ClassCastException if the root passed to bind is not a ConstraintLayout.
      return new GalbeRioFirstTipDialogBinding((ConstraintLayout) rootView, rightFace, aiTip,
          aiTip2, ok);
    }
    // For example, if tv_ai_tip is absent, the image check has already passed and the message ends
    // with that ID's full resource name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
