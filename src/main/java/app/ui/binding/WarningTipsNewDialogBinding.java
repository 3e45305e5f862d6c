/*
 * Binds the newer warning tips dialog layout: a ConstraintLayout root holding a warning image, a
 * tips text, positive and negative texts and two plain views. inflate builds the tree and calls
 * bind, which finds six children by id in a fixed order. The first one missing ends binding with a
 * NullPointerException carrying its resource name; the instance is built only when all are found.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.welvilio.face.base.R;

import androidx.annotation.Nullable;

public final class WarningTipsNewDialogBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final ImageView ivWarn;

  /**
   * Filled from the view with id ol; the field and id names differ, which matters when matching
   * layout ids to fields.
   */
  @NonNull
  public final View olView;

  @NonNull
  public final TextView tvNegative;

  @NonNull
  public final TextView tvPositive;

  @NonNull
  public final TextView tvTips;

  @NonNull
  public final View viewLineOri;

  public WarningTipsNewDialogBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView ivWarn, @NonNull View olView, @NonNull TextView tvNegative,
      @NonNull TextView tvPositive, @NonNull TextView tvTips, @NonNull View viewLineOri) {
    this.rootView = rootView;
    this.ivWarn = ivWarn;
    this.olView = olView;
    this.tvNegative = tvNegative;
    this.tvPositive = tvPositive;
    this.tvTips = tvTips;
    this.viewLineOri = viewLineOri;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static WarningTipsNewDialogBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static WarningTipsNewDialogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated detached; attaching happens only through addView below, so attachToParent true
    // requires a non-null parent.
    View root = inflater.inflate(R.layout.base_warning_tips_new_dialog, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static WarningTipsNewDialogBinding bind(@NonNull View rootView) {
    // Looks up each required child; the first missing one is reported by its resource name.
    int id;
    // Lookup order is ivWarn, ol, tv_negative, tv_positive, tvTips, viewLineOri, and only the
    // earliest missing view is reported. For example, if both tv_negative and tvTips are absent,
    // the message names tv_negative.
    missingId: {
      id = R.id.ivWarn;
      ImageView ivWarn = ViewBindings.findChildViewById(rootView, id);
      if (ivWarn == null) {
        break missingId;
      }

      id = R.id.ol;
      View ol = ViewBindings.findChildViewById(rootView, id);
      if (ol == null) {
        break missingId;
      }

      id = R.id.tv_negative;
      TextView tvNegative = ViewBindings.findChildViewById(rootView, id);
      if (tvNegative == null) {
        break missingId;
      }

      id = R.id.tv_positive;
      TextView tvPositive = ViewBindings.findChildViewById(rootView, id);
      if (tvPositive == null) {
        break missingId;
      }

      id = R.id.tvTips;
      TextView tvTips = ViewBindings.findChildViewById(rootView, id);
      if (tvTips == null) {
        break missingId;
      }

      id = R.id.viewLineOri;
      View viewLineOri = ViewBindings.findChildViewById(rootView, id);
      if (viewLineOri == null) {
        break missingId;
      }

      // The local ol becomes olView here. The root must be a ConstraintLayout, or the cast throws
      // ClassCastException.
      return new WarningTipsNewDialogBinding((ConstraintLayout) rootView, ivWarn, ol, tvNegative,
          tvPositive, tvTips, viewLineOri);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
