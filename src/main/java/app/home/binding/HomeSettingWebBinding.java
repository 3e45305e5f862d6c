/*
 * Provides typed view references for the home_setting_web layout: a RelativeLayout root plus back
 * and share image views, title and feedback text views, a title bar layout and the
 * webview_container frame. inflate builds the layout and then calls bind. bind looks up each
 * required child by id and either returns a binding with all six found or throws naming the first
 * id it could not find.
 */
package app.home.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.velmetix.egm_home.R;

public final class HomeSettingWebBinding implements ViewBinding {
  @NonNull
  public final RelativeLayout root;

  @NonNull
  public final ImageView backButton;

  @NonNull
  public final AppCompatImageView shareButton;

  @NonNull
  public final AppCompatTextView feedbackText;

  @NonNull
  public final RelativeLayout titleBarLayout;

  @NonNull
  public final AppCompatTextView titleText;

  @NonNull
  public final FrameLayout webviewContainer;

  public HomeSettingWebBinding(@NonNull RelativeLayout root, @NonNull ImageView backButton,
      @NonNull AppCompatImageView shareButton, @NonNull AppCompatTextView feedbackText,
      @NonNull RelativeLayout titleBarLayout, @NonNull AppCompatTextView titleText,
      @NonNull FrameLayout webviewContainer) {
    this.root = root;
    this.backButton = backButton;
    this.shareButton = shareButton;
    this.feedbackText = feedbackText;
    this.titleBarLayout = titleBarLayout;
    this.titleText = titleText;
    this.webviewContainer = webviewContainer;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return root;
  }

  @NonNull
  public static HomeSettingWebBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static HomeSettingWebBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed only so the root's layout params can be resolved. Attaching is done
    // separately by addView, which needs a non-null parent when attachToParent is true.
    View root = inflater.inflate(R.layout.home_setting_web, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static HomeSettingWebBinding bind(@NonNull View rootView) {
    int id;
    // The labeled block acts as a single failure exit: each lookup stores its id first, so a break
    // leaves id naming the missing view, and checking stops at the first absent one.
    missingId: {
      id = R.id.back_btn;
      // findChildViewById searches the root's descendants, not the root itself, and returns null
      // when nothing carries the id.
      ImageView backButton = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (backButton == null) {
        break missingId;
      }

      id = R.id.btn_share;
      AppCompatImageView shareButton = (AppCompatImageView) ViewBindings.findChildViewById(rootView, id);
      if (shareButton == null) {
        break missingId;
      }

      id = R.id.feedback_tv;
      AppCompatTextView feedbackText = (AppCompatTextView) ViewBindings.findChildViewById(rootView, id);
      if (feedbackText == null) {
        break missingId;
      }

      id = R.id.layout_title_bar;
      RelativeLayout titleBarLayout = (RelativeLayout) ViewBindings.findChildViewById(rootView, id);
      if (titleBarLayout == null) {
        break missingId;
      }

      id = R.id.text_title;
      AppCompatTextView titleText = (AppCompatTextView) ViewBindings.findChildViewById(rootView, id);
      if (titleText == null) {
        break missingId;
      }

      id = R.id.webview_container;
      FrameLayout webviewContainer = (FrameLayout) ViewBindings.findChildViewById(rootView, id);
      if (webviewContainer == null) {
        break missingId;
      }

      // The root is cast to RelativeLayout, so binding a view whose root is another type throws
      // ClassCastException.
      return new HomeSettingWebBinding((RelativeLayout) rootView, backButton, shareButton,
          feedbackText, titleBarLayout, titleText, webviewContainer);
    }
    // getResourceName gives the full resource name, for example one ending in id/btn_share when
    // the share button is absent, and it is appended to the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
