/*
 * Holds a content text, an icon and a state text from the md_develop_state_item layout under a
 * LinearLayout root. inflate creates a standalone root and may add it to parent. bind then finds
 * content, icon and tvState by id, throwing with the name of the first missing id.
 */
package app.develop.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.welvilio.face.develop.R;

import androidx.annotation.Nullable;

public final class StateItemBinding implements ViewBinding {
  @NonNull
  public final LinearLayout root;

  @NonNull
  public final AppCompatTextView content;

  @NonNull
  public final AppCompatImageView icon;

  @NonNull
  public final AppCompatTextView state;

  public StateItemBinding(@NonNull LinearLayout rootView, @NonNull AppCompatTextView content,
      @NonNull AppCompatImageView icon, @NonNull AppCompatTextView tvState) {
    this.root = rootView;
    this.content = content;
    this.icon = icon;
    // The view under id tvState is stored as state.
    this.state = tvState;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return root;
  }

  @NonNull
  public static StateItemBinding bind(@NonNull View rootView) {
    int id;
    // id is assigned before each lookup, so the NullPointerException message names the first of
    // content, icon and tvState that is absent.
    missingId: {
      id = R.id.content;
      AppCompatTextView content = ViewBindings.findChildViewById(rootView, id);
      if (content == null) {
        break missingId;
      }

      id = R.id.icon;
      AppCompatImageView icon = ViewBindings.findChildViewById(rootView, id);
      if (icon == null) {
        break missingId;
      }

      id = R.id.tvState;
      AppCompatTextView tvState = ViewBindings.findChildViewById(rootView, id);
      if (tvState == null) {
        break missingId;
      }

      // The root must be a LinearLayout or this cast throws.
      return new StateItemBinding((LinearLayout) rootView, content, icon, tvState);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }

  @NonNull
  public static StateItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static StateItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attach set to false uses parent only for layout params. addView below then
    // needs parent non-null when attachToParent is true.
    View root = inflater.inflate(R.layout.md_develop_state_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }
}
