/*
 * Binds one menu row layout, R.layout.base_menu_dialog1_item: a LinearLayout root with a text view
 * at R.id.tv and a plain View at R.id.view_line_top. bind checks them in that order and throws
 * NullPointerException naming the first id it cannot find. The inflate methods inflate without
 * attaching, add the row to the parent on request, and then call bind.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatTextView;

import com.welvilio.face.base.R;

import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class MenuItemBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  /**
   * Looked up by R.id.tv, not by an id matching this field's name.
   */
  @NonNull
  public final AppCompatTextView textView;

  /**
   * Held as a plain View, so bind applies no cast to it.
   */
  @NonNull
  public final View lineTop;

  public MenuItemBinding(@NonNull LinearLayout rootView, @NonNull AppCompatTextView textView,
      @NonNull View lineTop) {
    this.rootView = rootView;
    this.textView = textView;
    this.lineTop = lineTop;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static MenuItemBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.tv;
      AppCompatTextView textView = (AppCompatTextView) ViewBindings.findChildViewById(rootView, id);
      if (textView == null) {
        break missingId;
      }

      // Reached only once the text view has been found; if both views are absent, the message
      // names R.id.tv.
      id = R.id.view_line_top;
      View lineTop = ViewBindings.findChildViewById(rootView, id);
      if (lineTop == null) {
        break missingId;
      }

      return new MenuItemBinding((LinearLayout) rootView, textView, lineTop);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }

  @NonNull
  public static MenuItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * parent must be non-null when attachToParent is true, because addView is called on it.
   */
  @NonNull
  public static MenuItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.base_menu_dialog1_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }
}
