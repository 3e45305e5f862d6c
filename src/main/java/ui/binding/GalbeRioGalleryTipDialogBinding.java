/*
 * Holds typed references to the views of the edit_face_swap_gallery_tip_dialog_layout layout: a
 * ConstraintLayout root holding four image views and seven text views. inflate creates the layout
 * and hands its root to bind; a root inflated elsewhere can also be passed to bind directly. bind
 * finds every child by ID in a fixed order, builds the binding through the constructor, and throws
 * NullPointerException naming the first ID it could not find.
 */
package ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;

import androidx.annotation.Nullable;

import com.velmetix.egm_editor.R;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class GalbeRioGalleryTipDialogBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final AppCompatImageView tipsIcon;

  /**
   * Field names drop the iv and tv prefixes of the matching constructor parameters but refer to
   * the same views.
   */
  @NonNull
  public final AppCompatImageView wrongFaceOne;

  @NonNull
  public final AppCompatImageView wrongFaceThree;

  @NonNull
  public final AppCompatImageView wrongFaceTwo;

  @NonNull
  public final TextView galleryTips;

  @NonNull
  public final TextView galleryTitle;

  @NonNull
  public final TextView ok;

  @NonNull
  public final TextView rightTip;

  @NonNull
  public final TextView wrongTipOne;

  @NonNull
  public final TextView wrongTipThree;

  @NonNull
  public final TextView wrongTipTwo;

  /**
   * The parameter order is image views first, then text views, with the wrong-face items ordered
   * one, three, two. bind passes its arguments in exactly this order, and the views share types,
   * so reordering parameters here without changing that call would silently swap views.
   */
  public GalbeRioGalleryTipDialogBinding(@NonNull ConstraintLayout rootView,
      @NonNull AppCompatImageView ivTipsIcon, @NonNull AppCompatImageView ivWrongFaceOne,
      @NonNull AppCompatImageView ivWrongFaceThree, @NonNull AppCompatImageView ivWrongFaceTwo,
      @NonNull TextView tvGalleryTips, @NonNull TextView tvGalleryTitle, @NonNull TextView tvOk,
      @NonNull TextView tvRightTip, @NonNull TextView tvWrongTipOne, @NonNull TextView tvWrongTipThree,
      @NonNull TextView tvWrongTipTwo) {
    this.rootView = rootView;
    this.tipsIcon = ivTipsIcon;
    this.wrongFaceOne = ivWrongFaceOne;
    this.wrongFaceThree = ivWrongFaceThree;
    this.wrongFaceTwo = ivWrongFaceTwo;
    this.galleryTips = tvGalleryTips;
    this.galleryTitle = tvGalleryTitle;
    this.ok = tvOk;
    this.rightTip = tvRightTip;
    this.wrongTipOne = tvWrongTipOne;
    this.wrongTipThree = tvWrongTipThree;
    this.wrongTipTwo = tvWrongTipTwo;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static GalbeRioGalleryTipDialogBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates without a parent, so the root is neither attached nor given layout parameters from
    // a container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static GalbeRioGalleryTipDialogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater is always told not to attach, so it returns the new root itself rather than the
    // parent, which is what bind needs.
    View root = inflater.inflate(R.layout.edit_face_swap_gallery_tip_dialog_layout, parent, false);
    // When attachToParent is true, parent must be non-null, or addView throws
    // NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static GalbeRioGalleryTipDialogBinding bind(@NonNull View rootView) {
    int id;
    // Each step sets id before the lookup, so breaking out of this labeled block leaves id naming
    // the view that failed. No later view is looked up once one fails.
    missingId: {
      // The IDs mix camelCase and snake_case names. Each must match the layout exactly, or the
      // lookup returns null and bind throws.
      id = R.id.ivTipsIcon;
      AppCompatImageView tipsIcon = ViewBindings.findChildViewById(rootView, id);
      if (tipsIcon == null) {
        break missingId;
      }

      id = R.id.iv_wrong_face_one;
      AppCompatImageView wrongFaceOne = ViewBindings.findChildViewById(rootView, id);
      if (wrongFaceOne == null) {
        break missingId;
      }

      id = R.id.iv_wrong_face_three;
      AppCompatImageView wrongFaceThree = ViewBindings.findChildViewById(rootView, id);
      if (wrongFaceThree == null) {
        break missingId;
      }

      id = R.id.iv_wrong_face_two;
      AppCompatImageView wrongFaceTwo = ViewBindings.findChildViewById(rootView, id);
      if (wrongFaceTwo == null) {
        break missingId;
      }

      id = R.id.tvGalleryTips;
      TextView galleryTips = ViewBindings.findChildViewById(rootView, id);
      if (galleryTips == null) {
        break missingId;
      }

      id = R.id.tvGalleryTitle;
      TextView galleryTitle = ViewBindings.findChildViewById(rootView, id);
      if (galleryTitle == null) {
        break missingId;
      }

      id = R.id.tv_ok;
      TextView ok = ViewBindings.findChildViewById(rootView, id);
      if (ok == null) {
        break missingId;
      }

      id = R.id.tv_right_tip;
      TextView rightTip = ViewBindings.findChildViewById(rootView, id);
      if (rightTip == null) {
        break missingId;
      }

      id = R.id.tv_wrong_tip_one;
      TextView wrongTipOne = ViewBindings.findChildViewById(rootView, id);
      if (wrongTipOne == null) {
        break missingId;
      }

      id = R.id.tv_wrong_tip_three;
      TextView wrongTipThree = ViewBindings.findChildViewById(rootView, id);
      if (wrongTipThree == null) {
        break missingId;
      }

      id = R.id.tv_wrong_tip_two;
      TextView wrongTipTwo = ViewBindings.findChildViewById(rootView, id);
      if (wrongTipTwo == null) {
        break missingId;
      }

      // The cast throws ClassCastException if the root passed to bind is not a ConstraintLayout.
      return new GalbeRioGalleryTipDialogBinding((ConstraintLayout) rootView, tipsIcon, wrongFaceOne, wrongFaceThree, wrongFaceTwo, galleryTips, galleryTitle, ok, rightTip, wrongTipOne, wrongTipThree, wrongTipTwo);
    }
    // For example, if iv_wrong_face_two is missing, the three image checks before it have passed
    // and the message names iv_wrong_face_two.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
