/*
 * Binds the edit_layout_navigation_item layout. Unlike the other bindings, its content is inflated
 * straight into a parent container, and that container becomes the binding's root. inflate
 * requires the parent, inflates the layout into it and runs bind on the parent. bind then finds
 * the four required children beneath it by id and hands them to the constructor.
 */
package ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.velmetix.egm_editor.R;

import java.util.Objects;

/**
 * A view binding for the R.layout.edit_layout_navigation_item layout.
 */
public final class NavigationItemBinding implements ViewBinding {
  /**
   * Typed as plain View because the root is whatever was passed to bind. After inflate, it is the
   * parent container rather than a view from the layout.
   */
  @NonNull
  public final View root;

  @NonNull
  public final ConstraintLayout toolsIcon;

  @NonNull
  public final AppCompatImageView icon;

  @NonNull
  public final AppCompatTextView label;

  @NonNull
  public final View pointView;

  /**
   * The parameters imageView and textView are stored as icon and label; clToolsIcon is stored as
   * toolsIcon and viewPoint as pointView.
   */
  public NavigationItemBinding(@NonNull View rootView, @NonNull ConstraintLayout clToolsIcon,
      @NonNull AppCompatImageView imageView, @NonNull AppCompatTextView textView,
      @NonNull View viewPoint) {
    this.root = rootView;
    this.toolsIcon = clToolsIcon;
    this.icon = imageView;
    this.label = textView;
    this.pointView = viewPoint;
  }

  @Override
  @NonNull
  public View getRoot() {
    return root;
  }

  /**
   * Unlike the other binders, there is no cast of rootView, so any view that contains the four ids
   * can be bound.
   */
  @NonNull
  public static NavigationItemBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first child view that is missing.
    int id;
    // Lookups run in the order cl_tools_icon, imageView, textView, viewPoint. id holds the one
    // that failed when a break leaves this block.
    missingId: {
      id = R.id.cl_tools_icon;
      ConstraintLayout clToolsIcon = (ConstraintLayout) ViewBindings.findChildViewById(rootView, id);
      if (clToolsIcon == null) {
        break missingId;
      }

      id = R.id.imageView;
      AppCompatImageView imageView = (AppCompatImageView) ViewBindings.findChildViewById(rootView, id);
      if (imageView == null) {
        break missingId;
      }

      id = R.id.textView;
      AppCompatTextView textView = (AppCompatTextView) ViewBindings.findChildViewById(rootView, id);
      if (textView == null) {
        break missingId;
      }

      id = R.id.viewPoint;
      View viewPoint = ViewBindings.findChildViewById(rootView, id);
      if (viewPoint == null) {
        break missingId;
      }

      return new NavigationItemBinding(rootView, clToolsIcon, imageView, textView, viewPoint);
    }
    // Reports the missing child by resource name in a NullPointerException.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }

  @NonNull
  public static NavigationItemBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent) {
    // A null parent fails here with a NullPointerException whose message is "parent".
    Objects.requireNonNull(parent, "parent");
    // The two-argument inflate attaches the layout's views to parent because parent is non-null.
    // Its return value is parent itself, so it is not kept.
    inflater.inflate(R.layout.edit_layout_navigation_item, parent);
    // Binds against parent because the layout's views now live inside it. getRoot on the result
    // therefore returns parent.
    return bind(parent);
  }
}
