/*
 * Gives typed access to the views of the edit_start_first_tips_dialog layout: three text views and
 * two line views. The inflate overloads create the tree and pass its root to bind. bind resolves
 * all five children by id in order and returns a binding only when each is present; otherwise it
 * throws, naming the first absent id.
 */
package ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;


import com.velmetix.egm_editor.R;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class StartFirstTipsDialogBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final TextView cancelText;

  @NonNull
  public final TextView confirmText;

  @NonNull
  public final TextView tipsText;

  @NonNull
  public final View horizontalLine;

  @NonNull
  public final View verticalLine;

  /**
   * horizontalLine is taken from id viewLineOri and verticalLine from viewLineVer. The tvStartUp
   * ids map to cancelText, confirmText and tipsText, in the order bind passes them.
   */
  public StartFirstTipsDialogBinding(@NonNull ConstraintLayout rootView,
      @NonNull TextView tvStartUpCancel, @NonNull TextView tvStartUpConfirm,
      @NonNull TextView tvStartUpTips, @NonNull View viewLineOri, @NonNull View viewLineVer) {
    this.rootView = rootView;
    this.cancelText = tvStartUpCancel;
    this.confirmText = tvStartUpConfirm;
    this.tipsText = tvStartUpTips;
    this.horizontalLine = viewLineOri;
    this.verticalLine = viewLineVer;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static StartFirstTipsDialogBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent is given, so nothing is attached and the root's layout_* attributes are not
    // applied.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static StartFirstTipsDialogBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent, boolean attachToParent) {
    // Inflates unattached so bind always gets the layout root. When attachToParent is true, the
    // root is added to parent afterwards.
    View root = inflater.inflate(R.layout.edit_start_first_tips_dialog, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static StartFirstTipsDialogBinding bind(@NonNull View rootView) {
    // Each required child is looked up in turn; the first missing one breaks out to the error below.
    int id;
    // The labeled block lets any failed lookup jump straight to the error path with id still set
    // to that lookup's id.
    missingId: {
      id = R.id.tvStartUpCancel;
      TextView tvStartUpCancel = ViewBindings.findChildViewById(rootView, id);
      if (tvStartUpCancel == null) {
        break missingId;
      }

      id = R.id.tvStartUpConfirm;
      TextView tvStartUpConfirm = ViewBindings.findChildViewById(rootView, id);
      if (tvStartUpConfirm == null) {
        break missingId;
      }

      id = R.id.tvStartUpTips;
      TextView tvStartUpTips = ViewBindings.findChildViewById(rootView, id);
      if (tvStartUpTips == null) {
        break missingId;
      }

      id = R.id.viewLineOri;
      View viewLineOri = ViewBindings.findChildViewById(rootView, id);
      if (viewLineOri == null) {
        break missingId;
      }

      id = R.id.viewLineVer;
      View viewLineVer = ViewBindings.findChildViewById(rootView, id);
      if (viewLineVer == null) {
        break missingId;
      }

      // The root is cast to ConstraintLayout only once all five children have been found.
      return new StartFirstTipsDialogBinding((ConstraintLayout) rootView, tvStartUpCancel,
          tvStartUpConfirm, tvStartUpTips, viewLineOri, viewLineVer);
    }
    // The message carries the full resource name of the first id that was not found.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
