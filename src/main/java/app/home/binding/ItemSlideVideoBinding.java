/*
 * Binds a slide item layout with a ConstraintLayout root, two image views, a title text view and a
 * video view. bind looks the four children up in a fixed order, each id feeding a differently
 * named field, and returns the binding only when all four are present; otherwise it throws with
 * the resource name of the first missing id.
 */
package app.home.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.velmetix.egm_home.R;
import com.dordeno.mobile.engine.view.XYSimpleVideoView;

public final class ItemSlideVideoBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout root;

  /**
   * Filled from R.id.top_shadow, not from an id named image; bind is where the field-to-id mapping
   * lives.
   */
  @NonNull
  public final ImageView image;

  @NonNull
  public final TextView title;

  /**
   * Filled from R.id.viewShadow.
   */
  @NonNull
  public final ImageView shadow;

  /**
   * Filled from R.id.viewVideo; the lookup's generic cast requires the view in the layout to be an
   * XYSimpleVideoView, or a ClassCastException is thrown.
   */
  @NonNull
  public final XYSimpleVideoView video;

  public ItemSlideVideoBinding(@NonNull ConstraintLayout root, @NonNull ImageView image,
      @NonNull TextView title, @NonNull ImageView shadow, @NonNull XYSimpleVideoView video) {
    this.root = root;
    this.image = image;
    this.title = title;
    this.shadow = shadow;
    this.video = video;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return root;
  }

  @NonNull
  public static ItemSlideVideoBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemSlideVideoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.item_slide_video, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemSlideVideoBinding bind(@NonNull View rootView) {
    // id keeps the last looked-up view id so a missing view can be reported by name.
    int id;
    missingId: {
      id = R.id.top_shadow;
      ImageView image = ViewBindings.findChildViewById(rootView, id);
      if (image == null) {
        break missingId;
      }
      id = R.id.tv;
      TextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }
      id = R.id.viewShadow;
      ImageView shadow = ViewBindings.findChildViewById(rootView, id);
      if (shadow == null) {
        break missingId;
      }
      id = R.id.viewVideo;
      XYSimpleVideoView video = ViewBindings.findChildViewById(rootView, id);
      if (video == null) {
        break missingId;
      }

      // Reached only when image, title, shadow and video were all found.
      return new ItemSlideVideoBinding((ConstraintLayout) rootView, image, title, shadow, video);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
