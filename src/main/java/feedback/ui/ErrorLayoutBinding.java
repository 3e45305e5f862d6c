/*
 * A view binding for the error layout: inflate creates the layout's root and passes it to bind,
 * which wraps it after checking that the root is a ConstraintLayout.
 */
package feedback.ui;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.dordeno.moblie.component.feedback.R;

import androidx.annotation.Nullable;

/**
 * Holds the error view that the chat detail screen includes as layoutError; callers use only its
 * root.
 */
public final class ErrorLayoutBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout root;

  public ErrorLayoutBinding(@NonNull ConstraintLayout root) {
    this.root = root;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return root;
  }

  @NonNull
  public static ErrorLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates with attachToParent false so layout params come from parent, and the view is added
    // only below when asked; attachToParent true needs a non-null parent.
    View root = inflater.inflate(R.layout.qv_fbk_error_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ErrorLayoutBinding bind(@NonNull View rootView) {
    // A root of any other type, and a null root, fails here with NullPointerException naming
    // rootView.
    if (!(rootView instanceof ConstraintLayout)) {
      throw new NullPointerException("rootView");
    }
    return new ErrorLayoutBinding((ConstraintLayout) rootView);
  }
}
