/*
 * Binds the warning tips dialog layout: a ConstraintLayout root with a warning image, a tips text,
 * a confirm text and a line view. inflate builds the tree and hands the root to bind, which looks
 * up the four children in order. The first one missing ends binding with a NullPointerException
 * naming it; otherwise every field of the returned object is set.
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

public final class WarningTipsDialogBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final ImageView ivWarn;

  @NonNull
  public final TextView tvTips;

  @NonNull
  public final TextView tvTipsConfirm;

  @NonNull
  public final View viewLineOri;

  public WarningTipsDialogBinding(@NonNull ConstraintLayout rootView, @NonNull ImageView ivWarn,
      @NonNull TextView tvTips, @NonNull TextView tvTipsConfirm, @NonNull View viewLineOri) {
    this.rootView = rootView;
    this.ivWarn = ivWarn;
    this.tvTips = tvTips;
    this.tvTipsConfirm = tvTipsConfirm;
    this.viewLineOri = viewLineOri;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static WarningTipsDialogBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static WarningTipsDialogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated without attaching; when attachToParent is true, addView adds the root, which needs
    // a non-null parent.
    View root = inflater.inflate(R.layout.base_warning_tips_dialog, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static WarningTipsDialogBinding bind(@NonNull View rootView) {
    // Looks up each required child; the first missing one is reported by its resource name.
    int id;
    // id is reassigned before each search, so after a break it holds the failed id. For example,
    // with ivWarn and tvTips present but tvTipsConfirm absent, the message names tvTipsConfirm.
    missingId: {
      id = R.id.ivWarn;
      ImageView ivWarn = ViewBindings.findChildViewById(rootView, id);
      if (ivWarn == null) {
        break missingId;
      }

      id = R.id.tvTips;
      TextView tvTips = ViewBindings.findChildViewById(rootView, id);
      if (tvTips == null) {
        break missingId;
      }

      id = R.id.tvTipsConfirm;
      TextView tvTipsConfirm = ViewBindings.findChildViewById(rootView, id);
      if (tvTipsConfirm == null) {
        break missingId;
      }

      id = R.id.viewLineOri;
      View viewLineOri = ViewBindings.findChildViewById(rootView, id);
      if (viewLineOri == null) {
        break missingId;
      }

      // The cast throws ClassCastException for any root other than a ConstraintLayout, after every
      // child was found.
      return new WarningTipsDialogBinding((ConstraintLayout) rootView, ivWarn, tvTips, tvTipsConfirm,
          viewLineOri);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
