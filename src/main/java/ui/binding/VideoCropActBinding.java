/*
 * Gives typed access to the views of the edit_video_crop_act layout, including a VideoTrimView and
 * a RatioTextureView. The inflate overloads build the tree and pass its root to bind. bind
 * resolves nine required children by id in a fixed order and returns a binding only when each one
 * exists; the first absent id ends the search and is reported in a NullPointerException. The root
 * must be a RelativeLayout, since bind casts it after the lookups.
 */
package ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;


import com.velmetix.crop.view.VideoTrimView;
import com.velmetix.egm_editor.R;
import com.welvilio.face.base.widget.RatioTextureView;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class VideoCropActBinding implements ViewBinding {
  /**
   * The inflated root. bind casts it to RelativeLayout, so a layout with another root type fails
   * there.
   */
  @NonNull
  public final RelativeLayout rootView;

  @NonNull
  public final AppCompatImageView backIcon;

  @NonNull
  public final LinearLayout timeLayout;

  /**
   * Filled from id ll_view1.
   */
  @NonNull
  public final LinearLayout viewLayout;

  @NonNull
  public final VideoTrimView trimView;

  @NonNull
  public final AppCompatTextView descText;

  @NonNull
  public final AppCompatTextView nextText;

  /**
   * Filled from id tv_time1.
   */
  @NonNull
  public final AppCompatTextView startTimeText;

  /**
   * Filled from id tv_time2.
   */
  @NonNull
  public final AppCompatTextView endTimeText;

  @NonNull
  public final RatioTextureView videoView;

  /**
   * Parameters keep the layout id names. Note that tvTime1 becomes startTimeText, tvTime2 becomes
   * endTimeText and llView1 becomes viewLayout. bind passes all nine views in this order.
   */
  public VideoCropActBinding(@NonNull RelativeLayout rootView, @NonNull AppCompatImageView ivBack,
      @NonNull LinearLayout llTime, @NonNull LinearLayout llView1,
      @NonNull VideoTrimView trimView, @NonNull AppCompatTextView tvDesc,
      @NonNull AppCompatTextView tvNext, @NonNull AppCompatTextView tvTime1,
      @NonNull AppCompatTextView tvTime2, @NonNull RatioTextureView videoView) {
    this.rootView = rootView;
    this.backIcon = ivBack;
    this.timeLayout = llTime;
    this.viewLayout = llView1;
    this.trimView = trimView;
    this.descText = tvDesc;
    this.nextText = tvNext;
    this.startTimeText = tvTime1;
    this.endTimeText = tvTime2;
    this.videoView = videoView;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static VideoCropActBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent: the root is left unattached and its layout_* attributes are not applied.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static VideoCropActBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent, boolean attachToParent) {
    // Inflates unattached so the returned view is the layout root. It is added to parent
    // afterwards only when attachToParent is true.
    View root = inflater.inflate(R.layout.edit_video_crop_act, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static VideoCropActBinding bind(@NonNull View rootView) {
    // Each required child is looked up in turn; the first missing one breaks out to the error below.
    int id;
    // Lookup order decides which id is reported. If both tv_next and video_view are absent, only
    // tv_next is named, because its check comes first.
    missingId: {
      id = R.id.iv_back;
      AppCompatImageView ivBack = ViewBindings.findChildViewById(rootView, id);
      if (ivBack == null) {
        break missingId;
      }

      id = R.id.ll_time;
      LinearLayout llTime = ViewBindings.findChildViewById(rootView, id);
      if (llTime == null) {
        break missingId;
      }

      id = R.id.ll_view1;
      LinearLayout llView1 = ViewBindings.findChildViewById(rootView, id);
      if (llView1 == null) {
        break missingId;
      }

      id = R.id.trim_view;
      VideoTrimView trimView = ViewBindings.findChildViewById(rootView, id);
      if (trimView == null) {
        break missingId;
      }

      id = R.id.tv_desc;
      AppCompatTextView tvDesc = ViewBindings.findChildViewById(rootView, id);
      if (tvDesc == null) {
        break missingId;
      }

      id = R.id.tv_next;
      AppCompatTextView tvNext = ViewBindings.findChildViewById(rootView, id);
      if (tvNext == null) {
        break missingId;
      }

      id = R.id.tv_time1;
      AppCompatTextView tvTime1 = ViewBindings.findChildViewById(rootView, id);
      if (tvTime1 == null) {
        break missingId;
      }

      id = R.id.tv_time2;
      AppCompatTextView tvTime2 = ViewBindings.findChildViewById(rootView, id);
      if (tvTime2 == null) {
        break missingId;
      }

      id = R.id.video_view;
      RatioTextureView videoView = ViewBindings.findChildViewById(rootView, id);
      if (videoView == null) {
        break missingId;
      }

      // Reached only when all nine lookups returned non-null. The RelativeLayout cast then checks
      // the root type.
      return new VideoCropActBinding((RelativeLayout) rootView, ivBack, llTime, llView1, trimView,
          tvDesc, tvNext, tvTime1, tvTime2, videoView);
    }
    // id still holds the id of the failed lookup, so the exception names exactly that view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
