/*
 * Gives typed access to the bottom dialog layout, that is its root FrameLayout and the
 * RelativeLayout that holds the content. Both inflate overloads build the view tree from
 * qv_fbk_bottom_dialog_layout and pass it to bind. bind does the one required lookup, and it can
 * also be called on a tree inflated somewhere else.
 */
package feedback.ui;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

import com.dordeno.moblie.component.feedback.R;

import androidx.annotation.Nullable;

public final class BottomDialogBinding implements ViewBinding {
  @NonNull
  public final FrameLayout root;

  @NonNull
  public final RelativeLayout layoutContent;

  public BottomDialogBinding(@NonNull FrameLayout root, @NonNull RelativeLayout layoutContent) {
    this.root = root;
    this.layoutContent = layoutContent;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return root;
  }

  @NonNull
  public static BottomDialogBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static BottomDialogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The tree is inflated against parent without being attached, so the root gets layout
    // parameters that suit that parent. It is added to parent only when attachToParent is true,
    // and in that case parent must not be null.
    View root = inflater.inflate(R.layout.qv_fbk_bottom_dialog_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static BottomDialogBinding bind(@NonNull View rootView) {
    RelativeLayout layoutContent = rootView.findViewById(R.id.layoutContent);
    if (layoutContent == null) {
      // This is the only required child. The message carries its id name, so the exception reads
      // "Missing required view with ID: layoutContent".
      throw new NullPointerException("Missing required view with ID: ".concat("layoutContent"));
    }
    return new BottomDialogBinding((FrameLayout) rootView, layoutContent);
  }
}
