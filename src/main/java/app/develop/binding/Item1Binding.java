/*
 * Holds an ImageView and a text view from the md_develop_item1 layout under a LinearLayout root.
 * inflate creates the layout, optionally attaches it, and calls bind. bind looks up iv then tv by
 * id and fails with the name of the first one it cannot find.
 */
package app.develop.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.welvilio.face.develop.R;

import androidx.annotation.Nullable;

public final class Item1Binding implements ViewBinding {
  @NonNull
  public final LinearLayout root;

  @NonNull
  public final ImageView image;

  @NonNull
  public final AppCompatTextView text;

  public Item1Binding(@NonNull LinearLayout rootView, @NonNull ImageView iv,
      @NonNull AppCompatTextView tv) {
    this.root = rootView;
    this.image = iv;
    this.text = tv;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return root;
  }

  @NonNull
  public static Item1Binding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.iv;
      ImageView iv = ViewBindings.findChildViewById(rootView, id);
      if (iv == null) {
        break missingId;
      }

      id = R.id.tv;
      AppCompatTextView tv = ViewBindings.findChildViewById(rootView, id);
      if (tv == null) {
        break missingId;
      }

      // The looked-up views are stored under other names: iv becomes image and tv becomes text.
      // The root must be a LinearLayout or the cast throws.
      return new Item1Binding((LinearLayout) rootView, iv, tv);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }

  @NonNull
  public static Item1Binding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static Item1Binding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    // parent is used only for layout params here. When attachToParent is true the root is added
    // afterwards, so parent must not be null in that case.
    View root = inflater.inflate(R.layout.md_develop_item1, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }
}
