/*
 * Binds the home screen layout to typed fields covering the banner, credit, draft, setting and VIP
 * images, the empty and button areas, the new photo and new video entries, a RecyclerView and two
 * texts. inflate overloads create the view tree detached, optionally add it to a parent, and pass
 * the root to bind. bind resolves thirteen children in a fixed order and stops at the first
 * missing one, throwing a NullPointerException whose message carries that view's resource name. A
 * successful bind therefore yields an instance whose every field is non-null and points into that
 * one view tree. The root itself is exposed through getRoot and the public rootView field.
 */
package app.home.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.velmetix.egm_home.R;

/**
 * Instances hold the views only; they keep no state of their own, and the fields are final and set
 * once by the constructor.
 */
public final class HomeActivityBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final ImageView bannerImage;

  @NonNull
  public final RelativeLayout buttonLayout;

  @NonNull
  public final TextView creditNumText;

  @NonNull
  public final ImageView creditImage;

  @NonNull
  public final AppCompatImageView draftImage;

  @NonNull
  public final RelativeLayout emptyLayout;

  @NonNull
  public final View maskBottomView;

  @NonNull
  public final LinearLayout newPhotoLayout;

  @NonNull
  public final LinearLayout newVideoLayout;

  @NonNull
  public final RecyclerView recyclerView;

  @NonNull
  public final AppCompatImageView settingImage;

  @NonNull
  public final TextView titleText;

  @NonNull
  public final AppCompatImageView vipImage;

  /**
   * The argument order (images, mask view, layouts, RecyclerView, texts) differs from the field
   * order, and bind relies on this exact sequence when it builds the instance.
   */
  public HomeActivityBinding(@NonNull ConstraintLayout rootView, @NonNull ImageView bannerImage,
      @NonNull ImageView creditImage, @NonNull AppCompatImageView draftImage,
      @NonNull View maskBottomView, @NonNull AppCompatImageView settingImage,
      @NonNull AppCompatImageView vipImage, @NonNull RelativeLayout buttonLayout,
      @NonNull RelativeLayout emptyLayout, @NonNull LinearLayout newPhotoLayout,
      @NonNull LinearLayout newVideoLayout, @NonNull RecyclerView recyclerView,
      @NonNull TextView creditNumText, @NonNull TextView titleText) {
    this.rootView = rootView;
    this.bannerImage = bannerImage;
    this.buttonLayout = buttonLayout;
    this.creditNumText = creditNumText;
    this.creditImage = creditImage;
    this.draftImage = draftImage;
    this.emptyLayout = emptyLayout;
    this.maskBottomView = maskBottomView;
    this.newPhotoLayout = newPhotoLayout;
    this.newVideoLayout = newVideoLayout;
    this.recyclerView = recyclerView;
    this.settingImage = settingImage;
    this.titleText = titleText;
    this.vipImage = vipImage;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    // Returns the ConstraintLayout that bind cast from its argument, suitable as an activity
    // content view.
    return rootView;
  }

  @NonNull
  public static HomeActivityBinding inflate(@NonNull LayoutInflater inflater) {
    // With a null parent and no attaching, the caller must add the returned root somewhere itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static HomeActivityBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attaching is left to the check below so that bind gets the inflated root and not the parent
    // that an attaching inflate would return.
    View root = inflater.inflate(R.layout.home_activity_layout, parent, false);
    // A true flag requires a non-null parent, otherwise addView throws NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static HomeActivityBinding bind(@NonNull View rootView) {
    int id;
    // Every lookup writes its id before searching; a break leaves id on the first absent child,
    // e.g. R.id.ivSetting if the four views before it were all found.
    missingId: {
      id = R.id.ivBanner;
      ImageView bannerImage = ViewBindings.findChildViewById(rootView, id);
      if (bannerImage == null) {
        break missingId;
      }

      id = R.id.ivCredit;
      ImageView creditImage = ViewBindings.findChildViewById(rootView, id);
      if (creditImage == null) {
        break missingId;
      }

      id = R.id.ivDraft;
      // The generic lookup casts to the declared type, so a view with this id that is not an
      // AppCompatImageView throws ClassCastException instead of reaching the missing-id path.
      AppCompatImageView draftImage = ViewBindings.findChildViewById(rootView, id);
      if (draftImage == null) {
        break missingId;
      }

      id = R.id.ivMaskBottom;
      // Declared as a plain View, so any view type carrying this id is accepted.
      View maskBottomView = ViewBindings.findChildViewById(rootView, id);
      if (maskBottomView == null) {
        break missingId;
      }

      id = R.id.ivSetting;
      AppCompatImageView settingImage = ViewBindings.findChildViewById(rootView, id);
      if (settingImage == null) {
        break missingId;
      }

      id = R.id.ivVip;
      AppCompatImageView vipImage = ViewBindings.findChildViewById(rootView, id);
      if (vipImage == null) {
        break missingId;
      }

      id = R.id.layoutButton;
      RelativeLayout buttonLayout = ViewBindings.findChildViewById(rootView, id);
      if (buttonLayout == null) {
        break missingId;
      }

      id = R.id.layoutEmpty;
      RelativeLayout emptyLayout = ViewBindings.findChildViewById(rootView, id);
      if (emptyLayout == null) {
        break missingId;
      }

      id = R.id.layoutNewPhoto;
      LinearLayout newPhotoLayout = ViewBindings.findChildViewById(rootView, id);
      if (newPhotoLayout == null) {
        break missingId;
      }

      id = R.id.layoutNewVideo;
      LinearLayout newVideoLayout = ViewBindings.findChildViewById(rootView, id);
      if (newVideoLayout == null) {
        break missingId;
      }

      id = R.id.recyclerView;
      // Only the view is bound here; adapter and layout manager must be set on it elsewhere before
      // items can show.
      RecyclerView recyclerView = ViewBindings.findChildViewById(rootView, id);
      if (recyclerView == null) {
        break missingId;
      }

      id = R.id.tvCreditNum;
      TextView creditNumText = ViewBindings.findChildViewById(rootView, id);
      if (creditNumText == null) {
        break missingId;
      }

      id = R.id.tvTitle;
      TextView titleText = ViewBindings.findChildViewById(rootView, id);
      if (titleText == null) {
        break missingId;
      }

      // The root must be a ConstraintLayout, or this cast throws ClassCastException.
      return new HomeActivityBinding((ConstraintLayout) rootView, bannerImage, creditImage,
          draftImage, maskBottomView, settingImage, vipImage, buttonLayout, emptyLayout,
          newPhotoLayout, newVideoLayout, recyclerView, creditNumText, titleText);
    }
    // getResourceName maps the recorded id to package:type/name for a readable failure message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
