/*
 * Gives typed access to the five child views of the home_item_template_view layout, among them an
 * image, like icon and count, a video view and a type icon. An inflate overload creates the
 * layout, and bind resolves each child by id in a fixed order. bind throws with the name of the
 * first view not found, or else builds an immutable binding around the root. getRoot returns the
 * root so callers can use the binding as the item view.
 */
package app.home.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.utils.widget.ImageFilterView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.velmetix.egm_home.R;
import com.dordeno.mobile.engine.view.XYSimpleVideoView;

public final class HomeItemTemplateViewBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout root;

  @NonNull
  public final ImageFilterView hitvImg;

  @NonNull
  public final AppCompatImageView hitvLikeIcon;

  @NonNull
  public final AppCompatTextView hitvLikeNumber;

  /**
   * Typed as XYSimpleVideoView. A view of any other class under itemVideoView would throw
   * ClassCastException in bind rather than being stored.
   */
  @NonNull
  public final XYSimpleVideoView itemVideoView;

  @NonNull
  public final AppCompatImageView ivTemplateType;

  public HomeItemTemplateViewBinding(@NonNull ConstraintLayout root,
      @NonNull ImageFilterView hitvImg, @NonNull AppCompatImageView hitvLikeIcon,
      @NonNull AppCompatTextView hitvLikeNumber, @NonNull XYSimpleVideoView itemVideoView,
      @NonNull AppCompatImageView ivTemplateType) {
    this.root = root;
    this.hitvImg = hitvImg;
    this.hitvLikeIcon = hitvLikeIcon;
    this.hitvLikeNumber = hitvLikeNumber;
    this.itemVideoView = itemVideoView;
    this.ivTemplateType = ivTemplateType;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return root;
  }

  @NonNull
  public static HomeItemTemplateViewBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates without a parent, leaving the root detached and without container layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static HomeItemTemplateViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent is given to the inflater only to derive layout params. The manual addView below is
    // what attaches the view, so attachToParent true with a null parent fails there.
    View root = inflater.inflate(R.layout.home_item_template_view, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static HomeItemTemplateViewBinding bind(@NonNull View rootView) {
    int id;
    // Every step assigns id before searching. When a break exits the block, id identifies the
    // missing view for the message after it.
    missingId: {
      id = R.id.hitv_img;
      ImageFilterView hitvImg = ViewBindings.findChildViewById(rootView, id);
      if (hitvImg == null) {
        break missingId;
      }

      id = R.id.hitv_like_icon;
      AppCompatImageView hitvLikeIcon = ViewBindings.findChildViewById(rootView, id);
      if (hitvLikeIcon == null) {
        break missingId;
      }

      // The ids use snake_case, such as hitv_like_number, while the fields use camelCase. Renaming
      // an id in the layout breaks this lookup, and bind then throws.
      id = R.id.hitv_like_number;
      AppCompatTextView hitvLikeNumber = ViewBindings.findChildViewById(rootView, id);
      if (hitvLikeNumber == null) {
        break missingId;
      }

      id = R.id.itemVideoView;
      XYSimpleVideoView itemVideoView = ViewBindings.findChildViewById(rootView, id);
      if (itemVideoView == null) {
        break missingId;
      }

      id = R.id.ivTemplateType;
      AppCompatImageView ivTemplateType = ViewBindings.findChildViewById(rootView, id);
      if (ivTemplateType == null) {
        break missingId;
      }

      // The root is cast without a check, so the layout's top element has to be a
      // ConstraintLayout.
      return new HomeItemTemplateViewBinding((ConstraintLayout) rootView, hitvImg, hitvLikeIcon,
          hitvLikeNumber, itemVideoView, ivTemplateType);
    }
    String missingId = rootView.getResources().getResourceName(id);
    // Reports the absent view by its resource name inside a NullPointerException.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
