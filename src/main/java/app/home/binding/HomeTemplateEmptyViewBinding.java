/*
 * Provides typed view references for the home_template_empty_view layout: a LinearLayout root and
 * three text views with ids htev_desc, htev_retry and htev_title. bind resolves the three text
 * views below the root and throws naming the first missing id. The root must be a LinearLayout,
 * because it fills both root and contentLayout.
 */
package app.home.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.velmetix.egm_home.R;

public final class HomeTemplateEmptyViewBinding implements ViewBinding {
  @NonNull
  public final LinearLayout root;

  /**
   * Refers to the same object as root, so changes made through either field affect one view.
   */
  @NonNull
  public final LinearLayout contentLayout;

  @NonNull
  public final AppCompatTextView descText;

  @NonNull
  public final AppCompatTextView retryText;

  @NonNull
  public final AppCompatTextView titleText;

  public HomeTemplateEmptyViewBinding(@NonNull LinearLayout root,
      @NonNull LinearLayout contentLayout, @NonNull AppCompatTextView descText,
      @NonNull AppCompatTextView retryText, @NonNull AppCompatTextView titleText) {
    this.root = root;
    this.contentLayout = contentLayout;
    this.descText = descText;
    this.retryText = retryText;
    this.titleText = titleText;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return root;
  }

  @NonNull
  public static HomeTemplateEmptyViewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static HomeTemplateEmptyViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // A parent, when given, only supplies layout params here; attachToParent true calls addView on
    // it and so needs it non-null.
    View root = inflater.inflate(R.layout.home_template_empty_view, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static HomeTemplateEmptyViewBinding bind(@NonNull View rootView) {
    int id;
    // Any break out of this block lands on the throw below, with id set to the lookup that failed.
    missingId: {
      // The root view itself doubles as the content layout
      LinearLayout contentLayout = (LinearLayout) rootView;

      id = R.id.htev_desc;
      // Only descendants of the root are searched; the root itself is never matched by this lookup
      // and is taken by cast above.
      AppCompatTextView descText = (AppCompatTextView) ViewBindings.findChildViewById(rootView, id);
      if (descText == null) {
        break missingId;
      }

      id = R.id.htev_retry;
      AppCompatTextView retryText = (AppCompatTextView) ViewBindings.findChildViewById(rootView, id);
      if (retryText == null) {
        break missingId;
      }

      id = R.id.htev_title;
      AppCompatTextView titleText = (AppCompatTextView) ViewBindings.findChildViewById(rootView, id);
      if (titleText == null) {
        break missingId;
      }

      return new HomeTemplateEmptyViewBinding((LinearLayout) rootView, contentLayout, descText,
          retryText, titleText);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
