/*
 * Binds the delete-project dialog layout, exposing a ConstraintLayout root, an image, three text
 * views and two plain views as public final fields. The inflate overloads create the layout and
 * delegate to bind. bind looks up each child by ID in a fixed order and returns the binding when
 * all are found. Otherwise it throws a NullPointerException naming the first missing ID, so a
 * layout that lacks any one of these views can never produce a binding.
 */
package ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.velmetix.egm_editor.R;

import androidx.annotation.Nullable;

public final class EditDeletePrjDialogBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final ImageView ivDeletePrj;

  @NonNull
  public final TextView tvDeleteCancel;

  @NonNull
  public final TextView tvDeleteConfirm;

  @NonNull
  public final TextView tvDeleteTips;

  /**
   * viewLineOri and viewLineVer are typed as plain View, so any subclass found under their IDs is
   * accepted.
   */
  @NonNull
  public final View viewLineOri;

  @NonNull
  public final View viewLineVer;

  public EditDeletePrjDialogBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView ivDeletePrj, @NonNull TextView tvDeleteCancel,
      @NonNull TextView tvDeleteConfirm, @NonNull TextView tvDeleteTips,
      @NonNull View viewLineOri, @NonNull View viewLineVer) {
    this.rootView = rootView;
    this.ivDeletePrj = ivDeletePrj;
    this.tvDeleteCancel = tvDeleteCancel;
    this.tvDeleteConfirm = tvDeleteConfirm;
    this.tvDeleteTips = tvDeleteTips;
    this.viewLineOri = viewLineOri;
    this.viewLineVer = viewLineVer;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static EditDeletePrjDialogBinding inflate(@NonNull LayoutInflater inflater) {
    // Shortcut for a detached root: no parent, and nothing is attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static EditDeletePrjDialogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is hardcoded to false, so attaching happens only through addView below. A null
    // parent with attachToParent true throws a NullPointerException there.
    View root = inflater.inflate(R.layout.edit_delete_prj_dialog, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static EditDeletePrjDialogBinding bind(@NonNull View rootView) {
    int id;
    // Lookup order is ivDeletePrj, tvDeleteCancel, tvDeleteConfirm, tvDeleteTips, viewLineOri,
    // viewLineVer. For example, if tvDeleteTips and viewLineVer are both absent, the message names
    // only tvDeleteTips, because the break skips the remaining lookups.
    missingId: {
      ImageView ivDeletePrj = ViewBindings.findChildViewById(rootView, R.id.ivDeletePrj);
      if (ivDeletePrj == null) {
        id = R.id.ivDeletePrj;
        break missingId;
      }

      TextView tvDeleteCancel = ViewBindings.findChildViewById(rootView, R.id.tvDeleteCancel);
      if (tvDeleteCancel == null) {
        id = R.id.tvDeleteCancel;
        break missingId;
      }

      TextView tvDeleteConfirm = ViewBindings.findChildViewById(rootView, R.id.tvDeleteConfirm);
      if (tvDeleteConfirm == null) {
        id = R.id.tvDeleteConfirm;
        break missingId;
      }

      TextView tvDeleteTips = ViewBindings.findChildViewById(rootView, R.id.tvDeleteTips);
      if (tvDeleteTips == null) {
        id = R.id.tvDeleteTips;
        break missingId;
      }

      View viewLineOri = ViewBindings.findChildViewById(rootView, R.id.viewLineOri);
      if (viewLineOri == null) {
        id = R.id.viewLineOri;
        break missingId;
      }

      View viewLineVer = ViewBindings.findChildViewById(rootView, R.id.viewLineVer);
      if (viewLineVer == null) {
        id = R.id.viewLineVer;
        break missingId;
      }

      // The cast happens only after all six lookups succeed. A root that is not a ConstraintLayout
      // throws ClassCastException instead of the missing-view exception.
      return new EditDeletePrjDialogBinding((ConstraintLayout) rootView, ivDeletePrj, tvDeleteCancel,
          tvDeleteConfirm, tvDeleteTips, viewLineOri, viewLineVer);
    }
    // id was set just before the break that led here. getResourceName converts it to a name for
    // the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
