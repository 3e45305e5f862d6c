/*
 * Holds four views of the md_develop_single_select_item layout: a content text, an icon, a
 * selected-value text and a tip. inflateInto inflates the layout straight into parent and binds
 * against parent, so root is that parent and each child is found among everything parent holds.
 * bind throws naming the first id missing.
 */
package app.develop.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.welvilio.face.develop.R;

import java.util.Objects;

public final class SingleSelectItemBinding implements ViewBinding {
  /**
   * root is whatever view bind searched. After inflateInto it is the caller's parent, not a view
   * created from the layout.
   */
  @NonNull
  public final View root;

  @NonNull
  public final AppCompatTextView content;

  @NonNull
  public final AppCompatImageView icon;

  @NonNull
  public final AppCompatTextView selectValue;

  @NonNull
  public final AppCompatTextView tip;

  public SingleSelectItemBinding(@NonNull View rootView, @NonNull AppCompatTextView content,
      @NonNull AppCompatImageView icon, @NonNull AppCompatTextView selectValue,
      @NonNull AppCompatTextView tip) {
    this.root = rootView;
    this.content = content;
    this.icon = icon;
    this.selectValue = selectValue;
    this.tip = tip;
  }

  @Override
  @NonNull
  public View getRoot() {
    return root;
  }

  @NonNull
  public static SingleSelectItemBinding bind(@NonNull View rootView) {
    int id;
    // Lookups run content, icon, selectValue, tip. id is set before each one, so the failure
    // message names the view that was missing.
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

      id = R.id.selectValue;
      AppCompatTextView selectValue = ViewBindings.findChildViewById(rootView, id);
      if (selectValue == null) {
        break missingId;
      }

      id = R.id.tip;
      AppCompatTextView tip = ViewBindings.findChildViewById(rootView, id);
      if (tip == null) {
        break missingId;
      }

      return new SingleSelectItemBinding(rootView, content, icon, selectValue, tip);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }

  @NonNull
  public static SingleSelectItemBinding inflateInto(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent) {
    // Checked explicitly because the annotation does not stop a null parent at runtime. A null
    // parent would leave the inflated views unattached and give bind nothing to search.
    Objects.requireNonNull(parent, "parent");

    inflater.inflate(R.layout.md_develop_single_select_item, parent);

    return SingleSelectItemBinding.bind(parent);
  }
}
