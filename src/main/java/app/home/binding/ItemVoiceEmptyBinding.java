/*
 * Wraps the empty-state voice item layout, which has no required children, so bind only checks for
 * a null root and casts it to ConstraintLayout.
 */
package app.home.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.velmetix.egm_home.R;

public final class ItemVoiceEmptyBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout root;

  public ItemVoiceEmptyBinding(@NonNull ConstraintLayout root) {
    this.root = root;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return root;
  }

  @NonNull
  public static ItemVoiceEmptyBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemVoiceEmptyBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // inflate still routes through bind, so the null check and the cast apply on every path.
    View root = inflater.inflate(R.layout.item_voice_empty, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemVoiceEmptyBinding bind(@NonNull View rootView) {
    // With no child lookups there is no id to report, so a null root is rejected with the
    // parameter name as the message.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    return new ItemVoiceEmptyBinding((ConstraintLayout) rootView);
  }
}
