/*
 * Gives typed access to the views of the edit_dialog_export_state layout. The inflate overloads
 * build the tree and hand its root to bind. bind looks up five required children by id in order
 * and returns a binding only when all of them are found; otherwise it throws on the first missing
 * one. The root is used twice: once as rootView and, without any lookup, as mainLayout.
 */
package ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;


import com.velmetix.egm_editor.R;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class ExportStateDialogBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final ImageView tipIcon;

  @NonNull
  public final LinearLayout doubleBtnLayout;

  /**
   * Always the same object as rootView. bind fills it by casting the root, not by an id lookup.
   */
  @NonNull
  public final LinearLayout mainLayout;

  @NonNull
  public final TextView cancelText;

  @NonNull
  public final TextView tipText;

  @NonNull
  public final TextView waitText;

  /**
   * Parameter names follow the layout ids (ivTip, layoutDoubleBtn, tvCancel, tvTip, tvWait).
   * mainView receives the root itself.
   */
  public ExportStateDialogBinding(@NonNull LinearLayout rootView, @NonNull ImageView ivTip,
      @NonNull LinearLayout layoutDoubleBtn, @NonNull LinearLayout mainView,
      @NonNull TextView tvCancel, @NonNull TextView tvTip, @NonNull TextView tvWait) {
    this.rootView = rootView;
    this.tipIcon = ivTip;
    this.doubleBtnLayout = layoutDoubleBtn;
    this.mainLayout = mainView;
    this.cancelText = tvCancel;
    this.tipText = tvTip;
    this.waitText = tvWait;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ExportStateDialogBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent is given and nothing is attached, so the root's layout_* attributes are dropped.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ExportStateDialogBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent, boolean attachToParent) {
    // Attaching is done after inflation, so the view passed to bind is the layout root and not the
    // parent.
    View root = inflater.inflate(R.layout.edit_dialog_export_state, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ExportStateDialogBinding bind(@NonNull View rootView) {
    // Each required child is looked up in turn; the first missing one breaks out to the error below.
    int id;
    missingId: {
      id = R.id.ivTip;
      ImageView ivTip = ViewBindings.findChildViewById(rootView, id);
      if (ivTip == null) {
        break missingId;
      }

      id = R.id.layoutDoubleBtn;
      LinearLayout layoutDoubleBtn = ViewBindings.findChildViewById(rootView, id);
      if (layoutDoubleBtn == null) {
        break missingId;
      }

      // No id lookup happens here because the root itself is the main layout, so this step can
      // never break out. A root that is not a LinearLayout throws a ClassCastException at this
      // cast, before tvCancel is searched.
      LinearLayout layoutMain = (LinearLayout) rootView;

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

      id = R.id.tvWait;
      TextView tvWait = ViewBindings.findChildViewById(rootView, id);
      if (tvWait == null) {
        break missingId;
      }

      return new ExportStateDialogBinding((LinearLayout) rootView, ivTip, layoutDoubleBtn,
          layoutMain, tvCancel, tvTip, tvWait);
    }
    // Reports the id from the last lookup attempted, which is the missing one.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
