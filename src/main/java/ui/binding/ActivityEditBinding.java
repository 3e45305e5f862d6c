/*
 * Binds the edit_activity layout: a ConstraintLayout root and fourteen required children, among
 * them a nested content layout, navigation and title views, the player view and the timeline
 * group. inflate turns the layout resource into a view tree and hands its root to bind. bind
 * resolves every child by id, casts it to its declared class and builds the binding through the
 * constructor. A missing child stops bind with an exception that names that child's resource.
 */
package ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.airbnb.lottie.LottieAnimationView;
import com.velmetix.egm_editor.R;
import com.velmetix.egm_editor.player.EditorPlayerView;
import com.velmetix.egm_editor.tab.NavigationView;
import com.velmetix.egm_editor.tab.TitleView;
import com.elnerex.gallery.widget.kit.supertimeline.view.SuperTimeLineGroup;

import androidx.annotation.Nullable;

/**
 * A view binding for the R.layout.edit_activity layout.
 */
public final class ActivityEditBinding implements ViewBinding {
  /**
   * Returned by getRoot. bind casts the view it receives to ConstraintLayout only after every
   * child has been found.
   */
  @NonNull
  public final ConstraintLayout root;

  /**
   * A second ConstraintLayout found by the contentView id beneath root. It is a separate view from
   * root itself.
   */
  @NonNull
  public final ConstraintLayout contentView;

  @NonNull
  public final NavigationView navigationView;

  @NonNull
  public final TitleView titleView;

  @NonNull
  public final EditorPlayerView playerView;

  @NonNull
  public final FrameLayout tabLayout;

  @NonNull
  public final ImageView playIcon;

  @NonNull
  public final ImageView redoIcon;

  @NonNull
  public final ImageView undoIcon;

  @NonNull
  public final LottieAnimationView lottieView;

  @NonNull
  public final SuperTimeLineGroup timelineGroup;

  @NonNull
  public final Button testButton;

  @NonNull
  public final AppCompatTextView timeText;

  @NonNull
  public final AppCompatTextView timeTextSecondary;

  @NonNull
  public final View coverView;

  /**
   * Assigns each argument to its field without any checks. Several names change on the way: epv
   * becomes playerView, flTab becomes tabLayout, test becomes testButton and tvTime2 becomes
   * timeTextSecondary. So callers that go through bind see only the field names.
   */
  public ActivityEditBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout contentView, @NonNull NavigationView editNavigationView,
      @NonNull TitleView editTitleView, @NonNull EditorPlayerView epv, @NonNull FrameLayout flTab,
      @NonNull ImageView ivPlay, @NonNull ImageView ivRedo, @NonNull ImageView ivUndo,
      @NonNull LottieAnimationView lottieView, @NonNull SuperTimeLineGroup superTimelineGroup,
      @NonNull Button test, @NonNull AppCompatTextView tvTime,
      @NonNull AppCompatTextView tvTime2, @NonNull View viewCover) {
    this.root = rootView;
    this.contentView = contentView;
    this.navigationView = editNavigationView;
    this.titleView = editTitleView;
    this.playerView = epv;
    this.tabLayout = flTab;
    this.playIcon = ivPlay;
    this.redoIcon = ivRedo;
    this.undoIcon = ivUndo;
    this.lottieView = lottieView;
    this.timelineGroup = superTimelineGroup;
    this.testButton = test;
    this.timeText = tvTime;
    this.timeTextSecondary = tvTime2;
    this.coverView = viewCover;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return root;
  }

  /**
   * Runs the fourteen lookups in declaration order and stops at the first one that returns null.
   * If both fl_tab and view_cover were missing, for example, the exception would name fl_tab,
   * because it is looked up earlier.
   */
  @NonNull
  public static ActivityEditBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first child view that is missing.
    int id;
    // id is reassigned before every lookup, so its value after a break identifies the failed
    // lookup. Normal completion of the block is impossible because its last statement returns.
    missingId: {
      id = R.id.contentView;
      // The cast applies to whatever view carries this id. A view of another class fails here with
      // ClassCastException rather than reaching the missing-view exception below.
      ConstraintLayout contentView = (ConstraintLayout) ViewBindings.findChildViewById(rootView, id);
      if (contentView == null) {
        break missingId;
      }

      id = R.id.edit_navigation_view;
      NavigationView editNavigationView = (NavigationView) ViewBindings.findChildViewById(rootView, id);
      if (editNavigationView == null) {
        break missingId;
      }

      id = R.id.edit_title_view;
      TitleView editTitleView = (TitleView) ViewBindings.findChildViewById(rootView, id);
      if (editTitleView == null) {
        break missingId;
      }

      id = R.id.epv;
      EditorPlayerView epv = (EditorPlayerView) ViewBindings.findChildViewById(rootView, id);
      if (epv == null) {
        break missingId;
      }

      id = R.id.fl_tab;
      FrameLayout flTab = (FrameLayout) ViewBindings.findChildViewById(rootView, id);
      if (flTab == null) {
        break missingId;
      }

      id = R.id.iv_play;
      ImageView ivPlay = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (ivPlay == null) {
        break missingId;
      }

      id = R.id.ivRedo;
      ImageView ivRedo = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (ivRedo == null) {
        break missingId;
      }

      id = R.id.ivUndo;
      ImageView ivUndo = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (ivUndo == null) {
        break missingId;
      }

      id = R.id.lottieView;
      LottieAnimationView lottieView = (LottieAnimationView) ViewBindings.findChildViewById(rootView, id);
      if (lottieView == null) {
        break missingId;
      }

      id = R.id.super_timeline_group;
      SuperTimeLineGroup superTimelineGroup = (SuperTimeLineGroup) ViewBindings.findChildViewById(rootView, id);
      if (superTimelineGroup == null) {
        break missingId;
      }

      id = R.id.test;
      Button test = (Button) ViewBindings.findChildViewById(rootView, id);
      if (test == null) {
        break missingId;
      }

      id = R.id.tv_time;
      AppCompatTextView tvTime = (AppCompatTextView) ViewBindings.findChildViewById(rootView, id);
      if (tvTime == null) {
        break missingId;
      }

      id = R.id.tv_time2;
      AppCompatTextView tvTime2 = (AppCompatTextView) ViewBindings.findChildViewById(rootView, id);
      if (tvTime2 == null) {
        break missingId;
      }

      id = R.id.view_cover;
      // Kept as plain View, so any view class with this id is accepted.
      View viewCover = ViewBindings.findChildViewById(rootView, id);
      if (viewCover == null) {
        break missingId;
      }

      return new ActivityEditBinding((ConstraintLayout) rootView, contentView, editNavigationView,
          editTitleView, epv, flTab, ivPlay, ivRedo, ivUndo, lottieView, superTimelineGroup, test,
          tvTime, tvTime2, viewCover);
    }
    // Reached only through a break. The resource name of the last id tried becomes part of the
    // NullPointerException message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }

  /**
   * Inflates detached, with no parent to supply layout params.
   */
  @NonNull
  public static ActivityEditBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * Inflates with attachToRoot false so that the layout's own root comes back for bind, then
   * attaches it by hand on request. attachToParent set to true with a null parent throws
   * NullPointerException at addView.
   */
  @NonNull
  public static ActivityEditBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.edit_activity, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

}
