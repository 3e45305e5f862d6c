/*
 * Provides typed references for the home_template_item_load_more_layout layout. That layout has a
 * LinearLayout root and, below it, three LinearLayouts (htilml_loading_layout,
 * htilml_load_end_layout, htilml_load_fail_layout), three text labels and a progress bar. inflate
 * builds the layout and calls bind, which looks up the seven children by id in a fixed order. bind
 * throws on the first missing child, so a returned binding never holds a null view, and nothing
 * here changes their visibility.
 */
package app.home.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.velmetix.egm_home.R;

public final class HomeTemplateItemLoadMoreLayoutBinding implements ViewBinding {
  @NonNull
  public final LinearLayout root;

  @NonNull
  public final AppCompatTextView loadEndLabel;

  @NonNull
  public final LinearLayout loadEndLayout;

  @NonNull
  public final AppCompatTextView loadFailLabel;

  @NonNull
  public final LinearLayout loadFailLayout;

  @NonNull
  public final LinearLayout loadingLayout;

  @NonNull
  public final ProgressBar loadingProgressBar;

  @NonNull
  public final AppCompatTextView loadingProgressLabel;

  public HomeTemplateItemLoadMoreLayoutBinding(@NonNull LinearLayout root,
      @NonNull AppCompatTextView loadEndLabel, @NonNull LinearLayout loadEndLayout,
      @NonNull AppCompatTextView loadFailLabel, @NonNull LinearLayout loadFailLayout,
      @NonNull LinearLayout loadingLayout, @NonNull ProgressBar loadingProgressBar,
      @NonNull AppCompatTextView loadingProgressLabel) {
    this.root = root;
    this.loadEndLabel = loadEndLabel;
    this.loadEndLayout = loadEndLayout;
    this.loadFailLabel = loadFailLabel;
    this.loadFailLayout = loadFailLayout;
    this.loadingLayout = loadingLayout;
    this.loadingProgressBar = loadingProgressBar;
    this.loadingProgressLabel = loadingProgressLabel;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return root;
  }

  @NonNull
  public static HomeTemplateItemLoadMoreLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static HomeTemplateItemLoadMoreLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is used only to resolve the root's layout params; attaching happens in the next
    // step and needs a non-null parent when attachToParent is true.
    View root = inflater.inflate(R.layout.home_template_item_load_more_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static HomeTemplateItemLoadMoreLayoutBinding bind(@NonNull View rootView) {
    int id;
    // The labeled block is the single failure exit: every lookup records its id first, so breaking
    // out leaves id pointing at the view that was not found.
    missingId: {
      // Order matters for the message: with both htilml_load_end_label and htilml_loading_layout
      // missing, only the label is reported, since it is checked first.
      id = R.id.htilml_load_end_label;
      AppCompatTextView loadEndLabel = (AppCompatTextView) ViewBindings.findChildViewById(rootView, id);
      if (loadEndLabel == null) {
        break missingId;
      }

      id = R.id.htilml_load_end_layout;
      LinearLayout loadEndLayout = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
      if (loadEndLayout == null) {
        break missingId;
      }

      id = R.id.htilml_load_fail_label;
      AppCompatTextView loadFailLabel = (AppCompatTextView) ViewBindings.findChildViewById(rootView, id);
      if (loadFailLabel == null) {
        break missingId;
      }

      id = R.id.htilml_load_fail_layout;
      LinearLayout loadFailLayout = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
      if (loadFailLayout == null) {
        break missingId;
      }

      id = R.id.htilml_loading_layout;
      LinearLayout loadingLayout = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
      if (loadingLayout == null) {
        break missingId;
      }

      id = R.id.htilml_loading_progress_bar;
      // findChildViewById searches only below the root and returns null when no descendant has
      // this id.
      ProgressBar loadingProgressBar = (ProgressBar) ViewBindings.findChildViewById(rootView, id);
      if (loadingProgressBar == null) {
        break missingId;
      }

      id = R.id.htilml_loading_progress_label;
      AppCompatTextView loadingProgressLabel = (AppCompatTextView) ViewBindings.findChildViewById(rootView, id);
      if (loadingProgressLabel == null) {
        break missingId;
      }

      // The root cast requires the layout's top view to be a LinearLayout; otherwise a
      // ClassCastException is thrown.
      return new HomeTemplateItemLoadMoreLayoutBinding((LinearLayout) rootView, loadEndLabel,
          loadEndLayout, loadFailLabel, loadFailLayout, loadingLayout, loadingProgressBar,
          loadingProgressLabel);
    }
    // The full resource name, ending in id/ plus an entry name such as
    // htilml_loading_progress_bar, is appended to the fixed message text.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
