/*
 * Binds the navigation layout, which is inflated straight into a caller-supplied parent rather
 * than as a standalone root. inflate attaches the layout's views to that parent and then binds the
 * parent itself. The binding's root is therefore the caller's ViewGroup, not a view created by the
 * layout. bind finds five NavigationItemView children by ID and throws, naming the first missing
 * one.
 */
package ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.velmetix.egm_editor.R;
import com.velmetix.egm_editor.widget.NavigationItemView;

import java.util.Objects;

public final class EditNavigationBinding implements ViewBinding {
  /**
   * Holds whatever view was passed to bind. Through inflate, this is the caller's parent
   * ViewGroup.
   */
  @NonNull
  public final View rootView;

  @NonNull
  public final NavigationItemView addNavigation;

  @NonNull
  public final NavigationItemView canvasNavigation;

  @NonNull
  public final NavigationItemView deleteNavigation;

  /**
   * Filled from the view with ID cl_face_swap_navigation.
   */
  @NonNull
  public final NavigationItemView galbeRioNavigation;

  @NonNull
  public final NavigationItemView splitNavigation;

  public EditNavigationBinding(@NonNull View rootView, @NonNull NavigationItemView addNavigation,
      @NonNull NavigationItemView canvasNavigation, @NonNull NavigationItemView deleteNavigation,
      @NonNull NavigationItemView galbeRioNavigation, @NonNull NavigationItemView splitNavigation) {
    this.rootView = rootView;
    this.addNavigation = addNavigation;
    this.canvasNavigation = canvasNavigation;
    this.deleteNavigation = deleteNavigation;
    this.galbeRioNavigation = galbeRioNavigation;
    this.splitNavigation = splitNavigation;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static EditNavigationBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent) {
    // parent is required because the layout is inflated directly into it. A null parent throws a
    // NullPointerException with the message parent before any inflation happens.
    Objects.requireNonNull(parent, "parent");
    // This two-argument inflate attaches the inflated views to parent, so no separate addView step
    // is needed.
    inflater.inflate(R.layout.edit_navigation_layout, parent);
    // The parent, not the value returned by inflate, is bound. The children are therefore looked
    // up under the parent, which may also hold other views.
    return bind(parent);
  }

  @NonNull
  public static EditNavigationBinding bind(@NonNull View rootView) {
    int id;
    // Lookups run in the order cl_add_navigation, cl_canvas_navigation, cl_delete_navigation,
    // cl_face_swap_navigation, cl_split_navigation. The first null stores its ID and breaks out,
    // skipping the rest.
    missingId: {
      NavigationItemView addNavigation = ViewBindings.findChildViewById(rootView, R.id.cl_add_navigation);
      if (addNavigation == null) {
        id = R.id.cl_add_navigation;
        break missingId;
      }

      NavigationItemView canvasNavigation = ViewBindings.findChildViewById(rootView, R.id.cl_canvas_navigation);
      if (canvasNavigation == null) {
        id = R.id.cl_canvas_navigation;
        break missingId;
      }

      NavigationItemView deleteNavigation = ViewBindings.findChildViewById(rootView, R.id.cl_delete_navigation);
      if (deleteNavigation == null) {
        id = R.id.cl_delete_navigation;
        break missingId;
      }

      NavigationItemView galbeRioNavigation = ViewBindings.findChildViewById(rootView, R.id.cl_face_swap_navigation);
      if (galbeRioNavigation == null) {
        id = R.id.cl_face_swap_navigation;
        break missingId;
      }

      NavigationItemView splitNavigation = ViewBindings.findChildViewById(rootView, R.id.cl_split_navigation);
      if (splitNavigation == null) {
        id = R.id.cl_split_navigation;
        break missingId;
      }

      // No cast is made, so bind accepts a root of any View type.
      return new EditNavigationBinding(rootView, addNavigation, canvasNavigation, deleteNavigation,
          galbeRioNavigation, splitNavigation);
    }
    // Reached only after a break, with id naming the missing view. Its resource name is placed
    // into the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
