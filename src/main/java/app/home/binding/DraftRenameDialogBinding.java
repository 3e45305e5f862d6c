/*
 * Binds the draft rename dialog layout to typed fields: an edit box, a title text, cancel and done
 * texts and two plain views. The layout is inflated detached and then, if requested, added to the
 * parent, and its root goes through bind. bind fetches the six children by id and throws naming
 * the first missing one, so callers can use every field without null checks. The line, line2,
 * tvCancel and tvDone ids are the same resource ids that the delete dialog binding looks up, so
 * both layouts must keep those children.
 */
package app.home.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.velmetix.egm_home.R;

public final class DraftRenameDialogBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final TextView cancelText;

  @NonNull
  public final TextView doneText;

  @NonNull
  public final EditText renameInput;

  @NonNull
  public final View firstLine;

  @NonNull
  public final View secondLine;

  @NonNull
  public final TextView titleText;

  /**
   * Parameters come in a different order from the field declarations, so direct callers must match
   * this order, not the field order.
   */
  public DraftRenameDialogBinding(@NonNull ConstraintLayout rootView,
      @NonNull EditText renameInput, @NonNull View firstLine, @NonNull View secondLine,
      @NonNull TextView cancelText, @NonNull TextView doneText, @NonNull TextView titleText) {
    this.rootView = rootView;
    this.cancelText = cancelText;
    this.doneText = doneText;
    this.renameInput = renameInput;
    this.firstLine = firstLine;
    this.secondLine = secondLine;
    this.titleText = titleText;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    // Gives back the root passed to bind, which is the view to add as the dialog's content.
    return rootView;
  }

  @NonNull
  public static DraftRenameDialogBinding inflate(@NonNull LayoutInflater inflater) {
    // Produces a root with no parent, so the layout params declared on the root element are
    // dropped.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DraftRenameDialogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates without attaching so that the returned view is the new root and not the parent.
    View root = inflater.inflate(R.layout.draft_rename_dialog_layout, parent, false);
    // When this is true, parent must not be null or addView throws.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DraftRenameDialogBinding bind(@NonNull View rootView) {
    int id;
    // id is updated before each lookup, so any break leaves it pointing at the child that was not
    // found.
    missingId: {
      id = R.id.editRename;
      // findChildViewById is generic, so a child with this id that is not an EditText fails with
      // ClassCastException here rather than returning null.
      EditText renameInput = ViewBindings.findChildViewById(rootView, id);
      if (renameInput == null) {
        break missingId;
      }

      id = R.id.line;
      View firstLine = ViewBindings.findChildViewById(rootView, id);
      if (firstLine == null) {
        break missingId;
      }

      id = R.id.line2;
      View secondLine = ViewBindings.findChildViewById(rootView, id);
      if (secondLine == null) {
        break missingId;
      }

      id = R.id.tvCancel;
      TextView cancelText = ViewBindings.findChildViewById(rootView, id);
      if (cancelText == null) {
        break missingId;
      }

      id = R.id.tvDone;
      TextView doneText = ViewBindings.findChildViewById(rootView, id);
      if (doneText == null) {
        break missingId;
      }

      id = R.id.tv_rename;
      TextView titleText = ViewBindings.findChildViewById(rootView, id);
      if (titleText == null) {
        break missingId;
      }

      // Requires the root to be a ConstraintLayout, otherwise this cast throws.
      return new DraftRenameDialogBinding((ConstraintLayout) rootView, renameInput, firstLine,
          secondLine, cancelText, doneText, titleText);
    }
    // Converts the id recorded before the break into its resource name for the exception text.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
