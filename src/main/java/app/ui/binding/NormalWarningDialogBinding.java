/*
 * Binds the warning dialog layout R.layout.base_normal_warning_dialog, whose root is a
 * ConstraintLayout. It has the same structure as the two-button binding but without the cancel
 * view. bind requires, in order, the view at R.id.iv_back_exit and the get, tip and title text
 * views, and throws NullPointerException naming the first one missing. The inflate methods inflate
 * without attaching, add the root to the parent on request, and then call bind.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.welvilio.face.base.R;

import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class NormalWarningDialogBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  /**
   * Kept as a plain View, so its concrete class in the layout is not checked.
   */
  @NonNull
  public final View ivBackExit;

  @NonNull
  public final AppCompatTextView tvGet;

  @NonNull
  public final AppCompatTextView tvTip;

  @NonNull
  public final AppCompatTextView tvTitle;

  public NormalWarningDialogBinding(@NonNull ConstraintLayout rootView, @NonNull View ivBackExit,
      @NonNull AppCompatTextView tvGet, @NonNull AppCompatTextView tvTip,
      @NonNull AppCompatTextView tvTitle) {
    this.rootView = rootView;
    this.ivBackExit = ivBackExit;
    this.tvGet = tvGet;
    this.tvTip = tvTip;
    this.tvTitle = tvTitle;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static NormalWarningDialogBinding bind(@NonNull View rootView) {
    // Tracks the id being looked up; for example, if tvTip is absent, the message names R.id.tvTip
    // and tvTitle is never searched.
    int id;
    missingId: {
      id = R.id.iv_back_exit;
      View ivBackExit = ViewBindings.findChildViewById(rootView, id);
      if (ivBackExit == null) {
        break missingId;
      }

      id = R.id.tvGet;
      AppCompatTextView tvGet = (AppCompatTextView) ViewBindings.findChildViewById(rootView, id);
      if (tvGet == null) {
        break missingId;
      }

      id = R.id.tvTip;
      AppCompatTextView tvTip = (AppCompatTextView) ViewBindings.findChildViewById(rootView, id);
      if (tvTip == null) {
        break missingId;
      }

      id = R.id.tvTitle;
      AppCompatTextView tvTitle = (AppCompatTextView) ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      // A root that is not a ConstraintLayout causes a ClassCastException here.
      return new NormalWarningDialogBinding((ConstraintLayout) rootView, ivBackExit, tvGet, tvTip,
          tvTitle);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }

  @NonNull
  public static NormalWarningDialogBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * attachToParent true requires a non-null parent, because addView is called on it.
   */
  @NonNull
  public static NormalWarningDialogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.base_normal_warning_dialog, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }
}
