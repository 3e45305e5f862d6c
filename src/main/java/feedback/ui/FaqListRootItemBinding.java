/*
 * Holds typed references to the FAQ list root item's views: an icon image, title and subtitle
 * texts, a divider and a cover view, all under a ConstraintLayout root. Callers either inflate the
 * layout through an inflate overload or hand an inflated row to bind. Either way they get final,
 * non-null fields, so later code never repeats findViewById.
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
 * A view binding class for the layout file {@code qv_faq_list_root_item.xml}.
 */
public final class FaqListRootItemBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final AppCompatImageView expandIcon;

  @NonNull
  public final AppCompatTextView subTitleText;

  @NonNull
  public final AppCompatTextView titleText;

  @NonNull
  public final View dividerView;

  @NonNull
  public final View expandCoverView;

  /**
   * The constructor checks nothing; only bind guarantees that every view passed in was found.
   */
  public FaqListRootItemBinding(@NonNull ConstraintLayout rootView,
      @NonNull AppCompatImageView expandIcon, @NonNull AppCompatTextView subTitleText,
      @NonNull AppCompatTextView titleText, @NonNull View dividerView,
      @NonNull View expandCoverView) {
    this.rootView = rootView;
    this.expandIcon = expandIcon;
    this.subTitleText = subTitleText;
    this.titleText = titleText;
    this.dividerView = dividerView;
    this.expandCoverView = expandCoverView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FaqListRootItemBinding inflate(@NonNull LayoutInflater inflater) {
    // Without a parent, any size set on the layout's XML root is not applied.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FaqListRootItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates with attachToParent false so the result is the row itself; when the flag is true
    // the row is added to the parent afterward, which then requires a non-null parent.
    View root = inflater.inflate(R.layout.qv_faq_list_root_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FaqListRootItemBinding bind(@NonNull View rootView) {
    String missingId;
    // Lookups run in a fixed order and stop at the first miss, so with tvTitle and viewDivider
    // both absent the message names only tvTitle.
    missingId: {
      missingId = "ivExpand";
      AppCompatImageView expandIcon = rootView.findViewById(R.id.ivExpand);
      if (expandIcon == null) {
        break missingId;
      }

      missingId = "tvSubTitle";
      AppCompatTextView subTitleText = rootView.findViewById(R.id.tvSubTitle);
      if (subTitleText == null) {
        break missingId;
      }

      missingId = "tvTitle";
      // findViewById searches only under this row, so tvTitle here does not clash with the same ID
      // in other layouts.
      AppCompatTextView titleText = rootView.findViewById(R.id.tvTitle);
      if (titleText == null) {
        break missingId;
      }

      missingId = "viewDivider";
      View dividerView = rootView.findViewById(R.id.viewDivider);
      if (dividerView == null) {
        break missingId;
      }

      missingId = "viewExpandCover";
      View expandCoverView = rootView.findViewById(R.id.viewExpandCover);
      if (expandCoverView == null) {
        break missingId;
      }

      // The cast fails with ClassCastException if the row's root is not a ConstraintLayout.
      return new FaqListRootItemBinding((ConstraintLayout) rootView, expandIcon, subTitleText,
          titleText, dividerView, expandCoverView);
    }
    // Reached only through a break, so missingId always holds the ID that failed.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
