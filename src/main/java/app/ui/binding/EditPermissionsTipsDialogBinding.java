/*
 * Holds typed references to the views of the permission-tips dialog layout. Either inflate
 * overload builds the view tree and passes its root to bind. bind resolves six required children
 * by id and hands them to the constructor, with the root cast to ConstraintLayout. A missing child
 * ends binding with a NullPointerException instead of leaving a null field, so every field of a
 * returned instance is set.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.welvilio.face.base.R;

import androidx.annotation.Nullable;

public final class EditPermissionsTipsDialogBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final TextView tvPermissionsCancel;

  @NonNull
  public final TextView tvPermissionsConfirm;

  @NonNull
  public final TextView tvPermissionsTips;

  @NonNull
  public final TextView tvPermissionsTitle;

  @NonNull
  public final View viewLineOri;

  @NonNull
  public final View viewLineVer;

  public EditPermissionsTipsDialogBinding(@NonNull ConstraintLayout rootView,
      @NonNull TextView tvPermissionsCancel, @NonNull TextView tvPermissionsConfirm,
      @NonNull TextView tvPermissionsTips, @NonNull TextView tvPermissionsTitle,
      @NonNull View viewLineOri, @NonNull View viewLineVer) {
    this.rootView = rootView;
    this.tvPermissionsCancel = tvPermissionsCancel;
    this.tvPermissionsConfirm = tvPermissionsConfirm;
    this.tvPermissionsTips = tvPermissionsTips;
    this.tvPermissionsTitle = tvPermissionsTitle;
    this.viewLineOri = viewLineOri;
    this.viewLineVer = viewLineVer;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * Same as inflate(inflater, null, false): the root is created without a parent and is attached
   * nowhere.
   */
  @NonNull
  public static EditPermissionsTipsDialogBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static EditPermissionsTipsDialogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflation never attaches here, even when attachToParent is true. parent only supplies layout
    // parameters, and the explicit addView below does the attaching, so attachToParent true needs
    // a non-null parent.
    View root = inflater.inflate(R.layout.edit_permissions_tips_dialog, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static EditPermissionsTipsDialogBinding bind(@NonNull View rootView) {
    // Looks up each required child; the first missing one is reported by its resource name.
    int id;
    // Each lookup sets id before searching, so on a break id still holds the view that was not
    // found. For example, if tvPermissionsTips is absent, the cancel and confirm lookups succeed,
    // id is left at R.id.tvPermissionsTips and the message names that resource.
    missingId: {
      id = R.id.tvPermissionsCancel;
      TextView tvPermissionsCancel = ViewBindings.findChildViewById(rootView, id);
      if (tvPermissionsCancel == null) {
        break missingId;
      }

      id = R.id.tvPermissionsConfirm;
      TextView tvPermissionsConfirm = ViewBindings.findChildViewById(rootView, id);
      if (tvPermissionsConfirm == null) {
        break missingId;
      }

      id = R.id.tvPermissionsTips;
      TextView tvPermissionsTips = ViewBindings.findChildViewById(rootView, id);
      if (tvPermissionsTips == null) {
        break missingId;
      }

      id = R.id.tvPermissionsTitle;
      TextView tvPermissionsTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvPermissionsTitle == null) {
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

      // The inflated root must be a ConstraintLayout; any other root type fails here with
      // ClassCastException, after all children were found.
      return new EditPermissionsTipsDialogBinding((ConstraintLayout) rootView, tvPermissionsCancel,
          tvPermissionsConfirm, tvPermissionsTips, tvPermissionsTitle, viewLineOri, viewLineVer);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
