/*
 * Gives typed access to the views of the edit_exit_dialog layout. The inflate overloads build the
 * view tree and pass its root to bind. bind finds seven required children by id in a fixed order
 * and returns a binding only when every one is present; otherwise it throws, naming the first
 * missing id. All fields are final and are set once by the constructor, so a binding always refers
 * to a single view tree.
 */
package ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;


import com.velmetix.egm_editor.R;
import com.welvilio.face.base.dialog.DragTouchView;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class ExitDialogBinding implements ViewBinding {
  /**
   * Root of the inflated layout. bind casts whatever view it receives to ConstraintLayout, so a
   * root of another type fails with a ClassCastException, but only after all seven lookups have
   * succeeded.
   */
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final ConstraintLayout contentLayout;

  @NonNull
  public final DragTouchView exitDragView;

  @NonNull
  public final View backIcon;

  @NonNull
  public final AppCompatTextView cancelText;

  @NonNull
  public final AppCompatTextView quitText;

  @NonNull
  public final AppCompatTextView saveText;

  @NonNull
  public final View bottomDivider;

  /**
   * Parameters follow the layout ids (clContentExit is cl_content_exit, ddtvExit is ddtv_exit,
   * vBottomExit is v_bottom_exit) while the fields use descriptive names. bind passes the views in
   * this exact order, so reordering the parameters here means changing that call too.
   */
  public ExitDialogBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout clContentExit, @NonNull DragTouchView ddtvExit,
      @NonNull View ivBackExit, @NonNull AppCompatTextView tvCancel,
      @NonNull AppCompatTextView tvQuit, @NonNull AppCompatTextView tvSave,
      @NonNull View vBottomExit) {
    this.rootView = rootView;
    this.contentLayout = clContentExit;
    this.exitDragView = ddtvExit;
    this.backIcon = ivBackExit;
    this.cancelText = tvCancel;
    this.quitText = tvQuit;
    this.saveText = tvSave;
    this.bottomDivider = vBottomExit;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ExitDialogBinding inflate(@NonNull LayoutInflater inflater) {
    // Passes no parent and never attaches, so LayoutInflater ignores the layout_* attributes on
    // the layout's root element.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ExitDialogBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent, boolean attachToParent) {
    // Inflates with attach false even when attachToParent is true, then adds the root by hand. The
    // parent still supplies layout params, and the returned view, which bind receives, is the
    // layout root rather than the parent.
    View root = inflater.inflate(R.layout.edit_exit_dialog, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ExitDialogBinding bind(@NonNull View rootView) {
    // Each required child is looked up in turn; the first missing one breaks out to the error below.
    int id;
    // The label is a plain block, not a loop. Each break skips the return and lands on the error
    // path with id still set.
    missingId: {
      id = R.id.cl_content_exit;
      ConstraintLayout clContentExit = ViewBindings.findChildViewById(rootView, id);
      if (clContentExit == null) {
        break missingId;
      }

      id = R.id.ddtv_exit;
      DragTouchView ddtvExit = ViewBindings.findChildViewById(rootView, id);
      if (ddtvExit == null) {
        break missingId;
      }

      id = R.id.iv_back_exit;
      View ivBackExit = ViewBindings.findChildViewById(rootView, id);
      if (ivBackExit == null) {
        break missingId;
      }

      id = R.id.tv_cancel;
      AppCompatTextView tvCancel = ViewBindings.findChildViewById(rootView, id);
      if (tvCancel == null) {
        break missingId;
      }

      id = R.id.tv_quit;
      AppCompatTextView tvQuit = ViewBindings.findChildViewById(rootView, id);
      if (tvQuit == null) {
        break missingId;
      }

      id = R.id.tv_save;
      AppCompatTextView tvSave = ViewBindings.findChildViewById(rootView, id);
      if (tvSave == null) {
        break missingId;
      }

      id = R.id.v_bottom_exit;
      View vBottomExit = ViewBindings.findChildViewById(rootView, id);
      if (vBottomExit == null) {
        break missingId;
      }

      return new ExitDialogBinding((ConstraintLayout) rootView, clContentExit, ddtvExit, ivBackExit,
          tvCancel, tvQuit, tvSave, vBottomExit);
    }
    // id still holds the id whose lookup failed. For example, if only ddtv_exit is absent, the
    // message carries that id's full resource name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
