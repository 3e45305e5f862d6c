/*
 * Gives typed access to the views of the edit_vip_unsubscribe_dialog layout: four text views and
 * two line views. The inflate overloads create the view tree and pass its root to bind. bind
 * resolves all six children by id in a fixed order and returns a binding only when each is
 * present; otherwise it throws a NullPointerException naming the first absent id.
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

public final class VipUnsubscribeDialogBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final TextView cancelText;

  @NonNull
  public final TextView confirmText;

  @NonNull
  public final TextView tipsText;

  @NonNull
  public final TextView titleText;

  /**
   * Filled from id viewLineOri.
   */
  @NonNull
  public final View horizontalLine;

  /**
   * Filled from id viewLineVer.
   */
  @NonNull
  public final View verticalLine;

  /**
   * The tvUnsubscribe ids map to cancelText, confirmText, tipsText and titleText, in the order
   * bind passes them. The two line views follow.
   */
  public VipUnsubscribeDialogBinding(@NonNull ConstraintLayout rootView,
      @NonNull TextView tvUnsubscribeCancel, @NonNull TextView tvUnsubscribeConfirm,
      @NonNull TextView tvUnsubscribeTips, @NonNull TextView tvUnsubscribeTitle,
      @NonNull View viewLineOri, @NonNull View viewLineVer) {
    this.rootView = rootView;
    this.cancelText = tvUnsubscribeCancel;
    this.confirmText = tvUnsubscribeConfirm;
    this.tipsText = tvUnsubscribeTips;
    this.titleText = tvUnsubscribeTitle;
    this.horizontalLine = viewLineOri;
    this.verticalLine = viewLineVer;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static VipUnsubscribeDialogBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent is given, so nothing is attached and the root's layout_* attributes are ignored.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static VipUnsubscribeDialogBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent, boolean attachToParent) {
    // Inflating with attach false keeps the returned view as the layout root for bind. Adding it
    // to parent happens afterwards, and only when asked.
    View root = inflater.inflate(R.layout.edit_vip_unsubscribe_dialog, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static VipUnsubscribeDialogBinding bind(@NonNull View rootView) {
    // Each required child is looked up in turn; the first missing one breaks out to the error below.
    int id;
    // A failed lookup breaks out of this block with id left at the failing id. Because the checks
    // run in a fixed order, the earliest missing id in that order is the one reported.
    missingId: {
      id = R.id.tvUnsubscribeCancel;
      TextView tvUnsubscribeCancel = ViewBindings.findChildViewById(rootView, id);
      if (tvUnsubscribeCancel == null) {
        break missingId;
      }

      id = R.id.tvUnsubscribeConfirm;
      TextView tvUnsubscribeConfirm = ViewBindings.findChildViewById(rootView, id);
      if (tvUnsubscribeConfirm == null) {
        break missingId;
      }

      id = R.id.tvUnsubscribeTips;
      TextView tvUnsubscribeTips = ViewBindings.findChildViewById(rootView, id);
      if (tvUnsubscribeTips == null) {
        break missingId;
      }

      id = R.id.tvUnsubscribeTitle;
      TextView tvUnsubscribeTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvUnsubscribeTitle == null) {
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

      // Reached only after all six children are found. The cast needs the root to be a
      // ConstraintLayout.
      return new VipUnsubscribeDialogBinding((ConstraintLayout) rootView, tvUnsubscribeCancel,
          tvUnsubscribeConfirm, tvUnsubscribeTips, tvUnsubscribeTitle, viewLineOri, viewLineVer);
    }
    // Turns the failing id into its full resource name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
