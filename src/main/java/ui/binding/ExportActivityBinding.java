/*
 * Gives typed access to the root and twenty named child views of the edit_activity_export2 layout.
 * inflate loads the layout and can attach it to a parent, then calls bind. bind looks up every
 * child by id in a fixed order and builds the binding only if all of them are found. The first
 * lookup that returns null ends the search and turns into a NullPointerException naming that id.
 * All fields are final and set once in the constructor, so a binding keeps referring to the views
 * of the layout it was built from.
 */
package ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Group;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.velmetix.egm_editor.R;
import com.velmetix.export.ExportPlayView;
import com.velmetix.export.view.ExportProgressLayoutNew;
import com.dordeno.mobile.component.imageview.DynamicLoadingImageView;

public final class ExportActivityBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final DynamicLoadingImageView exportPic;

  @NonNull
  public final ExportPlayView exportPlayView;

  @NonNull
  public final Group groupExport;

  @NonNull
  public final AppCompatImageView ivBack;

  @NonNull
  public final AppCompatImageView ivBack2;

  @NonNull
  public final AppCompatImageView ivCover;

  @NonNull
  public final RelativeLayout layoutCover;

  @NonNull
  public final RelativeLayout layoutError;

  @NonNull
  public final RelativeLayout layoutExport;

  @NonNull
  public final ConstraintLayout layoutPlay;

  @NonNull
  public final RelativeLayout layoutVideo;

  @NonNull
  public final LinearLayout llBtn;

  @NonNull
  public final ExportProgressLayoutNew progressViewNew;

  @NonNull
  public final TextView tvExportGif;

  @NonNull
  public final TextView tvExportTip;

  @NonNull
  public final TextView tvOnceMore;

  @NonNull
  public final TextView tvShare;

  @NonNull
  public final AppCompatTextView tvSuccess;

  @NonNull
  public final TextView tvTip;

  @NonNull
  public final TextView tvTryAgain;

  /**
   * Stores each argument as passed and checks none of them; the non-null guarantee comes only from
   * callers, and bind passes a non-null view for every argument.
   */
  public ExportActivityBinding(@NonNull ConstraintLayout rootView,
      @NonNull DynamicLoadingImageView exportPic, @NonNull ExportPlayView exportPlayView,
      @NonNull Group groupExport, @NonNull AppCompatImageView ivBack,
      @NonNull AppCompatImageView ivBack2, @NonNull AppCompatImageView ivCover,
      @NonNull RelativeLayout layoutCover, @NonNull RelativeLayout layoutError,
      @NonNull RelativeLayout layoutExport, @NonNull ConstraintLayout layoutPlay,
      @NonNull RelativeLayout layoutVideo, @NonNull LinearLayout llBtn,
      @NonNull ExportProgressLayoutNew progressViewNew, @NonNull TextView tvExportGif,
      @NonNull TextView tvExportTip, @NonNull TextView tvOnceMore, @NonNull TextView tvShare,
      @NonNull AppCompatTextView tvSuccess, @NonNull TextView tvTip,
      @NonNull TextView tvTryAgain) {
    this.rootView = rootView;
    this.exportPic = exportPic;
    this.exportPlayView = exportPlayView;
    this.groupExport = groupExport;
    this.ivBack = ivBack;
    this.ivBack2 = ivBack2;
    this.ivCover = ivCover;
    this.layoutCover = layoutCover;
    this.layoutError = layoutError;
    this.layoutExport = layoutExport;
    this.layoutPlay = layoutPlay;
    this.layoutVideo = layoutVideo;
    this.llBtn = llBtn;
    this.progressViewNew = progressViewNew;
    this.tvExportGif = tvExportGif;
    this.tvExportTip = tvExportTip;
    this.tvOnceMore = tvOnceMore;
    this.tvShare = tvShare;
    this.tvSuccess = tvSuccess;
    this.tvTip = tvTip;
    this.tvTryAgain = tvTryAgain;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ExportActivityBinding inflate(@NonNull LayoutInflater inflater) {
    // With a null parent, LayoutInflater has no parent type to build LayoutParams from, so the
    // root's own layout_ attributes in the XML are not applied.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ExportActivityBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attach false but a real parent still builds LayoutParams for that parent
    // type; attaching separately means root stays the inflated layout, whereas attach true would
    // make inflate return the parent.
    View root = inflater.inflate(R.layout.edit_activity_export2, parent, false);
    if (attachToParent) {
      // attachToParent true requires a non-null parent, or addView throws a NullPointerException.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ExportActivityBinding bind(@NonNull View rootView) {
    // Looks up each required child; the first missing one is reported by its resource name.
    int id;
    // Each failed lookup breaks out of this labelled block with id still holding the id being
    // searched for, which skips the constructor call and lands on the error code below.
    missingId: {
      // The order of the lookups decides which id is reported: if exportPic is found but
      // exportPlayView is not, id is R.id.exportPlayView when the break happens, and later ids are
      // never checked.
      id = R.id.exportPic;
      // The generic result is cast to the declared type at this assignment, so a view with this id
      // but of another class throws ClassCastException, not the missing-view error.
      DynamicLoadingImageView exportPic = ViewBindings.findChildViewById(rootView, id);
      if (exportPic == null) {
        break missingId;
      }

      id = R.id.exportPlayView;
      ExportPlayView exportPlayView = ViewBindings.findChildViewById(rootView, id);
      if (exportPlayView == null) {
        break missingId;
      }

      // The constraint Group is looked up like any other child and must be present in the layout.
      id = R.id.groupExport;
      Group groupExport = ViewBindings.findChildViewById(rootView, id);
      if (groupExport == null) {
        break missingId;
      }

      id = R.id.ivBack;
      AppCompatImageView ivBack = ViewBindings.findChildViewById(rootView, id);
      if (ivBack == null) {
        break missingId;
      }

      id = R.id.ivBack2;
      AppCompatImageView ivBack2 = ViewBindings.findChildViewById(rootView, id);
      if (ivBack2 == null) {
        break missingId;
      }

      id = R.id.ivCover;
      AppCompatImageView ivCover = ViewBindings.findChildViewById(rootView, id);
      if (ivCover == null) {
        break missingId;
      }

      id = R.id.layoutCover;
      RelativeLayout layoutCover = ViewBindings.findChildViewById(rootView, id);
      if (layoutCover == null) {
        break missingId;
      }

      id = R.id.layoutError;
      RelativeLayout layoutError = ViewBindings.findChildViewById(rootView, id);
      if (layoutError == null) {
        break missingId;
      }

      id = R.id.layoutExport;
      RelativeLayout layoutExport = ViewBindings.findChildViewById(rootView, id);
      if (layoutExport == null) {
        break missingId;
      }

      id = R.id.layoutPlay;
      ConstraintLayout layoutPlay = ViewBindings.findChildViewById(rootView, id);
      if (layoutPlay == null) {
        break missingId;
      }

      id = R.id.layoutVideo;
      RelativeLayout layoutVideo = ViewBindings.findChildViewById(rootView, id);
      if (layoutVideo == null) {
        break missingId;
      }

      id = R.id.llBtn;
      LinearLayout llBtn = ViewBindings.findChildViewById(rootView, id);
      if (llBtn == null) {
        break missingId;
      }

      id = R.id.progressViewNew;
      ExportProgressLayoutNew progressViewNew = ViewBindings.findChildViewById(rootView, id);
      if (progressViewNew == null) {
        break missingId;
      }

      id = R.id.tvExportGif;
      TextView tvExportGif = ViewBindings.findChildViewById(rootView, id);
      if (tvExportGif == null) {
        break missingId;
      }

      id = R.id.tvExportTip;
      TextView tvExportTip = ViewBindings.findChildViewById(rootView, id);
      if (tvExportTip == null) {
        break missingId;
      }

      id = R.id.tvOnceMore;
      TextView tvOnceMore = ViewBindings.findChildViewById(rootView, id);
      if (tvOnceMore == null) {
        break missingId;
      }

      id = R.id.tvShare;
      TextView tvShare = ViewBindings.findChildViewById(rootView, id);
      if (tvShare == null) {
        break missingId;
      }

      id = R.id.tvSuccess;
      AppCompatTextView tvSuccess = ViewBindings.findChildViewById(rootView, id);
      if (tvSuccess == null) {
        break missingId;
      }

      id = R.id.tvTip;
      TextView tvTip = ViewBindings.findChildViewById(rootView, id);
      if (tvTip == null) {
        break missingId;
      }

      id = R.id.tvTryAgain;
      TextView tvTryAgain = ViewBindings.findChildViewById(rootView, id);
      if (tvTryAgain == null) {
        break missingId;
      }

      // Reached only after all twenty lookups succeed; the cast of rootView runs only then, so a
      // root that is not a ConstraintLayout fails with ClassCastException after every child has
      // been found.
      return new ExportActivityBinding((ConstraintLayout) rootView, exportPic, exportPlayView,
          groupExport, ivBack, ivBack2, ivCover, layoutCover, layoutError, layoutExport,
          layoutPlay, layoutVideo, llBtn, progressViewNew, tvExportGif, tvExportTip, tvOnceMore,
          tvShare, tvSuccess, tvTip, tvTryAgain);
    }
    // getResourceName turns the failing numeric id into the "package:type/entry" form, for example
    // a name ending in id/tvTryAgain if only the last lookup failed; an id that cannot be resolved
    // throws Resources.NotFoundException instead.
    String missingId = rootView.getResources().getResourceName(id);
    // Callers see a NullPointerException whose message carries the resource name, not a checked or
    // custom exception.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
