/*
 * Holds the md_develop_main_act layout's views: a LinearLayout main group, a RecyclerView and a
 * Toolbar under a LinearLayout root. inflate creates the layout and may attach it to parent. bind
 * then resolves the three children by id in the order main_group, rv_router, toolbar, and throws
 * on the first one absent, naming its resource.
 */
package app.develop.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.welvilio.face.develop.R;

import androidx.annotation.Nullable;

public final class MainActBinding implements ViewBinding {
  @NonNull
  public final LinearLayout root;

  @NonNull
  public final LinearLayout mainGroup;

  @NonNull
  public final RecyclerView routerList;

  @NonNull
  public final Toolbar toolbar;

  public MainActBinding(@NonNull LinearLayout rootView, @NonNull LinearLayout mainGroup,
      @NonNull RecyclerView rvRouter, @NonNull Toolbar toolbar) {
    this.root = rootView;
    this.mainGroup = mainGroup;
    // The RecyclerView found under rv_router is exposed as routerList.
    this.routerList = rvRouter;
    this.toolbar = toolbar;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return root;
  }

  @NonNull
  public static MainActBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.main_group;
      LinearLayout mainGroup = ViewBindings.findChildViewById(rootView, id);
      if (mainGroup == null) {
        break missingId;
      }

      id = R.id.rv_router;
      RecyclerView rvRouter = ViewBindings.findChildViewById(rootView, id);
      if (rvRouter == null) {
        break missingId;
      }

      id = R.id.toolbar;
      Toolbar toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      return new MainActBinding((LinearLayout) rootView, mainGroup, rvRouter, toolbar);
    }
    // Reached only by breaking out of the block. getResourceName turns the numeric id into its
    // resource name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }

  @NonNull
  public static MainActBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static MainActBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.md_develop_main_act, parent, false);
    // With attachToParent true the parent must be non-null. With false, the caller adds root
    // itself and parent only shapes its layout params.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }
}
