/*
 * Binds the FAQ load-more layout, whose only required child is an empty view. inflate builds the
 * layout and passes its root to bind, which finds viewEmpty and returns the holder or throws
 * NullPointerException naming that ID.
 */
package feedback.ui;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.dordeno.moblie.component.feedback.R;

import androidx.annotation.Nullable;

import androidx.viewbinding.ViewBinding;

/**
 * A view binding class for the layout file {@code qv_faq_view_load_more.xml}.
 */
public final class FaqLoadMoreBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final View emptyView;

  public FaqLoadMoreBinding(@NonNull ConstraintLayout rootView, @NonNull View emptyView) {
    this.rootView = rootView;
    this.emptyView = emptyView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FaqLoadMoreBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so sizes on the XML root are not applied.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FaqLoadMoreBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The false flag makes the call return the layout root, not the parent.
    View root = inflater.inflate(R.layout.qv_faq_view_load_more, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FaqLoadMoreBinding bind(@NonNull View rootView) {
    String missingId;
    // With one lookup the message, if thrown, always names viewEmpty.
    missingId: {
      missingId = "viewEmpty";
      View emptyView = rootView.findViewById(R.id.viewEmpty);
      if (emptyView == null) {
        break missingId;
      }

      // The cast throws ClassCastException if the root is not a ConstraintLayout.
      return new FaqLoadMoreBinding((ConstraintLayout) rootView, emptyView);
    }
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
