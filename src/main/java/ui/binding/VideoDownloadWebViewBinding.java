/*
 * Gives typed access to the RelativeLayout root and thirteen children of the
 * edit_layout_video_download_webview_act layout. inflate loads the layout, can attach it to a
 * parent, and hands it to bind. bind finds each child by id in a fixed order and throws at the
 * first one missing, naming it by resource name. The views are held in final fields set once by
 * the constructor.
 */
package ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.velmetix.download.CustomWebView;
import com.velmetix.egm_editor.R;

public final class VideoDownloadWebViewBinding implements ViewBinding {
  @NonNull
  public final RelativeLayout rootView;

  @NonNull
  public final EditText editSearch;

  @NonNull
  public final ImageView ivDelete;

  @NonNull
  public final ImageView ivHome;

  @NonNull
  public final ImageView ivNext;

  @NonNull
  public final ImageView ivPre;

  @NonNull
  public final ImageView ivSearch;

  @NonNull
  public final LinearLayout layoutError;

  @NonNull
  public final LinearLayout layoutNavigation;

  @NonNull
  public final LinearLayout layoutSearch;

  @NonNull
  public final LinearLayout layoutTitle;

  @NonNull
  public final TextView tvRetry;

  @NonNull
  public final TextView tvUse;

  @NonNull
  public final CustomWebView webView;

  /**
   * Assigns each argument unchecked; non-null values come from bind or from callers passing views
   * of the same tree.
   */
  public VideoDownloadWebViewBinding(@NonNull RelativeLayout rootView,
      @NonNull EditText editSearch, @NonNull ImageView ivDelete, @NonNull ImageView ivHome,
      @NonNull ImageView ivNext, @NonNull ImageView ivPre, @NonNull ImageView ivSearch,
      @NonNull LinearLayout layoutError, @NonNull LinearLayout layoutNavigation,
      @NonNull LinearLayout layoutSearch, @NonNull LinearLayout layoutTitle,
      @NonNull TextView tvRetry, @NonNull TextView tvUse, @NonNull CustomWebView webView) {
    this.rootView = rootView;
    this.editSearch = editSearch;
    this.ivDelete = ivDelete;
    this.ivHome = ivHome;
    this.ivNext = ivNext;
    this.ivPre = ivPre;
    this.ivSearch = ivSearch;
    this.layoutError = layoutError;
    this.layoutNavigation = layoutNavigation;
    this.layoutSearch = layoutSearch;
    this.layoutTitle = layoutTitle;
    this.tvRetry = tvRetry;
    this.tvUse = tvUse;
    this.webView = webView;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static VideoDownloadWebViewBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the root's layout_ attributes are not turned into LayoutParams.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static VideoDownloadWebViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only supplies the LayoutParams type here; attaching afterwards keeps root as the
    // inflated layout instead of the parent that an attached inflate would return.
    View root = inflater.inflate(R.layout.edit_layout_video_download_webview_act, parent, false);
    if (attachToParent) {
      // attachToParent true with a null parent throws a NullPointerException from addView.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static VideoDownloadWebViewBinding bind(@NonNull View rootView) {
    // Looks up each required child; the first missing one is reported by its resource name.
    int id;
    // A break exits with id set to the lookup that failed, skipping the return and reaching the
    // error code.
    missingId: {
      // editSearch, ivDelete, ivSearch, layoutSearch and layoutTitle use the same id names as in
      // the VideoDownloadBinding layout; each binding searches only its own root, so the shared
      // ids do not clash.
      id = R.id.editSearch;
      EditText editSearch = ViewBindings.findChildViewById(rootView, id);
      if (editSearch == null) {
        break missingId;
      }

      id = R.id.ivDelete;
      ImageView ivDelete = ViewBindings.findChildViewById(rootView, id);
      if (ivDelete == null) {
        break missingId;
      }

      id = R.id.ivHome;
      ImageView ivHome = ViewBindings.findChildViewById(rootView, id);
      if (ivHome == null) {
        break missingId;
      }

      id = R.id.ivNext;
      ImageView ivNext = ViewBindings.findChildViewById(rootView, id);
      if (ivNext == null) {
        break missingId;
      }

      id = R.id.ivPre;
      ImageView ivPre = ViewBindings.findChildViewById(rootView, id);
      if (ivPre == null) {
        break missingId;
      }

      id = R.id.ivSearch;
      ImageView ivSearch = ViewBindings.findChildViewById(rootView, id);
      if (ivSearch == null) {
        break missingId;
      }

      id = R.id.layoutError;
      LinearLayout layoutError = ViewBindings.findChildViewById(rootView, id);
      if (layoutError == null) {
        break missingId;
      }

      id = R.id.layoutNavigation;
      LinearLayout layoutNavigation = ViewBindings.findChildViewById(rootView, id);
      if (layoutNavigation == null) {
        break missingId;
      }

      id = R.id.layoutSearch;
      LinearLayout layoutSearch = ViewBindings.findChildViewById(rootView, id);
      if (layoutSearch == null) {
        break missingId;
      }

      id = R.id.layoutTitle;
      // Here layoutTitle must be a LinearLayout, unlike the RelativeLayout expected under the same
      // id in the VideoDownloadBinding layout; the wrong class throws ClassCastException at this
      // assignment.
      LinearLayout layoutTitle = ViewBindings.findChildViewById(rootView, id);
      if (layoutTitle == null) {
        break missingId;
      }

      id = R.id.tvRetry;
      TextView tvRetry = ViewBindings.findChildViewById(rootView, id);
      if (tvRetry == null) {
        break missingId;
      }

      id = R.id.tvUse;
      TextView tvUse = ViewBindings.findChildViewById(rootView, id);
      if (tvUse == null) {
        break missingId;
      }

      // webView is looked up last, so it is reported only when every earlier child is present.
      id = R.id.webView;
      CustomWebView webView = ViewBindings.findChildViewById(rootView, id);
      if (webView == null) {
        break missingId;
      }

      // Runs only after all thirteen lookups succeed; the root cast then fails with
      // ClassCastException if the root is not a RelativeLayout.
      return new VideoDownloadWebViewBinding((RelativeLayout) rootView, editSearch, ivDelete,
          ivHome, ivNext, ivPre, ivSearch, layoutError, layoutNavigation, layoutSearch,
          layoutTitle, tvRetry, tvUse, webView);
    }
    // Turns the failing id into its "package:type/entry" name, for example one ending in
    // id/webView, and uses it in the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
