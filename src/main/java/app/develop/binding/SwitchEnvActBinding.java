/*
 * Holds the Toolbar of the md_develop_switch_env_act layout under a LinearLayout root. inflate
 * creates the layout, optionally adds it to parent, and calls bind. bind finds the toolbar by id
 * and throws naming it if absent.
 */
package app.develop.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.Toolbar;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.welvilio.face.develop.R;

import androidx.annotation.Nullable;

public final class SwitchEnvActBinding implements ViewBinding {
  @NonNull
  public final LinearLayout root;

  @NonNull
  public final Toolbar toolbar;

  public SwitchEnvActBinding(@NonNull LinearLayout rootView, @NonNull Toolbar toolbar) {
    this.root = rootView;
    this.toolbar = toolbar;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return root;
  }

  @NonNull
  public static SwitchEnvActBinding bind(@NonNull View rootView) {
    int id;
    // With a single lookup, the only id the exception can name is toolbar.
    missingId: {
      id = R.id.toolbar;
      Toolbar toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      // A root that is not a LinearLayout makes this cast throw.
      return new SwitchEnvActBinding((LinearLayout) rootView, toolbar);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }

  @NonNull
  public static SwitchEnvActBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SwitchEnvActBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToParent true needs a non-null parent, since addView is called on it after inflating
    // unattached.
    View root = inflater.inflate(R.layout.md_develop_switch_env_act, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }
}
