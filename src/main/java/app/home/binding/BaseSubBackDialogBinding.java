/*
 * Wraps the base_sub_back_dialog layout and gives typed access to its back icon and confirm text
 * under a LinearLayout root. Both inflate overloads build the view tree and pass it to bind. bind
 * looks up each required child by id and returns the binding only when all of them are present.
 */
package app.home.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;

import androidx.annotation.Nullable;
import com.velmetix.egm_home.R;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class BaseSubBackDialogBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final ImageView ivBack;

  @NonNull
  public final TextView tvOk;

  public BaseSubBackDialogBinding(@NonNull LinearLayout rootView, @NonNull ImageView ivBack,
      @NonNull TextView tvOk) {
    this.rootView = rootView;
    this.ivBack = ivBack;
    this.tvOk = tvOk;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static BaseSubBackDialogBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static BaseSubBackDialogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is always false here, so the parent only supplies layout params; the view is
    // added to the parent below, and only when attachToParent is set.
    View root = inflater.inflate(R.layout.base_sub_back_dialog, parent, false);
    if (attachToParent) {
      // When attachToParent is true, parent must not be null or this call throws.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static BaseSubBackDialogBinding bind(@NonNull View rootView) {
    // Any missing view breaks out to the exception below.
    int id;
    // Children are looked up in field order; the first null lookup jumps past the return straight
    // to the exception after this block.
    missingId: {
      id = R.id.ivBack;
      ImageView ivBack = ViewBindings.findChildViewById(rootView, id);
      if (ivBack == null) {
        break missingId;
      }

      id = R.id.tvOk;
      TextView tvOk = ViewBindings.findChildViewById(rootView, id);
      if (tvOk == null) {
        break missingId;
      }

      // The root view must itself be a LinearLayout, or this cast throws ClassCastException.
      return new BaseSubBackDialogBinding((LinearLayout) rootView, ivBack, tvOk);
    }
    // id still holds the last id tried, so the message names the child that was missing; if ivBack
    // is absent, tvOk is never looked up and ivBack's resource name is reported.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
