/*
 * Binds the storage permission dialog layout: a LinearLayout root with a cancel view and a
 * go-to-settings view. inflate builds the tree and passes it to bind. bind finds tv_cancel, then
 * tv_goto_settings, and throws a NullPointerException naming the first one missing.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.welvilio.face.base.R;

import androidx.annotation.Nullable;

public final class StoragePermissionDialogBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  /**
   * Typed as AppCompatTextView, narrower than the TextView used for tvGotoSettings.
   */
  @NonNull
  public final AppCompatTextView tvCancel;

  @NonNull
  public final TextView tvGotoSettings;

  public StoragePermissionDialogBinding(@NonNull LinearLayout rootView,
      @NonNull AppCompatTextView tvCancel, @NonNull TextView tvGotoSettings) {
    this.rootView = rootView;
    this.tvCancel = tvCancel;
    this.tvGotoSettings = tvGotoSettings;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static StoragePermissionDialogBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static StoragePermissionDialogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated detached; attachToParent true adds it through addView and so needs a non-null
    // parent.
    View root = inflater.inflate(R.layout.base_storage_permission_dialog, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static StoragePermissionDialogBinding bind(@NonNull View rootView) {
    // Looks up each required child; the first missing one is reported by its resource name.
    int id;
    missingId: {
      id = R.id.tv_cancel;
      // The result is cast to AppCompatTextView on assignment. A tv_cancel view of another
      // TextView type fails with ClassCastException rather than the missing-view error.
      AppCompatTextView tvCancel = ViewBindings.findChildViewById(rootView, id);
      if (tvCancel == null) {
        break missingId;
      }

      id = R.id.tv_goto_settings;
      TextView tvGotoSettings = ViewBindings.findChildViewById(rootView, id);
      if (tvGotoSettings == null) {
        break missingId;
      }

      // A root that is not a LinearLayout fails this cast with ClassCastException.
      return new StoragePermissionDialogBinding((LinearLayout) rootView, tvCancel, tvGotoSettings);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
