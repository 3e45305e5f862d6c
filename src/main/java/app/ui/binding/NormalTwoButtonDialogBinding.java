/*
 * Binds the two-button dialog layout R.layout.base_normal_2button_dialog, whose root is a
 * ConstraintLayout. bind looks up five required children in a fixed order: the view at
 * R.id.iv_back_exit, then the cancel, get, tip and title text views. It stops at the first missing
 * one and throws NullPointerException with that id's resource name. The inflate methods inflate
 * without attaching, add the root to the parent when asked, and return what bind builds.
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

public final class NormalTwoButtonDialogBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  /**
   * Typed as View, so no cast is applied and any view class at R.id.iv_back_exit is accepted.
   */
  @NonNull
  public final View ivBackExit;

  @NonNull
  public final AppCompatTextView tvCancel;

  @NonNull
  public final AppCompatTextView tvGet;

  @NonNull
  public final AppCompatTextView tvTip;

  @NonNull
  public final AppCompatTextView tvTitle;

  public NormalTwoButtonDialogBinding(@NonNull ConstraintLayout rootView,
      @NonNull View ivBackExit, @NonNull AppCompatTextView tvCancel,
      @NonNull AppCompatTextView tvGet, @NonNull AppCompatTextView tvTip,
      @NonNull AppCompatTextView tvTitle) {
    this.rootView = rootView;
    this.ivBackExit = ivBackExit;
    this.tvCancel = tvCancel;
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
  public static NormalTwoButtonDialogBinding bind(@NonNull View rootView) {
    // Reassigned before each lookup. After a break it still holds the id that returned null, for
    // example R.id.tvGet when tvCancel was found but tvGet was not.
    int id;
    missingId: {
      id = R.id.iv_back_exit;
      View ivBackExit = ViewBindings.findChildViewById(rootView, id);
      if (ivBackExit == null) {
        break missingId;
      }

      id = R.id.tvCancel;
      AppCompatTextView tvCancel = (AppCompatTextView) ViewBindings.findChildViewById(rootView, id);
      if (tvCancel == null) {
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

      // The root is cast to ConstraintLayout only after all lookups succeed; a root of another
      // class throws ClassCastException here.
      return new NormalTwoButtonDialogBinding((ConstraintLayout) rootView, ivBackExit, tvCancel,
          tvGet, tvTip, tvTitle);
    }
    // getResourceName turns the numeric id into its package:type/entry form for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }

  @NonNull
  public static NormalTwoButtonDialogBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static NormalTwoButtonDialogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent is passed with attach false, so the inflater can derive the root's layout parameters
    // from it without attaching. A null parent with attachToParent true throws at addView.
    View root = inflater.inflate(R.layout.base_normal_2button_dialog, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }
}
