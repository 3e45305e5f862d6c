/*
 * Gives typed access to the edit_face_swap_board layout: a bottom bar, a drag tab layout, a
 * loading image, cancel and done buttons, a RecyclerView and a drag label, all under a
 * ConstraintLayout root. bind looks up the seven children in a fixed order and throws a
 * NullPointerException naming the first id it cannot find. Only when all seven are present does it
 * build the binding. The root is exposed twice, as root and as contentRoot, and both refer to the
 * same view.
 */
package ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import androidx.annotation.Nullable;

import com.velmetix.egm_editor.R;
import com.velmetix.egm_editor.widget.DragRecyclerLayout;
import com.dordeno.mobile.component.imageview.DynamicLoadingImageView;

public final class EditGalbeRioBoardBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout root;

  @NonNull
  public final ConstraintLayout clBottom;

  @NonNull
  public final DragRecyclerLayout dragLayoutTab;

  @NonNull
  public final DynamicLoadingImageView ivLoading;

  @NonNull
  public final AppCompatImageView ivSwapFaceCancel;

  @NonNull
  public final AppCompatImageView ivSwapFaceDone;

  /**
   * Set from the same object as root in bind, so changes made through either field affect the one
   * root view.
   */
  @NonNull
  public final ConstraintLayout contentRoot;

  @NonNull
  public final RecyclerView rvSwapFace;

  @NonNull
  public final TextView tvDrag;

  public EditGalbeRioBoardBinding(@NonNull ConstraintLayout root,
      @NonNull ConstraintLayout clBottom, @NonNull DragRecyclerLayout dragLayoutTab,
      @NonNull DynamicLoadingImageView ivLoading, @NonNull AppCompatImageView ivSwapFaceCancel,
      @NonNull AppCompatImageView ivSwapFaceDone, @NonNull ConstraintLayout contentRoot,
      @NonNull RecyclerView rvSwapFace, @NonNull TextView tvDrag) {
    this.root = root;
    this.clBottom = clBottom;
    this.dragLayoutTab = dragLayoutTab;
    this.ivLoading = ivLoading;
    this.ivSwapFaceCancel = ivSwapFaceCancel;
    this.ivSwapFaceDone = ivSwapFaceDone;
    this.contentRoot = contentRoot;
    this.rvSwapFace = rvSwapFace;
    this.tvDrag = tvDrag;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return root;
  }

  @NonNull
  public static EditGalbeRioBoardBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static EditGalbeRioBoardBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attachToRoot false returns the layout's own root, which bind needs. parent
    // only supplies layout params, and it must be non-null if attachToParent is true.
    View root = inflater.inflate(R.layout.edit_face_swap_board, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static EditGalbeRioBoardBinding bind(@NonNull View rootView) {
    int id;
    // Each lookup first stores its id, so a break leaves id set to the missing view and the
    // failure path reports that one. Views are checked in the order below, earliest first.
    missingId: {
      id = R.id.clBottom;
      ConstraintLayout clBottom = ViewBindings.findChildViewById(rootView, id);
      if (clBottom == null) {
        break missingId;
      }

      id = R.id.dragLayoutTab;
      DragRecyclerLayout dragLayoutTab = ViewBindings.findChildViewById(rootView, id);
      if (dragLayoutTab == null) {
        break missingId;
      }

      id = R.id.ivLoading;
      DynamicLoadingImageView ivLoading = ViewBindings.findChildViewById(rootView, id);
      if (ivLoading == null) {
        break missingId;
      }

      id = R.id.iv_swap_face_cancel;
      AppCompatImageView ivSwapFaceCancel = ViewBindings.findChildViewById(rootView, id);
      if (ivSwapFaceCancel == null) {
        break missingId;
      }

      id = R.id.iv_swap_face_done;
      AppCompatImageView ivSwapFaceDone = ViewBindings.findChildViewById(rootView, id);
      if (ivSwapFaceDone == null) {
        break missingId;
      }

      // The cast happens after five lookups have passed and before the last two. A root that is
      // not a ConstraintLayout therefore throws ClassCastException only once those five children
      // were found. The cast result fills both root and contentRoot.
      ConstraintLayout root = (ConstraintLayout) rootView;

      id = R.id.rv_swap_face;
      RecyclerView rvSwapFace = ViewBindings.findChildViewById(rootView, id);
      if (rvSwapFace == null) {
        break missingId;
      }

      id = R.id.tvDrag;
      TextView tvDrag = ViewBindings.findChildViewById(rootView, id);
      if (tvDrag == null) {
        break missingId;
      }

      return new EditGalbeRioBoardBinding(root, clBottom, dragLayoutTab, ivLoading, ivSwapFaceCancel,
          ivSwapFaceDone, root, rvSwapFace, tvDrag);
    }
    // getResourceName turns the numeric id into its resource name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
