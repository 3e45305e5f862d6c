/*
 * Gives typed access to the pattern-item layout: a RelativeLayout root and five image views found
 * by ID. The inflate overloads inflate the layout and pass its root to bind. bind checks the image
 * views in a fixed order and throws, naming the first one that is absent. The border field is not
 * looked up at all: bind assigns the cast root to it, so border and rootView refer to the same
 * RelativeLayout.
 */
package ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.velmetix.egm_editor.R;

import androidx.annotation.Nullable;

public final class EditCanvasBoardPatternItemBinding implements ViewBinding {
  @NonNull
  public final RelativeLayout rootView;

  /**
   * Always the same object as rootView, because bind passes the cast root for both constructor
   * arguments.
   */
  @NonNull
  public final RelativeLayout border;

  @NonNull
  public final AppCompatImageView ivAnim;

  @NonNull
  public final AppCompatImageView ivBorder;

  @NonNull
  public final AppCompatImageView ivDownload;

  @NonNull
  public final AppCompatImageView ivIcon;

  @NonNull
  public final AppCompatImageView ivVip;

  public EditCanvasBoardPatternItemBinding(@NonNull RelativeLayout rootView,
      @NonNull RelativeLayout border, @NonNull AppCompatImageView ivAnim,
      @NonNull AppCompatImageView ivBorder, @NonNull AppCompatImageView ivDownload,
      @NonNull AppCompatImageView ivIcon, @NonNull AppCompatImageView ivVip) {
    this.rootView = rootView;
    this.border = border;
    this.ivAnim = ivAnim;
    this.ivBorder = ivBorder;
    this.ivDownload = ivDownload;
    this.ivIcon = ivIcon;
    this.ivVip = ivVip;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static EditCanvasBoardPatternItemBinding inflate(@NonNull LayoutInflater inflater) {
    // Delegates with a null parent and attachToParent false, so the returned root is detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static EditCanvasBoardPatternItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is always false here. When parent is non-null it only supplies layout params,
    // and attaching happens below through addView, which needs a non-null parent.
    View root = inflater.inflate(R.layout.edit_canvas_board_pattern_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static EditCanvasBoardPatternItemBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // This cast runs before any child lookup. A root that is not a RelativeLayout therefore
      // throws ClassCastException even when image views are also missing.
      RelativeLayout border = (RelativeLayout) rootView;

      // Lookups run in the order iv_anim, iv_border, iv_download, iv_icon, iv_vip. The first null
      // stores its ID and leaves the block. For example, if both iv_border and iv_vip are missing,
      // only iv_border is reported.
      AppCompatImageView ivAnim = ViewBindings.findChildViewById(rootView, R.id.iv_anim);
      if (ivAnim == null) {
        id = R.id.iv_anim;
        break missingId;
      }

      AppCompatImageView ivBorder = ViewBindings.findChildViewById(rootView, R.id.iv_border);
      if (ivBorder == null) {
        id = R.id.iv_border;
        break missingId;
      }

      AppCompatImageView ivDownload = ViewBindings.findChildViewById(rootView, R.id.iv_download);
      if (ivDownload == null) {
        id = R.id.iv_download;
        break missingId;
      }

      AppCompatImageView ivIcon = ViewBindings.findChildViewById(rootView, R.id.iv_icon);
      if (ivIcon == null) {
        id = R.id.iv_icon;
        break missingId;
      }

      AppCompatImageView ivVip = ViewBindings.findChildViewById(rootView, R.id.iv_vip);
      if (ivVip == null) {
        id = R.id.iv_vip;
        break missingId;
      }

      // The root is cast again for the rootView argument. This is the same object already held in
      // border.
      return new EditCanvasBoardPatternItemBinding((RelativeLayout) rootView, border, ivAnim,
          ivBorder, ivDownload, ivIcon, ivVip);
    }
    // After a break, id holds the missing view's ID. Its resource name is placed into the
    // NullPointerException message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
