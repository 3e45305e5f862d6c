/*
 * Holds typed references to the content text, icon, switch and tip views of the
 * md_develop_check_item layout. inflateInto inflates the layout straight into a parent and then
 * binds against that parent, so the parent becomes root. bind looks up each child by id under the
 * given root and throws if any one is absent.
 */
package app.develop.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.SwitchCompat;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.welvilio.face.develop.R;

import java.util.Objects;

public final class CheckItemBinding implements ViewBinding {
  /**
   * root is the view that bind searched. After inflateInto it is the caller's parent, not a view
   * created from the layout.
   */
  @NonNull
  public final View root;

  @NonNull
  public final AppCompatTextView content;

  @NonNull
  public final AppCompatImageView icon;

  @NonNull
  public final SwitchCompat switchView;

  @NonNull
  public final AppCompatTextView tip;

  public CheckItemBinding(@NonNull View rootView, @NonNull AppCompatTextView content,
      @NonNull AppCompatImageView icon, @NonNull SwitchCompat sw,
      @NonNull AppCompatTextView tip) {
    this.root = rootView;
    this.content = content;
    this.icon = icon;
    this.switchView = sw;
    this.tip = tip;
  }

  @Override
  @NonNull
  public View getRoot() {
    return root;
  }

  @NonNull
  public static CheckItemBinding bind(@NonNull View rootView) {
    // id is set before each lookup, so the exception below names the view whose lookup failed.
    // Lookups run content, icon, sw, tip, so only the first missing view is reported.
    int id;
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

      id = R.id.sw;
      SwitchCompat sw = ViewBindings.findChildViewById(rootView, id);
      if (sw == null) {
        break missingId;
      }

      id = R.id.tip;
      AppCompatTextView tip = ViewBindings.findChildViewById(rootView, id);
      if (tip == null) {
        break missingId;
      }

      return new CheckItemBinding(rootView, content, icon, sw, tip);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }

  @NonNull
  public static CheckItemBinding inflateInto(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent) {
    Objects.requireNonNull(parent, "parent");

    inflater.inflate(R.layout.md_develop_check_item, parent);

    return CheckItemBinding.bind(parent);
  }
}
