/*
 * Gives typed access to the four required child views of the edit_export_view layout: a
 * DynamicLoadingImageView, an AppCompatImageView, a FrameLayout and a SurfaceView. inflate builds
 * the tree, optionally adds it to a parent, and calls bind. bind finds each child by id in order
 * and returns a binding only when all four exist; otherwise it throws, naming the missing id.
 */
package ui.binding;

import android.view.LayoutInflater;
import android.view.SurfaceView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;


import com.velmetix.egm_editor.R;
import com.dordeno.mobile.component.imageview.DynamicLoadingImageView;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class ExportViewBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final DynamicLoadingImageView coverImage;

  @NonNull
  public final AppCompatImageView startIcon;

  @NonNull
  public final FrameLayout surfaceLayout;

  @NonNull
  public final SurfaceView surfaceView;

  /**
   * Stores the views as given. The cover image comes from id ivCover, the start icon from iv_start
   * and the surface container from layoutSurface.
   */
  public ExportViewBinding(@NonNull ConstraintLayout rootView,
      @NonNull DynamicLoadingImageView ivCover, @NonNull AppCompatImageView ivStart,
      @NonNull FrameLayout layoutSurface, @NonNull SurfaceView surfaceView) {
    this.rootView = rootView;
    this.coverImage = ivCover;
    this.startIcon = ivStart;
    this.surfaceLayout = layoutSurface;
    this.surfaceView = surfaceView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ExportViewBinding inflate(@NonNull LayoutInflater inflater) {
    // Without a parent, the root is never attached and its layout_* attributes are ignored.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ExportViewBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent, boolean attachToParent) {
    // Attach is false here, so the returned view is the layout root. That root is what bind
    // expects, even when attachToParent later adds it to parent.
    View root = inflater.inflate(R.layout.edit_export_view, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ExportViewBinding bind(@NonNull View rootView) {
    // Each required child is looked up in turn; the first missing one breaks out to the error below.
    int id;
    missingId: {
      id = R.id.ivCover;
      DynamicLoadingImageView ivCover = ViewBindings.findChildViewById(rootView, id);
      if (ivCover == null) {
        break missingId;
      }

      id = R.id.iv_start;
      AppCompatImageView ivStart = ViewBindings.findChildViewById(rootView, id);
      if (ivStart == null) {
        break missingId;
      }

      id = R.id.layoutSurface;
      FrameLayout layoutSurface = ViewBindings.findChildViewById(rootView, id);
      if (layoutSurface == null) {
        break missingId;
      }

      id = R.id.surfaceView;
      SurfaceView surfaceView = ViewBindings.findChildViewById(rootView, id);
      if (surfaceView == null) {
        break missingId;
      }

      // Reached only after all four lookups succeed. The cast requires the root to be a
      // ConstraintLayout.
      return new ExportViewBinding((ConstraintLayout) rootView, ivCover, ivStart, layoutSurface,
          surfaceView);
    }
    // id holds whichever of the four lookups came back null, and getResourceName turns it into its
    // full resource name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
