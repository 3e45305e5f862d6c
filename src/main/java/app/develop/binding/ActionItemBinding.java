/*
 * Binds the action item layout to typed fields for its root LinearLayout, three AppCompatTextView
 * children and one AppCompatImageView. The inflate overloads inflate the layout, optionally attach
 * it, and pass the root to bind. bind finds each child by id and either builds the binding or
 * throws, naming the first missing view.
 */
package app.develop.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;

import com.welvilio.face.develop.R;


import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class ActionItemBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final AppCompatTextView content;

  @NonNull
  public final AppCompatTextView currentContent;

  @NonNull
  public final AppCompatImageView icon;

  @NonNull
  public final AppCompatTextView tip;

  public ActionItemBinding(@NonNull LinearLayout rootView, @NonNull AppCompatTextView content,
      @NonNull AppCompatTextView currentContent, @NonNull AppCompatImageView icon,
      @NonNull AppCompatTextView tip) {
    this.rootView = rootView;
    this.content = content;
    this.currentContent = currentContent;
    this.icon = icon;
    this.tip = tip;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActionItemBinding inflate(@NonNull LayoutInflater inflater) {
    // A null parent is safe only because attachToParent is false here, so parent.addView in the
    // overload below is never reached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActionItemBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.md_develop_action_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActionItemBinding bind(@NonNull View rootView) {
    int id;
    // A failed lookup breaks out of this labelled block with id still set to that view's id. For
    // example, if content is found but currentContent is not, the message names currentContent,
    // and icon and tip are never searched.
    missingId: {
      id = R.id.content;
      AppCompatTextView content = (AppCompatTextView) ViewBindings.findChildViewById(rootView, id);
      if (content == null) {
        break missingId;
      }

      id = R.id.currentContent;
      AppCompatTextView currentContent = (AppCompatTextView) ViewBindings.findChildViewById(rootView, id);
      if (currentContent == null) {
        break missingId;
      }

      id = R.id.icon;
      AppCompatImageView icon = (AppCompatImageView) ViewBindings.findChildViewById(rootView, id);
      if (icon == null) {
        break missingId;
      }

      id = R.id.tip;
      AppCompatTextView tip = (AppCompatTextView) ViewBindings.findChildViewById(rootView, id);
      if (tip == null) {
        break missingId;
      }

      // The cast assumes the layout's root is a LinearLayout; any other root type throws
      // ClassCastException.
      return new ActionItemBinding((LinearLayout) rootView, content, currentContent, icon, tip);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
