/*
 * Binds the FAQ sub item layout, a row with a more icon, title text, content view and top and
 * bottom gap views. inflate creates the row from the layout and passes it to bind, which resolves
 * each child by ID in a fixed order. bind returns the holder only when every child exists;
 * otherwise it throws NullPointerException naming the first missing ID.
 */
package feedback.ui;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.dordeno.moblie.component.feedback.R;

import androidx.annotation.Nullable;

import androidx.viewbinding.ViewBinding;

/**
 * A view binding class for the layout file {@code qv_faq_list_sub_item.xml}.
 */
public final class FaqListSubItemBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final AppCompatImageView moreIcon;

  @NonNull
  public final AppCompatTextView titleText;

  @NonNull
  public final View bottomGapView;

  @NonNull
  public final View contentView;

  @NonNull
  public final View topGapView;

  /**
   * Stores the views as given; the non-null guarantee comes from bind, not from this constructor.
   */
  public FaqListSubItemBinding(@NonNull ConstraintLayout rootView,
      @NonNull AppCompatImageView moreIcon, @NonNull AppCompatTextView titleText,
      @NonNull View bottomGapView, @NonNull View contentView, @NonNull View topGapView) {
    this.rootView = rootView;
    this.moreIcon = moreIcon;
    this.titleText = titleText;
    this.bottomGapView = bottomGapView;
    this.contentView = contentView;
    this.topGapView = topGapView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    // Narrowed to ConstraintLayout so callers can set constraint-specific params on the row
    // directly.
    return rootView;
  }

  @NonNull
  public static FaqListSubItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FaqListSubItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with false returns the row root, which bind expects; attaching to the parent
    // happens only when asked.
    View root = inflater.inflate(R.layout.qv_faq_list_sub_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FaqListSubItemBinding bind(@NonNull View rootView) {
    String missingId;
    // missingId is overwritten before each lookup, so the break exits with the name just tried,
    // e.g. "viewContent" when ivMore, tvTitle and viewBottomGap are found but viewContent is not.
    missingId: {
      missingId = "ivMore";
      AppCompatImageView moreIcon = rootView.findViewById(R.id.ivMore);
      if (moreIcon == null) {
        break missingId;
      }

      missingId = "tvTitle";
      AppCompatTextView titleText = rootView.findViewById(R.id.tvTitle);
      if (titleText == null) {
        break missingId;
      }

      missingId = "viewBottomGap";
      View bottomGapView = rootView.findViewById(R.id.viewBottomGap);
      if (bottomGapView == null) {
        break missingId;
      }

      missingId = "viewContent";
      View contentView = rootView.findViewById(R.id.viewContent);
      if (contentView == null) {
        break missingId;
      }

      missingId = "viewTopGap";
      // Last lookup; reaching the return below means all five children were found.
      View topGapView = rootView.findViewById(R.id.viewTopGap);
      if (topGapView == null) {
        break missingId;
      }

      // The cast throws ClassCastException if the root is not a ConstraintLayout.
      return new FaqListSubItemBinding((ConstraintLayout) rootView, moreIcon, titleText,
          bottomGapView, contentView, topGapView);
    }
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
