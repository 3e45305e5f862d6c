/*
 * Gives typed access to the views of the frame-item layout: a ConstraintLayout root, a
 * LinearLayout border, an icon and a ratio text. Both inflate overloads inflate the layout and
 * hand its root to bind. bind can also be given a root that was inflated elsewhere. It looks up
 * each required child by ID and either returns a filled binding or throws, naming the first ID it
 * could not find.
 */
package ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.velmetix.egm_editor.R;

import androidx.annotation.Nullable;

public final class EditCanvasBoardFrameItemBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final LinearLayout border;

  @NonNull
  public final AppCompatImageView ivIcon;

  @NonNull
  public final AppCompatTextView ratioText;

  public EditCanvasBoardFrameItemBinding(@NonNull ConstraintLayout rootView,
      @NonNull LinearLayout border, @NonNull AppCompatImageView ivIcon,
      @NonNull AppCompatTextView tvRatio) {
    this.rootView = rootView;
    this.border = border;
    this.ivIcon = ivIcon;
    // The constructor parameter tvRatio is stored in the field ratioText, so the view that bind
    // finds under R.id.tv_ratio is read as ratioText.
    this.ratioText = tvRatio;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static EditCanvasBoardFrameItemBinding inflate(@NonNull LayoutInflater inflater) {
    // Passing a null parent and false gives a detached root with no layout params taken from a
    // parent.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static EditCanvasBoardFrameItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater is always told not to attach, so the root is added by addView below only on
    // request. When attachToParent is true, parent must not be null, or addView throws a
    // NullPointerException.
    View root = inflater.inflate(R.layout.edit_canvas_board_frame_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static EditCanvasBoardFrameItemBinding bind(@NonNull View rootView) {
    int id;
    // Each failed lookup stores its ID and breaks out of this labeled block, so only the first
    // missing view is reported, checked in the order border, iv_icon, tv_ratio.
    missingId: {
      LinearLayout border = ViewBindings.findChildViewById(rootView, R.id.border);
      if (border == null) {
        id = R.id.border;
        break missingId;
      }

      AppCompatImageView ivIcon = ViewBindings.findChildViewById(rootView, R.id.iv_icon);
      if (ivIcon == null) {
        id = R.id.iv_icon;
        break missingId;
      }

      AppCompatTextView tvRatio = ViewBindings.findChildViewById(rootView, R.id.tv_ratio);
      if (tvRatio == null) {
        id = R.id.tv_ratio;
        break missingId;
      }

      // The root is cast only after all three lookups succeed. A root that is not a
      // ConstraintLayout throws ClassCastException here.
      return new EditCanvasBoardFrameItemBinding((ConstraintLayout) rootView, border, ivIcon,
          tvRatio);
    }
    // Reached only through a break, so id holds the missing view's ID. getResourceName turns it
    // into a readable resource name for the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
