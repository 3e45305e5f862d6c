/*
 * Binds the drafts screen layout: a RelativeLayout root with back and clear image views, an
 * empty-state layout, a recycler view and two text views. bind looks up the six children one after
 * another in a fixed order and stops at the first that is absent, so the exception names only that
 * first missing id even when later ones are also absent. inflate creates the layout and routes its
 * root through the same bind.
 */
package app.home.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.velmetix.egm_home.R;

public final class HomeDraftBinding implements ViewBinding {
  @NonNull
  public final RelativeLayout root;

  /**
   * Looked up under R.id.ivBack; the field names here differ from the layout ids, and bind is the
   * one place that maps one to the other.
   */
  @NonNull
  public final AppCompatImageView back;

  @NonNull
  public final AppCompatImageView clear;

  @NonNull
  public final ConstraintLayout emptyLayout;

  @NonNull
  public final RecyclerView recyclerView;

  @NonNull
  public final TextView createProjectTip;

  @NonNull
  public final TextView projects;

  /**
   * Stores the views as given without checking them; bind is the path that ensures none of them is
   * null.
   */
  public HomeDraftBinding(@NonNull RelativeLayout root, @NonNull AppCompatImageView back,
      @NonNull AppCompatImageView clear, @NonNull ConstraintLayout emptyLayout,
      @NonNull RecyclerView recyclerView, @NonNull TextView createProjectTip,
      @NonNull TextView projects) {
    this.root = root;
    this.back = back;
    this.clear = clear;
    this.emptyLayout = emptyLayout;
    this.recyclerView = recyclerView;
    this.createProjectTip = createProjectTip;
    this.projects = projects;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return root;
  }

  @NonNull
  public static HomeDraftBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static HomeDraftBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.home_draft_activity, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static HomeDraftBinding bind(@NonNull View rootView) {
    // id keeps the last looked-up view id so a missing view can be reported by name.
    int id;
    // Each lookup writes id before testing its result, so on break id identifies the failed
    // lookup; for example, if tv_projects is missing, the five lookups before it succeed and the
    // message names tv_projects.
    missingId: {
      id = R.id.ivBack;
      AppCompatImageView back = ViewBindings.findChildViewById(rootView, id);
      if (back == null) {
        break missingId;
      }
      id = R.id.ivClear;
      AppCompatImageView clear = ViewBindings.findChildViewById(rootView, id);
      if (clear == null) {
        break missingId;
      }
      id = R.id.layoutEmpty;
      ConstraintLayout emptyLayout = ViewBindings.findChildViewById(rootView, id);
      if (emptyLayout == null) {
        break missingId;
      }
      id = R.id.recyclerview;
      RecyclerView recyclerView = ViewBindings.findChildViewById(rootView, id);
      if (recyclerView == null) {
        break missingId;
      }
      id = R.id.tv_create_project_tip;
      TextView createProjectTip = ViewBindings.findChildViewById(rootView, id);
      if (createProjectTip == null) {
        break missingId;
      }
      id = R.id.tv_projects;
      TextView projects = ViewBindings.findChildViewById(rootView, id);
      if (projects == null) {
        break missingId;
      }

      // Reached only when all six lookups returned non-null views.
      return new HomeDraftBinding((RelativeLayout) rootView, back, clear, emptyLayout, recyclerView,
          createProjectTip, projects);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
