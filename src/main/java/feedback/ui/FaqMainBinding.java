/*
 * Binds the FAQ main screen layout: a back button, a title bar view, a title text and the recycler
 * view that shows the list. A screen inflates it once, or calls bind on an inflated root, and
 * keeps the returned holder, whose final fields give typed access to these views. bind fails fast
 * with a NullPointerException naming the first ID it cannot find.
 */
package feedback.ui;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import com.dordeno.moblie.component.feedback.R;

import androidx.annotation.Nullable;

import androidx.viewbinding.ViewBinding;

/**
 * A view binding class for the layout file {@code qv_faq_act_main.xml}.
 */
public final class FaqMainBinding implements ViewBinding {
  /**
   * Root of the screen; getRoot returns it for use as the content view.
   */
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final AppCompatImageView backButton;

  @NonNull
  public final View layoutTitle;

  /**
   * Found by the plain ID recyclerView; the draft list layout reuses that ID, but each bind
   * searches only its own root.
   */
  @NonNull
  public final RecyclerView recyclerView;

  @NonNull
  public final TextView titleText;

  public FaqMainBinding(@NonNull ConstraintLayout rootView,
      @NonNull AppCompatImageView backButton, @NonNull View layoutTitle,
      @NonNull RecyclerView recyclerView, @NonNull TextView titleText) {
    this.rootView = rootView;
    this.backButton = backButton;
    this.layoutTitle = layoutTitle;
    this.recyclerView = recyclerView;
    this.titleText = titleText;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FaqMainBinding inflate(@NonNull LayoutInflater inflater) {
    // Passing a null parent means no layout params are built from the root's XML size attributes.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FaqMainBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToParent false returns the screen root for bind; when true the root is added to the
    // parent by hand.
    View root = inflater.inflate(R.layout.qv_faq_act_main, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FaqMainBinding bind(@NonNull View rootView) {
    String missingId;
    // Views are checked in the order btnBack, layoutTitle, recyclerView, tvTitle; a layout missing
    // both layoutTitle and tvTitle reports layoutTitle.
    missingId: {
      missingId = "btnBack";
      AppCompatImageView backButton = rootView.findViewById(R.id.btnBack);
      if (backButton == null) {
        break missingId;
      }

      missingId = "layoutTitle";
      View layoutTitle = rootView.findViewById(R.id.layoutTitle);
      if (layoutTitle == null) {
        break missingId;
      }

      missingId = "recyclerView";
      RecyclerView recyclerView = rootView.findViewById(R.id.recyclerView);
      if (recyclerView == null) {
        break missingId;
      }

      missingId = "tvTitle";
      // Typed as a plain TextView here, unlike the AppCompatTextView titles in the item bindings,
      // so the field type must match this layout's view.
      TextView titleText = rootView.findViewById(R.id.tvTitle);
      if (titleText == null) {
        break missingId;
      }

      // The cast throws ClassCastException if the root is not a ConstraintLayout.
      return new FaqMainBinding((ConstraintLayout) rootView, backButton, layoutTitle, recyclerView,
          titleText);
    }
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
