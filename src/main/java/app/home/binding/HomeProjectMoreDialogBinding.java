/*
 * Gives typed access to five child views of the home_project_more_dialog_layout layout: three text
 * views and two plain views. An inflate overload creates the layout and passes its root to bind.
 * bind looks each view up by id in a fixed order and throws on the first one missing, otherwise it
 * wraps them with the root in a binding whose fields never change.
 */
package app.home.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.velmetix.egm_home.R;

public final class HomeProjectMoreDialogBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout root;

  /**
   * Both line2 and space are typed only as View, so just the View API is available on them without
   * a cast.
   */
  @NonNull
  public final View line2;

  @NonNull
  public final View space;

  @NonNull
  public final TextView tvCancel;

  @NonNull
  public final TextView tvDelete;

  @NonNull
  public final TextView tvRename;

  public HomeProjectMoreDialogBinding(@NonNull ConstraintLayout root, @NonNull View line2,
      @NonNull View space, @NonNull TextView tvCancel, @NonNull TextView tvDelete,
      @NonNull TextView tvRename) {
    this.root = root;
    this.line2 = line2;
    this.space = space;
    this.tvCancel = tvCancel;
    this.tvDelete = tvDelete;
    this.tvRename = tvRename;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return root;
  }

  @NonNull
  public static HomeProjectMoreDialogBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so the root stays detached and gets no layout params from a
    // container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static HomeProjectMoreDialogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The layout resource is home_project_more_dialog_layout, which this inflate uses. Passing
    // parent with false lets the inflater derive layout params without attaching the view, and
    // attaching then needs a non-null parent.
    View root = inflater.inflate(R.layout.home_project_more_dialog_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static HomeProjectMoreDialogBinding bind(@NonNull View rootView) {
    int id;
    // Because id is set before each lookup, a break leaves it holding the first id in this order
    // that was not found, and the code after the block reports it.
    missingId: {
      id = R.id.line2;
      View line2 = ViewBindings.findChildViewById(rootView, id);
      if (line2 == null) {
        break missingId;
      }

      id = R.id.space;
      View space = ViewBindings.findChildViewById(rootView, id);
      if (space == null) {
        break missingId;
      }

      id = R.id.tvCancel;
      TextView tvCancel = ViewBindings.findChildViewById(rootView, id);
      if (tvCancel == null) {
        break missingId;
      }

      id = R.id.tvDelete;
      TextView tvDelete = ViewBindings.findChildViewById(rootView, id);
      if (tvDelete == null) {
        break missingId;
      }

      id = R.id.tvRename;
      TextView tvRename = ViewBindings.findChildViewById(rootView, id);
      if (tvRename == null) {
        break missingId;
      }

      // The cast fails with ClassCastException if the dialog layout's top view is not a
      // ConstraintLayout.
      return new HomeProjectMoreDialogBinding((ConstraintLayout) rootView, line2, space, tvCancel,
          tvDelete, tvRename);
    }
    String missingId = rootView.getResources().getResourceName(id);
    // Absence of any required view is reported as a NullPointerException carrying that view's
    // resource name.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
