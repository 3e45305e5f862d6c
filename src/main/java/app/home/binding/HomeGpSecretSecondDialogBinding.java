/*
 * Binds a dialog layout with a LinearLayout root, exposed also as content, and two text views
 * found under R.id.tvAgree and R.id.tvExit. bind checks them in that order and throws naming the
 * first missing id; otherwise it returns a binding whose fields all come from the one rootView.
 */
package app.home.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.velmetix.egm_home.R;

public final class HomeGpSecretSecondDialogBinding implements ViewBinding {
  @NonNull
  public final LinearLayout root;

  @NonNull
  public final LinearLayout content;

  /**
   * Uses the same id name, tvAgree, as the other dialog binding, but each bind searches only under
   * its own rootView, so the two lookups do not collide.
   */
  @NonNull
  public final TextView agree;

  @NonNull
  public final AppCompatTextView exit;

  public HomeGpSecretSecondDialogBinding(@NonNull LinearLayout root,
      @NonNull LinearLayout content, @NonNull TextView agree, @NonNull AppCompatTextView exit) {
    this.root = root;
    this.content = content;
    this.agree = agree;
    this.exit = exit;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return root;
  }

  @NonNull
  public static HomeGpSecretSecondDialogBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static HomeGpSecretSecondDialogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.home_gp_sercet_second_dialog, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static HomeGpSecretSecondDialogBinding bind(@NonNull View rootView) {
    // id keeps the last looked-up view id so a missing view can be reported by name.
    int id;
    missingId: {
      // Cast before the lookups; a root of another class ends in ClassCastException rather than
      // the missing-view message.
      LinearLayout content = (LinearLayout) rootView;
      id = R.id.tvAgree;
      TextView agree = ViewBindings.findChildViewById(rootView, id);
      if (agree == null) {
        break missingId;
      }
      id = R.id.tvExit;
      AppCompatTextView exit = ViewBindings.findChildViewById(rootView, id);
      if (exit == null) {
        break missingId;
      }

      return new HomeGpSecretSecondDialogBinding((LinearLayout) rootView, content, agree, exit);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
