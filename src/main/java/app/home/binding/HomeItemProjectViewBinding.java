/*
 * Gives typed access to the views of the home_item_project_view layout. An inflate overload
 * creates the layout and sends its root to bind. bind resolves five child views by id in a fixed
 * order, throws on the first that cannot be found, and otherwise builds the binding from the root
 * and those views. The references are final, so one binding belongs to exactly one inflated tree.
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

public final class HomeItemProjectViewBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout root;

  @NonNull
  public final ImageView ivDemo;

  @NonNull
  public final ImageView ivMore;

  @NonNull
  public final ImageFilterView ivProject;

  @NonNull
  public final TextView tvDuration;

  @NonNull
  public final TextView tvTime;

  public HomeItemProjectViewBinding(@NonNull ConstraintLayout root, @NonNull ImageView ivDemo,
      @NonNull ImageView ivMore, @NonNull ImageFilterView ivProject,
      @NonNull TextView tvDuration, @NonNull TextView tvTime) {
    this.root = root;
    this.ivDemo = ivDemo;
    this.ivMore = ivMore;
    this.ivProject = ivProject;
    this.tvDuration = tvDuration;
    this.tvTime = tvTime;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return root;
  }

  @NonNull
  public static HomeItemProjectViewBinding inflate(@NonNull LayoutInflater inflater) {
    // Shortcut that inflates with no parent and no attachment, so layout params are left for the
    // eventual container to assign.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static HomeItemProjectViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is used only to derive layout params here, because attaching is done manually
    // below. With attachToParent true, a null parent fails at addView.
    View root = inflater.inflate(R.layout.home_item_project_view, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static HomeItemProjectViewBinding bind(@NonNull View rootView) {
    int id;
    // A break jumps past the return to the error path. The id variable then still holds the lookup
    // that failed, which is how the thrown message identifies the missing view.
    missingId: {
      id = R.id.iv_demo;
      ImageView ivDemo = ViewBindings.findChildViewById(rootView, id);
      if (ivDemo == null) {
        break missingId;
      }

      id = R.id.ivMore;
      ImageView ivMore = ViewBindings.findChildViewById(rootView, id);
      if (ivMore == null) {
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

      id = R.id.tvTime;
      TextView tvTime = ViewBindings.findChildViewById(rootView, id);
      if (tvTime == null) {
        break missingId;
      }

      // The root is cast without a check, so a layout whose top element is not a ConstraintLayout
      // fails here with ClassCastException.
      return new HomeItemProjectViewBinding((ConstraintLayout) rootView, ivDemo, ivMore, ivProject,
          tvDuration, tvTime);
    }
    String missingId = rootView.getResources().getResourceName(id);
    // A missing view is reported as a NullPointerException that carries the resource name of the
    // first id not found.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
