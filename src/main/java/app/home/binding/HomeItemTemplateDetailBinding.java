/*
 * Gives typed access to the fourteen child views of the home_item_template_detail layout. These
 * views come from the platform, AppCompat, ConstraintLayout utilities, Lottie and
 * XYSimpleVideoView. An inflate overload creates the layout, and bind resolves every child by id
 * in a fixed order. bind fails with the name of the first missing view, or else builds the binding
 * through the constructor. Because all fields are final, the binding never changes after bind
 * returns. Callers keep it alongside the inflated root, which getRoot exposes.
 */
package app.home.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.utils.widget.ImageFilterView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.airbnb.lottie.LottieAnimationView;
import com.velmetix.egm_home.R;
import com.dordeno.mobile.engine.view.XYSimpleVideoView;

public final class HomeItemTemplateDetailBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout root;

  @NonNull
  public final ImageView ivAvatar;

  @NonNull
  public final ImageFilterView ivBackground;

  @NonNull
  public final AppCompatImageView ivLike;

  @NonNull
  public final AppCompatImageView ivPlay;

  @NonNull
  public final ImageView ivShadowBottom;

  @NonNull
  public final ImageView ivShadowTop;

  @NonNull
  public final ImageView ivShare;

  @NonNull
  public final LinearLayout layoutShare;

  @NonNull
  public final LottieAnimationView lottieLoading;

  @NonNull
  public final ProgressBar progressBar;

  @NonNull
  public final TextView tvCreatorName;

  @NonNull
  public final TextView tvDownload;

  @NonNull
  public final AppCompatTextView tvLike;

  @NonNull
  public final XYSimpleVideoView videoView;

  /**
   * The constructor stores its arguments without checks, in the same order as the fields. Code
   * that calls it directly, rather than through bind, must supply non-null views of the declared
   * types.
   */
  public HomeItemTemplateDetailBinding(@NonNull ConstraintLayout root, @NonNull ImageView ivAvatar,
      @NonNull ImageFilterView ivBackground, @NonNull AppCompatImageView ivLike,
      @NonNull AppCompatImageView ivPlay, @NonNull ImageView ivShadowBottom,
      @NonNull ImageView ivShadowTop, @NonNull ImageView ivShare, @NonNull LinearLayout layoutShare,
      @NonNull LottieAnimationView lottieLoading, @NonNull ProgressBar progressBar,
      @NonNull TextView tvCreatorName, @NonNull TextView tvDownload,
      @NonNull AppCompatTextView tvLike, @NonNull XYSimpleVideoView videoView) {
    this.root = root;
    this.ivAvatar = ivAvatar;
    this.ivBackground = ivBackground;
    this.ivLike = ivLike;
    this.ivPlay = ivPlay;
    this.ivShadowBottom = ivShadowBottom;
    this.ivShadowTop = ivShadowTop;
    this.ivShare = ivShare;
    this.layoutShare = layoutShare;
    this.lottieLoading = lottieLoading;
    this.progressBar = progressBar;
    this.tvCreatorName = tvCreatorName;
    this.tvDownload = tvDownload;
    this.tvLike = tvLike;
    this.videoView = videoView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return root;
  }

  @NonNull
  public static HomeItemTemplateDetailBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates without a parent. The root gets no container layout params and stays detached until
    // the caller adds it somewhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static HomeItemTemplateDetailBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater receives parent only so it can build layout params. The false flag keeps it
    // detached, and the explicit addView below attaches it when requested, which then needs a
    // non-null parent.
    View root = inflater.inflate(R.layout.home_item_template_detail, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static HomeItemTemplateDetailBinding bind(@NonNull View rootView) {
    int id;
    // The label marks a block that a break can leave early. Because id is assigned before each
    // search, leaving the block keeps the id of the view that was not found, and the error path
    // after the block reports it.
    missingId: {
      id = R.id.ivAvatar;
      ImageView ivAvatar = ViewBindings.findChildViewById(rootView, id);
      if (ivAvatar == null) {
        break missingId;
      }

      id = R.id.ivBackground;
      ImageFilterView ivBackground = ViewBindings.findChildViewById(rootView, id);
      if (ivBackground == null) {
        break missingId;
      }

      id = R.id.ivLike;
      // findChildViewById is generic, so the target type is inferred from this declaration. A view
      // of another class under this id would throw ClassCastException at this assignment rather
      // than returning null.
      AppCompatImageView ivLike = ViewBindings.findChildViewById(rootView, id);
      if (ivLike == null) {
        break missingId;
      }

      id = R.id.ivPlay;
      AppCompatImageView ivPlay = ViewBindings.findChildViewById(rootView, id);
      if (ivPlay == null) {
        break missingId;
      }

      id = R.id.ivShadowBottom;
      ImageView ivShadowBottom = ViewBindings.findChildViewById(rootView, id);
      if (ivShadowBottom == null) {
        break missingId;
      }

      id = R.id.ivShadowTop;
      ImageView ivShadowTop = ViewBindings.findChildViewById(rootView, id);
      if (ivShadowTop == null) {
        break missingId;
      }

      id = R.id.ivShare;
      ImageView ivShare = ViewBindings.findChildViewById(rootView, id);
      if (ivShare == null) {
        break missingId;
      }

      id = R.id.layoutShare;
      LinearLayout layoutShare = ViewBindings.findChildViewById(rootView, id);
      if (layoutShare == null) {
        break missingId;
      }

      id = R.id.lottieLoading;
      LottieAnimationView lottieLoading = ViewBindings.findChildViewById(rootView, id);
      if (lottieLoading == null) {
        break missingId;
      }

      // The layout id is progress_bar while the field is progressBar, so the id used in the layout
      // must stay progress_bar for this lookup to succeed.
      id = R.id.progress_bar;
      ProgressBar progressBar = ViewBindings.findChildViewById(rootView, id);
      if (progressBar == null) {
        break missingId;
      }

      id = R.id.tvCreatorName;
      TextView tvCreatorName = ViewBindings.findChildViewById(rootView, id);
      if (tvCreatorName == null) {
        break missingId;
      }

      id = R.id.tvDownload;
      TextView tvDownload = ViewBindings.findChildViewById(rootView, id);
      if (tvDownload == null) {
        break missingId;
      }

      id = R.id.tvLike;
      AppCompatTextView tvLike = ViewBindings.findChildViewById(rootView, id);
      if (tvLike == null) {
        break missingId;
      }

      // This lookup is last in the sequence, so if several views are absent, an earlier one in the
      // order is the one reported.
      id = R.id.videoView;
      XYSimpleVideoView videoView = ViewBindings.findChildViewById(rootView, id);
      if (videoView == null) {
        break missingId;
      }

      // The root cast is unchecked. A layout whose top view is not a ConstraintLayout fails here,
      // after every child lookup has already succeeded.
      return new HomeItemTemplateDetailBinding((ConstraintLayout) rootView, ivAvatar, ivBackground,
          ivLike, ivPlay, ivShadowBottom, ivShadowTop, ivShare, layoutShare, lottieLoading,
          progressBar, tvCreatorName, tvDownload, tvLike, videoView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    // Missing views surface as NullPointerException with the resource name from getResourceName,
    // rather than as a null field later on.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
