/*
 * Binds a voice list item layout: a ConstraintLayout root holding a background view, delete,
 * source and vip image views, a select view and a StrokeTextView title. bind resolves the six
 * children in the id order bg, iv_delete, iv_select, iv_src, iv_vip, tv_title, and throws with the
 * first missing id's resource name; inflate creates the layout and passes its root to bind.
 */
package app.home.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.velmetix.egm_home.R;
import com.velmetix.egm_home.voice.StrokeTextView;

public final class ItemVoiceBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout root;

  /**
   * background and select are typed as plain View, so any widget class under those ids satisfies
   * bind.
   */
  @NonNull
  public final View background;

  @NonNull
  public final ImageView delete;

  @NonNull
  public final View select;

  @NonNull
  public final ImageView source;

  @NonNull
  public final ImageView vip;

  /**
   * A plain TextView under R.id.tv_title would fail the lookup's cast to StrokeTextView with
   * ClassCastException.
   */
  @NonNull
  public final StrokeTextView title;

  public ItemVoiceBinding(@NonNull ConstraintLayout root, @NonNull View background,
      @NonNull ImageView delete, @NonNull View select, @NonNull ImageView source,
      @NonNull ImageView vip, @NonNull StrokeTextView title) {
    this.root = root;
    this.background = background;
    this.delete = delete;
    this.select = select;
    this.source = source;
    this.vip = vip;
    this.title = title;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return root;
  }

  @NonNull
  public static ItemVoiceBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemVoiceBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.item_voice, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemVoiceBinding bind(@NonNull View rootView) {
    // id keeps the last looked-up view id so a missing view can be reported by name.
    int id;
    // Lookups run top to bottom and each sets id first; for example, with iv_vip missing, bg
    // through iv_src succeed, the break fires with id equal to R.id.iv_vip, and that name appears
    // in the message.
    missingId: {
      id = R.id.bg;
      View background = ViewBindings.findChildViewById(rootView, id);
      if (background == null) {
        break missingId;
      }
      id = R.id.iv_delete;
      ImageView delete = ViewBindings.findChildViewById(rootView, id);
      if (delete == null) {
        break missingId;
      }
      id = R.id.iv_select;
      View select = ViewBindings.findChildViewById(rootView, id);
      if (select == null) {
        break missingId;
      }
      id = R.id.iv_src;
      ImageView source = ViewBindings.findChildViewById(rootView, id);
      if (source == null) {
        break missingId;
      }
      id = R.id.iv_vip;
      ImageView vip = ViewBindings.findChildViewById(rootView, id);
      if (vip == null) {
        break missingId;
      }
      id = R.id.tv_title;
      StrokeTextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      return new ItemVoiceBinding((ConstraintLayout) rootView, background, delete, select, source,
          vip, title);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
