/*
 * Wraps the home_templatex_view_indicator_item layout and gives typed access to its single
 * RoundedTextView title under a ConstraintLayout root. The inflate overloads create the view and
 * pass it to bind, which returns a binding only when tvTitle is found under the root and otherwise
 * throws with that id's name.
 */
package app.home.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;

import androidx.annotation.Nullable;
import com.velmetix.egm_home.R;
import com.welvilio.face.base.menu.RoundedTextView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class TemplateIndicatorItemBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final RoundedTextView tvTitle;

  public TemplateIndicatorItemBinding(@NonNull ConstraintLayout rootView,
      @NonNull RoundedTextView tvTitle) {
    this.rootView = rootView;
    this.tvTitle = tvTitle;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static TemplateIndicatorItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static TemplateIndicatorItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed only for layout params; attachment happens in the next step, and a null
    // parent with attachToParent true makes addView throw.
    View root = inflater.inflate(R.layout.home_templatex_view_indicator_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static TemplateIndicatorItemBinding bind(@NonNull View rootView) {
    // A missing view breaks out to the exception below.
    int id;
    missingId: {
      id = R.id.tvTitle;
      // ViewBindings.findChildViewById searches below rootView, not rootView itself, and a wrong
      // view type here would fail at this assignment.
      RoundedTextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      // The root must be a ConstraintLayout, or this cast throws ClassCastException.
      return new TemplateIndicatorItemBinding((ConstraintLayout) rootView, tvTitle);
    }
    // tvTitle is the only lookup, so id always names it when this line is reached.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
