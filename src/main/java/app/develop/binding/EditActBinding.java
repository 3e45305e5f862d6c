/*
 * Wraps the md_develop_edit_act layout, whose root is a ConstraintLayout and whose children get no
 * fields, so binding needs no id lookups.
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

public final class EditActBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  public EditActBinding(@NonNull ConstraintLayout rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static EditActBinding bind(@NonNull View rootView) {
    // The @NonNull annotation is not enforced at runtime, so a null root is rejected here with a
    // NullPointerException naming the argument.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // A root of any type other than ConstraintLayout fails this cast with ClassCastException.
    return new EditActBinding((ConstraintLayout) rootView);
  }

  @NonNull
  public static EditActBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static EditActBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.md_develop_edit_act, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }
}
