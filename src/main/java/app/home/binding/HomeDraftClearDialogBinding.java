/*
 * Binds the clear-drafts confirmation dialog layout, whose LinearLayout root is exposed twice, as
 * root and as content. bind takes the root as content before any lookup, then finds a back-exit
 * view and four text views for cancel, clear, tip and title by id in that order, throwing with the
 * first missing id's resource name.
 */
package app.home.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.velmetix.egm_home.R;

public final class HomeDraftClearDialogBinding implements ViewBinding {
  @NonNull
  public final LinearLayout root;

  /**
   * Same object as root; bind assigns both from rootView.
   */
  @NonNull
  public final LinearLayout content;

  /**
   * Typed as a plain View, so the lookup accepts any widget class under R.id.iv_back_exit.
   */
  @NonNull
  public final View backExit;

  @NonNull
  public final AppCompatTextView cancel;

  @NonNull
  public final AppCompatTextView clear;

  @NonNull
  public final AppCompatTextView tip;

  @NonNull
  public final AppCompatTextView title;

  /**
   * Accepts content and root separately even though bind always passes the same LinearLayout for
   * both.
   */
  public HomeDraftClearDialogBinding(@NonNull LinearLayout root, @NonNull LinearLayout content,
      @NonNull View backExit, @NonNull AppCompatTextView cancel, @NonNull AppCompatTextView clear,
      @NonNull AppCompatTextView tip, @NonNull AppCompatTextView title) {
    this.root = root;
    this.content = content;
    this.backExit = backExit;
    this.cancel = cancel;
    this.clear = clear;
    this.tip = tip;
    this.title = title;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return root;
  }

  @NonNull
  public static HomeDraftClearDialogBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static HomeDraftClearDialogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.home_draft_clear_dialog, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static HomeDraftClearDialogBinding bind(@NonNull View rootView) {
    // id keeps the last looked-up view id so a missing view can be reported by name.
    int id;
    missingId: {
      // This cast runs inside the labeled block before any lookup, so a root that is not a
      // LinearLayout fails with ClassCastException rather than the missing-view exception.
      LinearLayout content = (LinearLayout) rootView;
      id = R.id.iv_back_exit;
      View backExit = ViewBindings.findChildViewById(rootView, id);
      if (backExit == null) {
        break missingId;
      }
      id = R.id.tv_cancel;
      AppCompatTextView cancel = ViewBindings.findChildViewById(rootView, id);
      if (cancel == null) {
        break missingId;
      }
      id = R.id.tv_clear;
      AppCompatTextView clear = ViewBindings.findChildViewById(rootView, id);
      if (clear == null) {
        break missingId;
      }
      id = R.id.tvTip;
      AppCompatTextView tip = ViewBindings.findChildViewById(rootView, id);
      if (tip == null) {
        break missingId;
      }
      id = R.id.tvTitle;
      AppCompatTextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      // rootView is cast again for root, so both fields refer to the same view.
      return new HomeDraftClearDialogBinding((LinearLayout) rootView, content, backExit, cancel,
          clear, tip, title);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
