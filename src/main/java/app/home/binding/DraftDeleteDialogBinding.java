/*
 * Holds typed references to the views of the draft delete dialog layout and builds them from an
 * inflated view tree. Callers either use an inflate overload, which inflates the layout and passes
 * its root to bind, or call bind on a root they already have. bind looks up each required child by
 * id and throws with the resource name of the first one it cannot find, so a returned instance has
 * all six child fields set. getRoot returns the root ConstraintLayout to attach or show.
 */
package app.home.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.velmetix.egm_home.R;

public final class DraftDeleteDialogBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final TextView cancelText;

  @NonNull
  public final TextView doneText;

  @NonNull
  public final View firstLine;

  @NonNull
  public final ImageView deleteIcon;

  @NonNull
  public final TextView messageText;

  @NonNull
  public final View secondLine;

  public DraftDeleteDialogBinding(@NonNull ConstraintLayout rootView, @NonNull ImageView deleteIcon,
      @NonNull View firstLine, @NonNull View secondLine, @NonNull TextView cancelText,
      @NonNull TextView doneText, @NonNull TextView messageText) {
    this.rootView = rootView;
    this.cancelText = cancelText;
    this.doneText = doneText;
    this.firstLine = firstLine;
    this.deleteIcon = deleteIcon;
    this.messageText = messageText;
    this.secondLine = secondLine;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    // Returns the same root view that bind received, not a copy, so attaching it elsewhere moves
    // the bound views too.
    return rootView;
  }

  @NonNull
  public static DraftDeleteDialogBinding inflate(@NonNull LayoutInflater inflater) {
    // A null parent with false returns a detached root, and LayoutInflater then ignores the root's
    // layout_ attributes because no parent exists to build layout params from.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DraftDeleteDialogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Always inflates with attach set to false, because attaching inside LayoutInflater would
    // return the parent rather than the new root, and bind needs the root itself.
    View root = inflater.inflate(R.layout.draft_delete_dialog_layout, parent, false);
    // Passing true with a null parent throws NullPointerException on the next line.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DraftDeleteDialogBinding bind(@NonNull View rootView) {
    int id;
    // Each step stores its id before searching, so leaving the block early leaves id holding the
    // first missing view in this order, for example R.id.line when the icon was found but the
    // first line was not.
    missingId: {
      id = R.id.iv_delete;
      ImageView deleteIcon = ViewBindings.findChildViewById(rootView, id);
      if (deleteIcon == null) {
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

      id = R.id.tv_msg;
      TextView messageText = ViewBindings.findChildViewById(rootView, id);
      if (messageText == null) {
        break missingId;
      }

      // The cast assumes the layout's root is a ConstraintLayout and throws ClassCastException for
      // any other root type.
      return new DraftDeleteDialogBinding((ConstraintLayout) rootView, deleteIcon, firstLine,
          secondLine, cancelText, doneText, messageText);
    }
    // getResourceName turns the numeric id into its package:type/name form so the exception
    // message is readable.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
