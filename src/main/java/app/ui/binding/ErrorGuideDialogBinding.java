/*
 * Binds the error-guide dialog layout. The inflate methods inflate
 * R.layout.base_dialog_system_13_error_guide and pass the root to bind, which looks up each
 * required child by id and hands them to the constructor. bind can also be called directly on a
 * view that is already inflated. The first missing child stops the lookups and causes a throw that
 * names its id, so every field of a built instance refers to a view that was found.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.welvilio.face.base.R;

import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class ErrorGuideDialogBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final LinearLayout layoutDoubleBtn;

  /**
   * Same object as rootView: bind fills it by casting the root itself, not by an id lookup.
   */
  @NonNull
  public final LinearLayout mainView;

  @NonNull
  public final TextView tvCancel;

  @NonNull
  public final TextView tvPositive;

  @NonNull
  public final TextView tvTip;

  public ErrorGuideDialogBinding(@NonNull LinearLayout rootView,
      @NonNull LinearLayout layoutDoubleBtn, @NonNull LinearLayout mainView,
      @NonNull TextView tvCancel, @NonNull TextView tvPositive, @NonNull TextView tvTip) {
    this.rootView = rootView;
    this.layoutDoubleBtn = layoutDoubleBtn;
    this.mainView = mainView;
    this.tvCancel = tvCancel;
    this.tvPositive = tvPositive;
    this.tvTip = tvTip;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ErrorGuideDialogBinding bind(@NonNull View rootView) {
    // Holds the id of the latest lookup, so after a break it identifies the view that was not
    // found.
    int id;
    missingId: {
      id = R.id.layoutDoubleBtn;
      LinearLayout layoutDoubleBtn = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
      if (layoutDoubleBtn == null) {
        break missingId;
      }

      // A root that is not a LinearLayout fails here with ClassCastException, once layoutDoubleBtn
      // has been found.
      LinearLayout mainView = (LinearLayout) rootView;

      id = R.id.tvCancel;
      TextView tvCancel = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (tvCancel == null) {
        break missingId;
      }

      id = R.id.tvPositive;
      TextView tvPositive = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (tvPositive == null) {
        break missingId;
      }

      id = R.id.tvTip;
      TextView tvTip = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (tvTip == null) {
        break missingId;
      }

      return new ErrorGuideDialogBinding((LinearLayout) rootView, layoutDoubleBtn, mainView,
          tvCancel, tvPositive, tvTip);
    }
    // Example: if only tvPositive is absent, id still equals R.id.tvPositive and the message
    // carries that id's resource name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }

  @NonNull
  public static ErrorGuideDialogBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ErrorGuideDialogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attach is false here, so the returned view is the layout root rather than the parent. When
    // attachToParent is true, parent must be non-null, because addView is called on it.
    View root = inflater.inflate(R.layout.base_dialog_system_13_error_guide, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }
}
