/*
 * Binds the clear-cache dialog layout: a ConstraintLayout root holding four text views and two
 * plain views. The inflate overloads inflate the layout and pass the root to bind. bind resolves
 * each child in turn and returns the binding, or throws a NullPointerException with the resource
 * name of the first child it could not find. Callers then read the public final fields instead of
 * searching the view tree again.
 */
package ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.velmetix.egm_editor.R;

import androidx.annotation.Nullable;

public final class EditClearCacheDialogBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final TextView tvCancel;

  @NonNull
  public final TextView tvConfirm;

  @NonNull
  public final TextView tvContent;

  @NonNull
  public final TextView tvTitle;

  /**
   * Typed only as View, so only View methods are available on viewLine and viewLine2 without a
   * cast.
   */
  @NonNull
  public final View viewLine;

  @NonNull
  public final View viewLine2;

  public EditClearCacheDialogBinding(@NonNull ConstraintLayout rootView,
      @NonNull TextView tvCancel, @NonNull TextView tvConfirm, @NonNull TextView tvContent,
      @NonNull TextView tvTitle, @NonNull View viewLine, @NonNull View viewLine2) {
    this.rootView = rootView;
    this.tvCancel = tvCancel;
    this.tvConfirm = tvConfirm;
    this.tvContent = tvContent;
    this.tvTitle = tvTitle;
    this.viewLine = viewLine;
    this.viewLine2 = viewLine2;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static EditClearCacheDialogBinding inflate(@NonNull LayoutInflater inflater) {
    // Produces a detached root, because parent is null and attachToParent is false.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static EditClearCacheDialogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater never attaches here. Attaching is done by addView only when attachToParent is
    // true, and in that case parent must be non-null.
    View root = inflater.inflate(R.layout.edit_clear_cache_dialog_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static EditClearCacheDialogBinding bind(@NonNull View rootView) {
    int id;
    // Views are checked in the order tvCancel, tvConfirm, tvContent, tvTitle, viewLine, viewLine2.
    // Each null records its ID and breaks out, so later views are not looked up once one is
    // missing.
    missingId: {
      TextView tvCancel = ViewBindings.findChildViewById(rootView, R.id.tvCancel);
      if (tvCancel == null) {
        id = R.id.tvCancel;
        break missingId;
      }

      TextView tvConfirm = ViewBindings.findChildViewById(rootView, R.id.tvConfirm);
      if (tvConfirm == null) {
        id = R.id.tvConfirm;
        break missingId;
      }

      TextView tvContent = ViewBindings.findChildViewById(rootView, R.id.tvContent);
      if (tvContent == null) {
        id = R.id.tvContent;
        break missingId;
      }

      TextView tvTitle = ViewBindings.findChildViewById(rootView, R.id.tvTitle);
      if (tvTitle == null) {
        id = R.id.tvTitle;
        break missingId;
      }

      View viewLine = ViewBindings.findChildViewById(rootView, R.id.viewLine);
      if (viewLine == null) {
        id = R.id.viewLine;
        break missingId;
      }

      View viewLine2 = ViewBindings.findChildViewById(rootView, R.id.viewLine2);
      if (viewLine2 == null) {
        id = R.id.viewLine2;
        break missingId;
      }

      // The cast to ConstraintLayout comes only after every lookup succeeds. Any other root type
      // throws ClassCastException here.
      return new EditClearCacheDialogBinding((ConstraintLayout) rootView, tvCancel, tvConfirm,
          tvContent, tvTitle, viewLine, viewLine2);
    }
    // id is always assigned before control reaches this line, because the only way out of the
    // block other than the return is a break that follows an assignment.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
