/*
 * Gives typed access to a popup menu layout: two RoundedTextView entries and a top gap view under
 * a LinearLayout root. inflate builds the tree and calls bind. bind resolves menu1, menu2 and
 * topGapView in that order and throws on the first one that is absent.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.welvilio.face.base.R;
import com.welvilio.face.base.menu.RoundedTextView;

import androidx.annotation.Nullable;

public final class PopupMenuBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final RoundedTextView menu1;

  @NonNull
  public final RoundedTextView menu2;

  @NonNull
  public final View topGapView;

  public PopupMenuBinding(@NonNull LinearLayout rootView, @NonNull RoundedTextView menu1,
      @NonNull RoundedTextView menu2, @NonNull View topGapView) {
    this.rootView = rootView;
    this.menu1 = menu1;
    this.menu2 = menu2;
    this.topGapView = topGapView;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PopupMenuBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PopupMenuBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates detached and attaches by hand afterwards; attachToParent true with a null parent
    // fails at addView.
    View root = inflater.inflate(R.layout.base_popup_menu, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PopupMenuBinding bind(@NonNull View rootView) {
    // Looks up each required child; the first missing one is reported by its resource name.
    int id;
    missingId: {
      id = R.id.menu1;
      // findChildViewById returns its result as the declared type. A view with this id that is not
      // a RoundedTextView therefore causes a ClassCastException rather than the missing-view
      // error.
      RoundedTextView menu1 = ViewBindings.findChildViewById(rootView, id);
      if (menu1 == null) {
        break missingId;
      }

      id = R.id.menu2;
      RoundedTextView menu2 = ViewBindings.findChildViewById(rootView, id);
      if (menu2 == null) {
        break missingId;
      }

      id = R.id.topGapView;
      View topGapView = ViewBindings.findChildViewById(rootView, id);
      if (topGapView == null) {
        break missingId;
      }

      // A root that is not a LinearLayout fails this cast.
      return new PopupMenuBinding((LinearLayout) rootView, menu1, menu2, topGapView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
