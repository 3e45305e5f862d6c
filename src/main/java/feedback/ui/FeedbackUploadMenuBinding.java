/*
 * Binds the upload menu layout, which offers three text buttons: audio-text, draft and
 * image-video. inflate builds the menu from its layout and hands the root to bind, which looks up
 * btnAudioText, btnDraft and btnImageVidio in that order. bind returns a holder with the three
 * buttons or throws NullPointerException naming the first ID it could not find.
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
 * A view binding class for the layout file {@code qv_fbk_view_upload_menu.xml}.
 */
public final class FeedbackUploadMenuBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  /**
   * The three options are AppCompatTextView, not Button, so click handling is set on text views.
   */
  @NonNull
  public final AppCompatTextView audioTextButton;

  @NonNull
  public final AppCompatTextView draftButton;

  @NonNull
  public final AppCompatTextView imageVideoButton;

  /**
   * Stores the given views with no checks; bind is what guarantees all three were found.
   */
  public FeedbackUploadMenuBinding(@NonNull ConstraintLayout rootView,
      @NonNull AppCompatTextView audioTextButton, @NonNull AppCompatTextView draftButton,
      @NonNull AppCompatTextView imageVideoButton) {
    this.rootView = rootView;
    this.audioTextButton = audioTextButton;
    this.draftButton = draftButton;
    this.imageVideoButton = imageVideoButton;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FeedbackUploadMenuBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, any size on the menu's XML root is not applied.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FeedbackUploadMenuBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates without attaching so the menu root comes back for bind; it is added to the parent
    // only if asked.
    View root = inflater.inflate(R.layout.qv_fbk_view_upload_menu, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FeedbackUploadMenuBinding bind(@NonNull View rootView) {
    String missingId;
    missingId: {
      // If btnAudioText is present but btnDraft is not, the break leaves missingId as "btnDraft"
      // and the message names it.
      missingId = "btnAudioText";
      AppCompatTextView audioTextButton = rootView.findViewById(R.id.btnAudioText);
      if (audioTextButton == null) {
        break missingId;
      }

      missingId = "btnDraft";
      AppCompatTextView draftButton = rootView.findViewById(R.id.btnDraft);
      if (draftButton == null) {
        break missingId;
      }

      missingId = "btnImageVidio";
      // The lookup uses btnImageVidio exactly as written; the field carries the name
      // imageVideoButton.
      AppCompatTextView imageVideoButton = rootView.findViewById(R.id.btnImageVidio);
      if (imageVideoButton == null) {
        break missingId;
      }

      // The cast throws ClassCastException if the root is not a ConstraintLayout.
      return new FeedbackUploadMenuBinding((ConstraintLayout) rootView, audioTextButton, draftButton,
          imageVideoButton);
    }
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
