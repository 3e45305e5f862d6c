/*
 * Binds the new-canvas-board layout, exposing a ConstraintLayout root, a content container, cancel
 * and done images, and a RecyclerView. The inflate overloads inflate the layout and pass its root
 * to bind. bind looks up the children by ID, returning the binding or throwing with the first
 * missing ID. The contentRoot field is not a separate child: bind fills it with the root itself,
 * so contentRoot and rootView refer to the same object.
 */
package ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.velmetix.egm_editor.R;

import androidx.annotation.Nullable;

public final class EditNewCanvasBoardBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final ConstraintLayout flContent;

  @NonNull
  public final AppCompatImageView ivCancelCanvas;

  @NonNull
  public final AppCompatImageView ivDoneCanvas;

  /**
   * Same object as rootView, because bind passes the cast root for both arguments.
   */
  @NonNull
  public final ConstraintLayout contentRoot;

  @NonNull
  public final RecyclerView rvFrame;

  public EditNewCanvasBoardBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout flContent, @NonNull AppCompatImageView ivCancelCanvas,
      @NonNull AppCompatImageView ivDoneCanvas, @NonNull ConstraintLayout root,
      @NonNull RecyclerView rvFrame) {
    this.rootView = rootView;
    this.flContent = flContent;
    this.ivCancelCanvas = ivCancelCanvas;
    this.ivDoneCanvas = ivDoneCanvas;
    // The constructor parameter root is stored in contentRoot.
    this.contentRoot = root;
    this.rvFrame = rvFrame;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static EditNewCanvasBoardBinding inflate(@NonNull LayoutInflater inflater) {
    // Gives a detached root, since there is no parent and no attaching.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static EditNewCanvasBoardBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is always false. When attachToParent is true, addView below does the attaching
    // and needs a non-null parent.
    View root = inflater.inflate(R.layout.edit_new_canvas_board, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static EditNewCanvasBoardBinding bind(@NonNull View rootView) {
    int id;
    // Checked in the order fl_content, iv_cancel_canvas, iv_done_canvas, then rv_frame after the
    // root cast. Each null stores its ID and leaves the block.
    missingId: {
      ConstraintLayout flContent = ViewBindings.findChildViewById(rootView, R.id.fl_content);
      if (flContent == null) {
        id = R.id.fl_content;
        break missingId;
      }

      AppCompatImageView ivCancelCanvas = ViewBindings.findChildViewById(rootView, R.id.iv_cancel_canvas);
      if (ivCancelCanvas == null) {
        id = R.id.iv_cancel_canvas;
        break missingId;
      }

      AppCompatImageView ivDoneCanvas = ViewBindings.findChildViewById(rootView, R.id.iv_done_canvas);
      if (ivDoneCanvas == null) {
        id = R.id.iv_done_canvas;
        break missingId;
      }

      // This cast sits between lookups. A non-ConstraintLayout root throws ClassCastException here
      // once the first three views are found, before rv_frame is checked.
      ConstraintLayout root = (ConstraintLayout) rootView;

      RecyclerView rvFrame = ViewBindings.findChildViewById(rootView, R.id.rv_frame);
      if (rvFrame == null) {
        id = R.id.rv_frame;
        break missingId;
      }

      return new EditNewCanvasBoardBinding((ConstraintLayout) rootView, flContent, ivCancelCanvas,
          ivDoneCanvas, root, rvFrame);
    }
    // id holds the ID that triggered the break. It is converted to a resource name for the
    // NullPointerException message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
