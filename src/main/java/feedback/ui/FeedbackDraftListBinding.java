/*
 * Binds the draft list panel: a close button, a send button inside a send layout, a recycler view
 * of drafts, an empty-hint text, a title text and a background view. The inflate overloads build
 * the layout and pass its root to bind, which finds each child by ID in a fixed order. A holder
 * with seven non-null typed fields is returned, or NullPointerException names the first ID not
 * found. The send button is an AppCompatTextView and the send layout a FrameLayout, so code
 * working with them must use those types.
 */
package feedback.ui;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import com.dordeno.moblie.component.feedback.R;

import androidx.annotation.Nullable;

import androidx.viewbinding.ViewBinding;

/**
 * A view binding class for the layout file {@code qv_fbk_view_draft_list.xml}.
 */
public final class FeedbackDraftListBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final AppCompatImageView closeButton;

  /**
   * Typed as a text view, not a Button, because the layout's btnSend is an AppCompatTextView.
   */
  @NonNull
  public final AppCompatTextView sendButton;

  /**
   * The FrameLayout found by layoutSend, kept apart from sendButton so each can be handled on its
   * own.
   */
  @NonNull
  public final FrameLayout sendLayout;

  @NonNull
  public final RecyclerView recyclerView;

  /**
   * Hint text found by tvEmptyHint, held beside recyclerView in the same binding.
   */
  @NonNull
  public final AppCompatTextView emptyHintText;

  @NonNull
  public final AppCompatTextView titleText;

  @NonNull
  public final View backgroundView;

  /**
   * Plain assignment with no checks; values from bind are all non-null.
   */
  public FeedbackDraftListBinding(@NonNull ConstraintLayout rootView,
      @NonNull AppCompatImageView closeButton, @NonNull AppCompatTextView sendButton,
      @NonNull FrameLayout sendLayout, @NonNull RecyclerView recyclerView,
      @NonNull AppCompatTextView emptyHintText, @NonNull AppCompatTextView titleText,
      @NonNull View backgroundView) {
    this.rootView = rootView;
    this.closeButton = closeButton;
    this.sendButton = sendButton;
    this.sendLayout = sendLayout;
    this.recyclerView = recyclerView;
    this.emptyHintText = emptyHintText;
    this.titleText = titleText;
    this.backgroundView = backgroundView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FeedbackDraftListBinding inflate(@NonNull LayoutInflater inflater) {
    // A null parent means no layout params come from the root's XML size.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FeedbackDraftListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Returns the panel root, not the parent, because attachToParent is passed as false.
    View root = inflater.inflate(R.layout.qv_fbk_view_draft_list, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FeedbackDraftListBinding bind(@NonNull View rootView) {
    String missingId;
    // The seven lookups run as btnClose, btnSend, layoutSend, recyclerView, tvEmptyHint, tvTitle,
    // viewBg; with viewBg as the only missing view, all six before it succeed and the message
    // names viewBg.
    missingId: {
      missingId = "btnClose";
      AppCompatImageView closeButton = rootView.findViewById(R.id.btnClose);
      if (closeButton == null) {
        break missingId;
      }

      missingId = "btnSend";
      AppCompatTextView sendButton = rootView.findViewById(R.id.btnSend);
      if (sendButton == null) {
        break missingId;
      }

      missingId = "layoutSend";
      FrameLayout sendLayout = rootView.findViewById(R.id.layoutSend);
      if (sendLayout == null) {
        break missingId;
      }

      missingId = "recyclerView";
      // Searches only under this root, so the same ID in the FAQ main layout is not reached.
      RecyclerView recyclerView = rootView.findViewById(R.id.recyclerView);
      if (recyclerView == null) {
        break missingId;
      }

      missingId = "tvEmptyHint";
      AppCompatTextView emptyHintText = rootView.findViewById(R.id.tvEmptyHint);
      if (emptyHintText == null) {
        break missingId;
      }

      missingId = "tvTitle";
      AppCompatTextView titleText = rootView.findViewById(R.id.tvTitle);
      if (titleText == null) {
        break missingId;
      }

      missingId = "viewBg";
      View backgroundView = rootView.findViewById(R.id.viewBg);
      if (backgroundView == null) {
        break missingId;
      }

      // The cast throws ClassCastException if the root is not a ConstraintLayout.
      return new FeedbackDraftListBinding((ConstraintLayout) rootView, closeButton, sendButton,
          sendLayout, recyclerView, emptyHintText, titleText, backgroundView);
    }
    // Reached only by a break, so missingId always names the failed lookup.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
