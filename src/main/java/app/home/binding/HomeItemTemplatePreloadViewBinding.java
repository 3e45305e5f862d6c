/*
 * Gives typed access to two child views of the home_item_template_preload_view layout and its
 * ConstraintLayout root. inflate creates the layout, and bind looks up the card first, then the
 * scroll view. bind throws on the first one not found, or else wraps both with the root in a
 * binding whose fields never change.
 */
package app.home.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.velmetix.egm_home.R;

public final class HomeItemTemplatePreloadViewBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout root;

  @NonNull
  public final CardView hitvPreloadCard;

  @NonNull
  public final View hitvPreloadScrollView;

  public HomeItemTemplatePreloadViewBinding(@NonNull ConstraintLayout root,
      @NonNull CardView hitvPreloadCard, @NonNull View hitvPreloadScrollView) {
    this.root = root;
    this.hitvPreloadCard = hitvPreloadCard;
    this.hitvPreloadScrollView = hitvPreloadScrollView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return root;
  }

  @NonNull
  public static HomeItemTemplatePreloadViewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static HomeItemTemplatePreloadViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent supplies layout params only. Attaching happens in the next step, and only when
    // attachToParent is true, which then needs a non-null parent.
    View root = inflater.inflate(R.layout.home_item_template_preload_view, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static HomeItemTemplatePreloadViewBinding bind(@NonNull View rootView) {
    int id;
    // With only two lookups, the id left in the variable after a break is either the card id or
    // the scroll view id, whichever was first not found.
    missingId: {
      id = R.id.hitv_preload_card;
      CardView hitvPreloadCard = ViewBindings.findChildViewById(rootView, id);
      if (hitvPreloadCard == null) {
        break missingId;
      }

      id = R.id.hitv_preload_scroll_view;
      View hitvPreloadScrollView = ViewBindings.findChildViewById(rootView, id);
      if (hitvPreloadScrollView == null) {
        break missingId;
      }

      // Throws ClassCastException if the layout's top view is not a ConstraintLayout.
      return new HomeItemTemplatePreloadViewBinding((ConstraintLayout) rootView, hitvPreloadCard,
          hitvPreloadScrollView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
