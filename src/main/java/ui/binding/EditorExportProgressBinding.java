/*
 * Gives typed access to the editor_export_progress_layout: an ExportProgressBar, a progress
 * TextView and a background View under a ConstraintLayout root. bind finds the three children in
 * order and returns a binding holding them. If any is absent, it throws a NullPointerException
 * naming the first id it cannot find.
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

import androidx.annotation.Nullable;

import com.velmetix.egm_editor.R;
import com.velmetix.export.view.ExportProgressBar;

public final class EditorExportProgressBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout root;

  @NonNull
  public final ExportProgressBar layoutProgressBar;

  @NonNull
  public final TextView tvProgress;

  @NonNull
  public final View viewBg;

  public EditorExportProgressBinding(@NonNull ConstraintLayout root,
      @NonNull ExportProgressBar layoutProgressBar, @NonNull TextView tvProgress,
      @NonNull View viewBg) {
    this.root = root;
    this.layoutProgressBar = layoutProgressBar;
    this.tvProgress = tvProgress;
    this.viewBg = viewBg;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return root;
  }

  @NonNull
  public static EditorExportProgressBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent is given, so the root is inflated without container layout params and left
    // detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static EditorExportProgressBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot stays false so the returned view is the layout root that bind reads. parent
    // only supplies layout params and must be non-null if attachToParent is true.
    View root = inflater.inflate(R.layout.editor_export_progress_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static EditorExportProgressBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.layoutProgressBar;
      ExportProgressBar layoutProgressBar = ViewBindings.findChildViewById(rootView, id);
      if (layoutProgressBar == null) {
        break missingId;
      }

      id = R.id.tvProgress;
      TextView tvProgress = ViewBindings.findChildViewById(rootView, id);
      if (tvProgress == null) {
        break missingId;
      }

      id = R.id.viewBg;
      View viewBg = ViewBindings.findChildViewById(rootView, id);
      if (viewBg == null) {
        break missingId;
      }

      // The cast holds only when the layout's top element is a ConstraintLayout; any other type
      // throws ClassCastException before a binding is built.
      return new EditorExportProgressBinding((ConstraintLayout) rootView, layoutProgressBar,
          tvProgress, viewBg);
    }
    // Reached only via a break, when id names the view that was not found.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
