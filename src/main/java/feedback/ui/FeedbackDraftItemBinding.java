/*
 * Binds one draft list item: a cover image, a selection image, a title text and a background view
 * behind the title. inflate creates the item from its layout and passes the root to bind, which
 * resolves ivCover, ivSel, tvTitle and viewTitleBg in that order. The holder is returned only when
 * all four exist; otherwise NullPointerException names the first absent ID.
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
 * A view binding class for the layout file {@code qv_fbk_view_draft_list_item.xml}.
 */
public final class FeedbackDraftItemBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  /**
   * Image found by ivCover, separate from selectedImage, so both can be set on their own.
   */
  @NonNull
  public final AppCompatImageView coverImage;

  /**
   * Found by ivSel; both images are AppCompatImageView, so a mix-up between them would still
   * compile.
   */
  @NonNull
  public final AppCompatImageView selectedImage;

  @NonNull
  public final AppCompatTextView titleText;

  @NonNull
  public final View titleBackground;

  /**
   * Takes views already resolved; bind is the path that ensures none is null.
   */
  public FeedbackDraftItemBinding(@NonNull ConstraintLayout rootView,
      @NonNull AppCompatImageView coverImage, @NonNull AppCompatImageView selectedImage,
      @NonNull AppCompatTextView titleText, @NonNull View titleBackground) {
    this.rootView = rootView;
    this.coverImage = coverImage;
    this.selectedImage = selectedImage;
    this.titleText = titleText;
    this.titleBackground = titleBackground;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FeedbackDraftItemBinding inflate(@NonNull LayoutInflater inflater) {
    // Without a parent, any size on the item's XML root is not applied when inflating.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FeedbackDraftItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The false flag keeps the returned view as the item root so bind can search under it.
    View root = inflater.inflate(R.layout.qv_fbk_view_draft_list_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FeedbackDraftItemBinding bind(@NonNull View rootView) {
    String missingId;
    // Each step names its ID before the lookup so the break reports it, e.g. "ivSel" when the
    // cover is present but the selection image is not.
    missingId: {
      missingId = "ivCover";
      AppCompatImageView coverImage = rootView.findViewById(R.id.ivCover);
      if (coverImage == null) {
        break missingId;
      }

      missingId = "ivSel";
      AppCompatImageView selectedImage = rootView.findViewById(R.id.ivSel);
      if (selectedImage == null) {
        break missingId;
      }

      missingId = "tvTitle";
      AppCompatTextView titleText = rootView.findViewById(R.id.tvTitle);
      if (titleText == null) {
        break missingId;
      }

      missingId = "viewTitleBg";
      View titleBackground = rootView.findViewById(R.id.viewTitleBg);
      if (titleBackground == null) {
        break missingId;
      }

      // The cast throws ClassCastException if the root is not a ConstraintLayout.
      return new FeedbackDraftItemBinding((ConstraintLayout) rootView, coverImage, selectedImage,
          titleText, titleBackground);
    }
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
