/*
 * Holds a FrameLayout and a Toolbar from the md_develop_fake_layer_act layout under a LinearLayout
 * root. inflate creates that layout, optionally adds it to parent and calls bind. bind looks up fl
 * then toolbar and throws naming the first id not found.
 */
package app.develop.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.Toolbar;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.welvilio.face.develop.R;

import androidx.annotation.Nullable;

public final class MisaToActBinding implements ViewBinding {
  @NonNull
  public final LinearLayout root;

  @NonNull
  public final FrameLayout frameLayout;

  @NonNull
  public final Toolbar toolbar;

  public MisaToActBinding(@NonNull LinearLayout rootView, @NonNull FrameLayout fl,
      @NonNull Toolbar toolbar) {
    this.root = rootView;
    // The FrameLayout found under the fl id is kept as frameLayout.
    this.frameLayout = fl;
    this.toolbar = toolbar;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return root;
  }

  @NonNull
  public static MisaToActBinding bind(@NonNull View rootView) {
    int id;
    // id is overwritten before each lookup, so if both fl and toolbar are absent only fl is named
    // in the message.
    missingId: {
      id = R.id.fl;
      FrameLayout fl = ViewBindings.findChildViewById(rootView, id);
      if (fl == null) {
        break missingId;
      }

      id = R.id.toolbar;
      Toolbar toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      // The root must be a LinearLayout, otherwise this cast throws ClassCastException.
      return new MisaToActBinding((LinearLayout) rootView, fl, toolbar);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }

  @NonNull
  public static MisaToActBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static MisaToActBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated without attaching, so parent only supplies layout params. attachToParent true then
    // calls addView, which needs a non-null parent.
    View root = inflater.inflate(R.layout.md_develop_fake_layer_act, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }
}
