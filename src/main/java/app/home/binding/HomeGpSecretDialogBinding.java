/*
 * Binds a dialog layout made of a LinearLayout root, an agree text view, a disagree text view and
 * a WebView. bind reuses the root as content, then looks up the three children in order and throws
 * with the resource name of the first one that is missing; both inflate overloads funnel through
 * the same path.
 */
package app.home.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.velmetix.egm_home.R;

public final class HomeGpSecretDialogBinding implements ViewBinding {
  @NonNull
  public final LinearLayout root;

  @NonNull
  public final LinearLayout content;

  /**
   * agree is a plain TextView while disagree is an AppCompatTextView; the generic lookup casts to
   * each declared type, so a view of a different class in the layout throws ClassCastException at
   * its lookup.
   */
  @NonNull
  public final TextView agree;

  @NonNull
  public final AppCompatTextView disagree;

  @NonNull
  public final WebView webView;

  public HomeGpSecretDialogBinding(@NonNull LinearLayout root, @NonNull LinearLayout content,
      @NonNull TextView agree, @NonNull AppCompatTextView disagree, @NonNull WebView webView) {
    this.root = root;
    this.content = content;
    this.agree = agree;
    this.disagree = disagree;
    this.webView = webView;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return root;
  }

  @NonNull
  public static HomeGpSecretDialogBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static HomeGpSecretDialogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.home_gp_sercet_dialog, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static HomeGpSecretDialogBinding bind(@NonNull View rootView) {
    // id keeps the last looked-up view id so a missing view can be reported by name.
    int id;
    missingId: {
      // content is taken from rootView before the lookups, so it is the same LinearLayout later
      // stored as root.
      LinearLayout content = (LinearLayout) rootView;
      id = R.id.tvAgree;
      TextView agree = ViewBindings.findChildViewById(rootView, id);
      if (agree == null) {
        break missingId;
      }
      id = R.id.tvDisAgree;
      AppCompatTextView disagree = ViewBindings.findChildViewById(rootView, id);
      if (disagree == null) {
        break missingId;
      }
      id = R.id.webView;
      // The WebView is required like the other children; if it is absent, id is left at
      // R.id.webView and that name appears in the message.
      WebView webView = ViewBindings.findChildViewById(rootView, id);
      if (webView == null) {
        break missingId;
      }

      return new HomeGpSecretDialogBinding((LinearLayout) rootView, content, agree, disagree,
          webView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
