/*
 * Gives typed access to the views of the home_item_project_view2 layout. An inflate overload
 * builds the layout and hands its root to bind. bind looks up five child views by id, stops at the
 * first one that is absent, and passes the rest along with the root into the constructor. Each
 * field is final and set once, so a binding keeps pointing at the view tree it was bound to.
 */
package app.home.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.utils.widget.ImageFilterView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.velmetix.egm_home.R;

public final class HomeItemProjectView2Binding implements ViewBinding {
  @NonNull
  public final ConstraintLayout root;

  @NonNull
  public final View emptyView;

  @NonNull
  public final ImageView ivDemo;

  @NonNull
  public final View ivMask;

  @NonNull
  public final ImageFilterView ivProject;

  @NonNull
  public final TextView tvDuration;

  public HomeItemProjectView2Binding(@NonNull ConstraintLayout root, @NonNull View emptyView,
      @NonNull ImageView ivDemo, @NonNull View ivMask, @NonNull ImageFilterView ivProject,
      @NonNull TextView tvDuration) {
    this.root = root;
    this.emptyView = emptyView;
    this.ivDemo = ivDemo;
    this.ivMask = ivMask;
    this.ivProject = ivProject;
    this.tvDuration = tvDuration;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return root;
  }

  @NonNull
  public static HomeItemProjectView2Binding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the inflated root gets no layout params from a container and is not attached
    // to anything.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static HomeItemProjectView2Binding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with false lets the inflater build layout params from parent without
    // attaching the view. Attaching is a separate step below, and it needs a non-null parent
    // whenever attachToParent is true.
    View root = inflater.inflate(R.layout.home_item_project_view2, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static HomeItemProjectView2Binding bind(@NonNull View rootView) {
    int id;
    // Each lookup stores its id before searching. A break leaves the block with id still holding
    // the view that was not found, so the message names the first missing view in this order.
    missingId: {
      id = R.id.emptyView;
      View emptyView = ViewBindings.findChildViewById(rootView, id);
      if (emptyView == null) {
        break missingId;
      }

      id = R.id.iv_demo;
      ImageView ivDemo = ViewBindings.findChildViewById(rootView, id);
      if (ivDemo == null) {
        break missingId;
      }

      id = R.id.ivMask;
      View ivMask = ViewBindings.findChildViewById(rootView, id);
      if (ivMask == null) {
        break missingId;
      }

      id = R.id.ivProject;
      ImageFilterView ivProject = ViewBindings.findChildViewById(rootView, id);
      if (ivProject == null) {
        break missingId;
      }

      id = R.id.tvDuration;
      TextView tvDuration = ViewBindings.findChildViewById(rootView, id);
      if (tvDuration == null) {
        break missingId;
      }

      // The cast throws ClassCastException if the layout's top view is not a ConstraintLayout.
      return new HomeItemProjectView2Binding((ConstraintLayout) rootView, emptyView, ivDemo, ivMask,
          ivProject, tvDuration);
    }
    String missingId = rootView.getResources().getResourceName(id);
    // getResourceName turns the numeric id into its readable resource name, so the failure names
    // the layout entry rather than a bare integer.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
