/*
 * Holds the title text and its containing LinearLayout from the md_develop_group_item layout.
 * inflateInto inflates the layout directly into parent and binds against parent. As a result, root
 * is the parent and the two children are looked up among everything parent holds.
 */
package app.develop.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.welvilio.face.develop.R;

import java.util.Objects;

public final class GroupItemBinding implements ViewBinding {
  @NonNull
  public final View root;

  @NonNull
  public final AppCompatTextView title;

  @NonNull
  public final LinearLayout titleContent;

  public GroupItemBinding(@NonNull View rootView, @NonNull AppCompatTextView title,
      @NonNull LinearLayout titleContent) {
    this.root = rootView;
    this.title = title;
    this.titleContent = titleContent;
  }

  @Override
  @NonNull
  public View getRoot() {
    return root;
  }

  @NonNull
  public static GroupItemBinding bind(@NonNull View rootView) {
    // id tracks the lookup in progress, so the exception names the first missing view, checking
    // title before title_content.
    int id;
    missingId: {
      id = R.id.title;
      AppCompatTextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      id = R.id.title_content;
      LinearLayout titleContent = ViewBindings.findChildViewById(rootView, id);
      if (titleContent == null) {
        break missingId;
      }

      return new GroupItemBinding(rootView, title, titleContent);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }

  @NonNull
  public static GroupItemBinding inflateInto(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent) {
    Objects.requireNonNull(parent, "parent");

    // With a non-null parent and no flag, the inflater attaches the layout's views to parent,
    // which is why bind is given parent rather than the value this call returns.
    inflater.inflate(R.layout.md_develop_group_item, parent);

    return GroupItemBinding.bind(parent);
  }
}
