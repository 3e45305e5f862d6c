/*
 * Binds the edit_layout_model_download layout: a RelativeLayout root with a cancel icon, a
 * progress bar and a progress text view. Both inflate overloads inflate the layout resource and
 * pass its root to bind. bind resolves the three children by id and constructs the binding, or
 * throws if one is absent. The progressbar id it uses is the same id name the loading layout's
 * binding looks up.
 */
package ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import androidx.annotation.Nullable;

import com.velmetix.egm_editor.R;

/**
 * A view binding for the R.layout.edit_layout_model_download layout.
 */
public final class ModelDownloadBinding implements ViewBinding {
  @NonNull
  public final RelativeLayout root;

  @NonNull
  public final ImageView cancelIcon;

  @NonNull
  public final ProgressBar progressBar;

  @NonNull
  public final TextView progressText;

  /**
   * Parameter names follow the layout ids; for example, ivModelCancel is stored as cancelIcon and
   * tvProgress as progressText.
   */
  public ModelDownloadBinding(@NonNull RelativeLayout rootView, @NonNull ImageView ivModelCancel,
      @NonNull ProgressBar progressbar, @NonNull TextView tvProgress) {
    this.root = rootView;
    this.cancelIcon = ivModelCancel;
    this.progressBar = progressbar;
    this.progressText = tvProgress;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return root;
  }

  /**
   * Searches for ivModelCancel, then progressbar, then tvProgress, and stops at the first null.
   * With only tvProgress missing, the first two lookups succeed and the exception names
   * tvProgress.
   */
  @NonNull
  public static ModelDownloadBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first child view that is missing.
    int id;
    // id is updated before each search, so after a break it identifies the view that was not
    // found.
    missingId: {
      id = R.id.ivModelCancel;
      ImageView ivModelCancel = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (ivModelCancel == null) {
        break missingId;
      }

      id = R.id.progressbar;
      ProgressBar progressbar = (ProgressBar) ViewBindings.findChildViewById(rootView, id);
      if (progressbar == null) {
        break missingId;
      }

      id = R.id.tvProgress;
      TextView tvProgress = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (tvProgress == null) {
        break missingId;
      }

      // rootView is cast to RelativeLayout only here, after every child lookup has passed. A root
      // of another class throws ClassCastException.
      return new ModelDownloadBinding((RelativeLayout) rootView, ivModelCancel, progressbar,
          tvProgress);
    }
    // Builds the exception message from the resource name of the failed id.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }

  @NonNull
  public static ModelDownloadBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * Inflates with attachToRoot false so that the layout's root is returned for bind. Adding it to
   * parent happens only on request, and a null parent then throws at addView.
   */
  @NonNull
  public static ModelDownloadBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.edit_layout_model_download, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

}
