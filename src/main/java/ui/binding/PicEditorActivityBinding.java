/*
 * Gives typed access to the root and thirteen named children of the edit_activity_pic layout.
 * inflate loads the layout, optionally attaches it to a parent, and calls bind. bind fetches each
 * child by id in a fixed order and stops at the first one that is missing, reporting it by
 * resource name. The constructor stores the views in final fields, so each binding is tied to one
 * inflated view tree.
 */
package ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.velmetix.egm_editor.R;
import com.velmetix.egm_editor.board.effect.fake.FakeEngineLayer;
import com.velmetix.egm_editor.widget.DragRecyclerLayout;

public final class PicEditorActivityBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final DragRecyclerLayout dragLayout;

  @NonNull
  public final FakeEngineLayer misaTo;

  @NonNull
  public final FrameLayout flNoneFace;

  @NonNull
  public final AppCompatImageView ivCloseTitle;

  @NonNull
  public final ImageView ivExport;

  @NonNull
  public final ImageView ivPicEditor;

  @NonNull
  public final ImageView ivPicRedo;

  @NonNull
  public final ImageView ivPicUndo;

  @NonNull
  public final ImageView ivWaterIcon;

  @NonNull
  public final LinearLayout llExport;

  @NonNull
  public final RecyclerView rvPicSwapFace;

  @NonNull
  public final TextView tvDrag;

  @NonNull
  public final View viewBottom;

  /**
   * Assigns each argument unchecked; bind supplies every view, and other callers are responsible
   * for passing non-null views from the same tree.
   */
  public PicEditorActivityBinding(@NonNull ConstraintLayout rootView,
      @NonNull DragRecyclerLayout dragLayout, @NonNull FakeEngineLayer misaTo,
      @NonNull FrameLayout flNoneFace, @NonNull AppCompatImageView ivCloseTitle,
      @NonNull ImageView ivExport, @NonNull ImageView ivPicEditor, @NonNull ImageView ivPicRedo,
      @NonNull ImageView ivPicUndo, @NonNull ImageView ivWaterIcon, @NonNull LinearLayout llExport,
      @NonNull RecyclerView rvPicSwapFace, @NonNull TextView tvDrag, @NonNull View viewBottom) {
    this.rootView = rootView;
    this.dragLayout = dragLayout;
    this.misaTo = misaTo;
    this.flNoneFace = flNoneFace;
    this.ivCloseTitle = ivCloseTitle;
    this.ivExport = ivExport;
    this.ivPicEditor = ivPicEditor;
    this.ivPicRedo = ivPicRedo;
    this.ivPicUndo = ivPicUndo;
    this.ivWaterIcon = ivWaterIcon;
    this.llExport = llExport;
    this.rvPicSwapFace = rvPicSwapFace;
    this.tvDrag = tvDrag;
    this.viewBottom = viewBottom;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PicEditorActivityBinding inflate(@NonNull LayoutInflater inflater) {
    // A null parent means the root's layout_ attributes get no matching LayoutParams and are not
    // applied.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PicEditorActivityBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed only so LayoutParams match its type; attaching is done apart so that
    // root is the inflated layout, not the parent.
    View root = inflater.inflate(R.layout.edit_activity_pic, parent, false);
    if (attachToParent) {
      // A null parent with attachToParent true throws a NullPointerException here.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PicEditorActivityBinding bind(@NonNull View rootView) {
    // Looks up each required child; the first missing one is reported by its resource name.
    int id;
    // A break leaves id set to the lookup that failed; falling out of the block skips the
    // constructor and goes to the error below.
    missingId: {
      // The first missing child in this order is the one reported; if dragLayout is absent, no
      // other id is checked.
      id = R.id.dragLayout;
      DragRecyclerLayout dragLayout = ViewBindings.findChildViewById(rootView, id);
      if (dragLayout == null) {
        break missingId;
      }

      id = R.id.misaTo;
      // misaTo must be a FakeEngineLayer; a view with this id but another class fails with
      // ClassCastException at this assignment rather than being reported as missing.
      FakeEngineLayer misaTo = ViewBindings.findChildViewById(rootView, id);
      if (misaTo == null) {
        break missingId;
      }

      id = R.id.flNoneFace;
      FrameLayout flNoneFace = ViewBindings.findChildViewById(rootView, id);
      if (flNoneFace == null) {
        break missingId;
      }

      // The resource id is iv_close_title while the field is ivCloseTitle, so an error for this
      // view names iv_close_title.
      id = R.id.iv_close_title;
      AppCompatImageView ivCloseTitle = ViewBindings.findChildViewById(rootView, id);
      if (ivCloseTitle == null) {
        break missingId;
      }

      id = R.id.ivExport;
      ImageView ivExport = ViewBindings.findChildViewById(rootView, id);
      if (ivExport == null) {
        break missingId;
      }

      id = R.id.ivPicEditor;
      ImageView ivPicEditor = ViewBindings.findChildViewById(rootView, id);
      if (ivPicEditor == null) {
        break missingId;
      }

      id = R.id.ivPicRedo;
      ImageView ivPicRedo = ViewBindings.findChildViewById(rootView, id);
      if (ivPicRedo == null) {
        break missingId;
      }

      id = R.id.ivPicUndo;
      ImageView ivPicUndo = ViewBindings.findChildViewById(rootView, id);
      if (ivPicUndo == null) {
        break missingId;
      }

      id = R.id.ivWaterIcon;
      ImageView ivWaterIcon = ViewBindings.findChildViewById(rootView, id);
      if (ivWaterIcon == null) {
        break missingId;
      }

      id = R.id.llExport;
      LinearLayout llExport = ViewBindings.findChildViewById(rootView, id);
      if (llExport == null) {
        break missingId;
      }

      id = R.id.rvPicSwapFace;
      RecyclerView rvPicSwapFace = ViewBindings.findChildViewById(rootView, id);
      if (rvPicSwapFace == null) {
        break missingId;
      }

      id = R.id.tvDrag;
      TextView tvDrag = ViewBindings.findChildViewById(rootView, id);
      if (tvDrag == null) {
        break missingId;
      }

      id = R.id.viewBottom;
      // Declared as plain View, so any view class with this id passes; only a missing id fails.
      View viewBottom = ViewBindings.findChildViewById(rootView, id);
      if (viewBottom == null) {
        break missingId;
      }

      // Runs only once all thirteen children are found; the root cast then throws
      // ClassCastException if the layout's root is not a ConstraintLayout.
      return new PicEditorActivityBinding((ConstraintLayout) rootView, dragLayout, misaTo,
          flNoneFace, ivCloseTitle, ivExport, ivPicEditor, ivPicRedo, ivPicUndo, ivWaterIcon,
          llExport, rvPicSwapFace, tvDrag, viewBottom);
    }
    // Converts the failing id to its "package:type/entry" resource name, for example one ending in
    // id/viewBottom when only the last lookup fails.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
