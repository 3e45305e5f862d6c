/*
 * Inflates the FAQ feedback item layout and holds its title text and new-flag view as final
 * fields. Both inflate overloads finish in bind, which looks up each required child by ID under
 * the root and throws for the first one it cannot find.
 */
package feedback.ui;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.dordeno.moblie.component.feedback.R;

import androidx.annotation.Nullable;

import androidx.viewbinding.ViewBinding;

/**
 * A view binding class for the layout file {@code qv_faq_list_feedback_item.xml}.
 */
public final class FaqFeedbackItemBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final AppCompatTextView titleText;

  @NonNull
  public final View newFlagView;

  public FaqFeedbackItemBinding(@NonNull ConstraintLayout rootView,
      @NonNull AppCompatTextView titleText, @NonNull View newFlagView) {
    this.rootView = rootView;
    this.titleText = titleText;
    this.newFlagView = newFlagView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    // The return type narrows the interface's View to ConstraintLayout, so callers get the typed
    // root with no cast.
    return rootView;
  }

  @NonNull
  public static FaqFeedbackItemBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent the inflater cannot build layout params, so any size the item's XML root
    // declares is not applied.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FaqFeedbackItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false makes the inflater return the item root, which bind needs, not the parent;
    // attaching is done by hand below.
    View root = inflater.inflate(R.layout.qv_faq_list_feedback_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FaqFeedbackItemBinding bind(@NonNull View rootView) {
    String missingId;
    // missingId is set before each lookup, so breaking out of this labeled block carries the
    // absent view's name, e.g. "viewNewFlag" when only tvTitle is found.
    missingId: {
      missingId = "tvTitle";
      AppCompatTextView titleText = rootView.findViewById(R.id.tvTitle);
      if (titleText == null) {
        break missingId;
      }

      missingId = "viewNewFlag";
      View newFlagView = rootView.findViewById(R.id.viewNewFlag);
      if (newFlagView == null) {
        break missingId;
      }

      // The cast throws ClassCastException if the root is not a ConstraintLayout.
      return new FaqFeedbackItemBinding((ConstraintLayout) rootView, titleText, newFlagView);
    }
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
