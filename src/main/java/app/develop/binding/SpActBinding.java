/*
 * Wraps the md_develop_sp_act layout, which has a ConstraintLayout root and no child views held
 * here. inflate creates it, optionally attaches it to parent, and bind wraps the root.
 */
package app.develop.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.welvilio.face.develop.R;

import androidx.annotation.Nullable;

public final class SpActBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  public SpActBinding(@NonNull ConstraintLayout rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static SpActBinding bind(@NonNull View rootView) {
    // Null is rejected here because the @NonNull annotation is not enforced at runtime.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    return new SpActBinding((ConstraintLayout) rootView);
  }

  @NonNull
  public static SpActBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SpActBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent gives layout params only. attachToParent true with a null parent fails in addView.
    View root = inflater.inflate(R.layout.md_develop_sp_act, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }
}
