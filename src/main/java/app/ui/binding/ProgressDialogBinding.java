/*
 * Binds the progress dialog layout: a RelativeLayout root holding a progress container, a
 * RoundProgressBarView, a cancel text and two tip texts. inflate builds the tree and calls bind,
 * which checks the children in a fixed order and throws a NullPointerException naming the first
 * absent one. mainRoot is not looked up by id but taken from the root, so in a returned binding
 * rootView and mainRoot always refer to the same object.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.welvilio.face.base.R;
import com.welvilio.face.base.widget.RoundProgressBarView;

import androidx.annotation.Nullable;

public final class ProgressDialogBinding implements ViewBinding {
  @NonNull
  public final RelativeLayout rootView;

  @NonNull
  public final LinearLayout layoutProgress;

  @NonNull
  public final RelativeLayout mainRoot;

  @NonNull
  public final RoundProgressBarView progressBar;

  @NonNull
  public final TextView tvCancel;

  @NonNull
  public final TextView tvTip;

  @NonNull
  public final TextView tvTip2;

  public ProgressDialogBinding(@NonNull RelativeLayout rootView,
      @NonNull LinearLayout layoutProgress, @NonNull RelativeLayout mainRoot,
      @NonNull RoundProgressBarView progressBar, @NonNull TextView tvCancel,
      @NonNull TextView tvTip, @NonNull TextView tvTip2) {
    this.rootView = rootView;
    this.layoutProgress = layoutProgress;
    this.mainRoot = mainRoot;
    this.progressBar = progressBar;
    this.tvCancel = tvCancel;
    this.tvTip = tvTip;
    this.tvTip2 = tvTip2;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ProgressDialogBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ProgressDialogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates base_progress_dialog_layout detached and adds it to parent only when attachToParent
    // is true, which then requires a non-null parent.
    View root = inflater.inflate(R.layout.base_progress_dialog_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ProgressDialogBinding bind(@NonNull View rootView) {
    // Looks up each required child; the first missing one is reported by its resource name.
    int id;
    missingId: {
      // layoutProgress is checked before the root is cast for mainRoot. A missing layoutProgress
      // is therefore reported even when the root is not a RelativeLayout. Once it is found, a
      // wrong root type throws ClassCastException before the remaining children are checked.
      id = R.id.layoutProgress;
      LinearLayout layoutProgress = ViewBindings.findChildViewById(rootView, id);
      if (layoutProgress == null) {
        break missingId;
      }

      // The root view itself serves as the main root.
      RelativeLayout mainRoot = (RelativeLayout) rootView;

      // The id constant is progressbar while the field is progressBar; on failure the message uses
      // the resource name of progressbar.
      id = R.id.progressbar;
      RoundProgressBarView progressBar = ViewBindings.findChildViewById(rootView, id);
      if (progressBar == null) {
        break missingId;
      }

      id = R.id.tvCancel;
      TextView tvCancel = ViewBindings.findChildViewById(rootView, id);
      if (tvCancel == null) {
        break missingId;
      }

      id = R.id.tvTip;
      TextView tvTip = ViewBindings.findChildViewById(rootView, id);
      if (tvTip == null) {
        break missingId;
      }

      id = R.id.tvTip2;
      TextView tvTip2 = ViewBindings.findChildViewById(rootView, id);
      if (tvTip2 == null) {
        break missingId;
      }

      return new ProgressDialogBinding((RelativeLayout) rootView, layoutProgress, mainRoot,
          progressBar, tvCancel, tvTip, tvTip2);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
