/*
 * Binds the customer_notitfication_layout layout: a LinearLayout root holding an icon and two text
 * views named text and title. The inflate overloads build the tree from the layout resource and
 * give its root to bind. bind finds all three children by id and constructs the binding. If one
 * child is missing, bind throws with that child's resource name.
 */
package ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import androidx.annotation.Nullable;

import com.velmetix.egm_editor.R;

/**
 * A view binding for the R.layout.customer_notitfication_layout layout.
 */
public final class NotificationBinding implements ViewBinding {
  @NonNull
  public final LinearLayout root;

  @NonNull
  public final ImageView icon;

  @NonNull
  public final TextView text;

  @NonNull
  public final TextView title;

  public NotificationBinding(@NonNull LinearLayout rootView, @NonNull ImageView icon,
      @NonNull TextView text, @NonNull TextView title) {
    this.root = rootView;
    this.icon = icon;
    this.text = text;
    this.title = title;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return root;
  }

  /**
   * Searches for icon, then text, then title. If both icon and title are missing, the exception
   * names icon because it is checked first.
   */
  @NonNull
  public static NotificationBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first child view that is missing.
    int id;
    // Before each search, id is set to the id being looked up, so a break leaves it pointing at
    // the view that was not found.
    missingId: {
      id = R.id.icon;
      ImageView icon = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (icon == null) {
        break missingId;
      }

      id = R.id.text;
      TextView text = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (text == null) {
        break missingId;
      }

      id = R.id.title;
      TextView title = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      // The LinearLayout cast runs only once all three children are found. A different root class
      // throws ClassCastException here.
      return new NotificationBinding((LinearLayout) rootView, icon, text, title);
    }
    // Resolves the failed id to its resource name for the NullPointerException message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }

  @NonNull
  public static NotificationBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * Inflates detached so that the layout root is returned, then adds it to parent only when
   * attachToParent is true. That case needs a non-null parent.
   */
  @NonNull
  public static NotificationBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.customer_notitfication_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

}
