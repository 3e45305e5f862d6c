/*
 * Binds the edit_layout_loading layout: a RelativeLayout root with a cancel icon and a progress
 * bar. The inflate overloads build the tree from the layout resource and hand its root to bind.
 * bind finds both children by id, casts them and constructs the binding. If either child is
 * absent, bind throws with that child's resource name.
 */
package ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import androidx.annotation.Nullable;

import com.velmetix.egm_editor.R;

/**
 * A view binding for the R.layout.edit_layout_loading layout.
 */
public final class LoadingBinding implements ViewBinding {
  @NonNull
  public final RelativeLayout root;

  @NonNull
  public final ImageView cancelIcon;

  @NonNull
  public final ProgressBar progressBar;

  /**
   * The parameters ivCancel and progressbar map onto the fields cancelIcon and progressBar. The
   * constructor itself does no null checks.
   */
  public LoadingBinding(@NonNull RelativeLayout rootView, @NonNull ImageView ivCancel,
      @NonNull ProgressBar progressbar) {
    this.root = rootView;
    this.cancelIcon = ivCancel;
    this.progressBar = progressbar;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return root;
  }

  /**
   * Looks up ivCancel before progressbar, so if both are absent the exception names ivCancel.
   */
  @NonNull
  public static LoadingBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first child view that is missing.
    int id;
    // Each failed lookup breaks out of this block with id still holding the id it searched for.
    missingId: {
      id = R.id.ivCancel;
      ImageView ivCancel = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (ivCancel == null) {
        break missingId;
      }

      id = R.id.progressbar;
      ProgressBar progressbar = (ProgressBar) ViewBindings.findChildViewById(rootView, id);
      if (progressbar == null) {
        break missingId;
      }

      return new LoadingBinding((RelativeLayout) rootView, ivCancel, progressbar);
    }
    // Converts the failed id into its resource name so the NullPointerException message is
    // readable.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }

  @NonNull
  public static LoadingBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * The false flag makes inflate return the layout root instead of parent. attachToParent then
   * decides whether that root is added to parent, which must be non-null in that case.
   */
  @NonNull
  public static LoadingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.edit_layout_loading, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

}
