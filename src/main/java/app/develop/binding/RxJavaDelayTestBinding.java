/*
 * Wraps the md_develop_rx_java_delay_test layout, which has a LinearLayout root and no child views
 * held here, so bind only checks and casts the root.
 */
package app.develop.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

import com.welvilio.face.develop.R;

import androidx.annotation.Nullable;

public final class RxJavaDelayTestBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  public RxJavaDelayTestBinding(@NonNull LinearLayout rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static RxJavaDelayTestBinding bind(@NonNull View rootView) {
    // The @NonNull annotation is not checked at runtime, so null is rejected explicitly with a
    // NullPointerException.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    return new RxJavaDelayTestBinding((LinearLayout) rootView);
  }

  @NonNull
  public static RxJavaDelayTestBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static RxJavaDelayTestBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated unattached, so parent only gives layout params. attachToParent true with a null
    // parent fails at addView.
    View root = inflater.inflate(R.layout.md_develop_rx_java_delay_test, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }
}
