/*
 * Gives typed access to the edit_activity_anim layout: its ConstraintLayout root and fourteen
 * required child views. Both inflate overloads build the view tree from the layout resource and
 * pass its root to bind. bind finds each child by id, casts it to the class the layout declares
 * and passes all of them to the constructor. bind also works on a tree that was inflated by other
 * code. If a child is absent, bind throws and no partial binding is ever returned.
 */
package ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Group;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import androidx.annotation.Nullable;

import com.velmetix.egm_editor.R;
import com.velmetix.egm_editor.widget.CropImageView;
import com.velmetix.export.ExportPlayView;

/**
 * A view binding for the R.layout.edit_activity_anim layout.
 */
public final class ActivityAnimBinding implements ViewBinding {
  /**
   * Returned by getRoot. bind casts the view it receives to ConstraintLayout, so a root of any
   * other class fails with ClassCastException.
   */
  @NonNull
  public final ConstraintLayout root;

  /**
   * A ConstraintLayout Group, which applies visibility and elevation changes to all of the views
   * it references at once.
   */
  @NonNull
  public final Group exportAfterGroup;

  @NonNull
  public final ImageView animRedoIcon;

  @NonNull
  public final ImageView animSavePicIcon;

  @NonNull
  public final ImageView animSaveVideoIcon;

  @NonNull
  public final AppCompatImageView backIcon;

  @NonNull
  public final CropImageView picView;

  @NonNull
  public final RelativeLayout videoLayout;

  @NonNull
  public final ExportPlayView exportPlayView;

  @NonNull
  public final TextView animRedoText;

  @NonNull
  public final TextView animSavePicText;

  @NonNull
  public final TextView animSaveVideoText;

  @NonNull
  public final TextView picText;

  @NonNull
  public final TextView videoText;

  @NonNull
  public final View background;

  /**
   * Stores the views as given and does not check them; bind is the path that makes sure each one
   * is non-null. Parameters carry the layout's id names while the fields use other names, for
   * example ivPic becomes picView, playView becomes exportPlayView and viewBg becomes background.
   */
  public ActivityAnimBinding(@NonNull ConstraintLayout rootView, @NonNull Group gpExportAfter,
      @NonNull ImageView ivAnimRedo, @NonNull ImageView ivAnimSavePic,
      @NonNull ImageView ivAnimSaveVideo, @NonNull AppCompatImageView ivBack,
      @NonNull CropImageView ivPic, @NonNull RelativeLayout layoutVideo,
      @NonNull ExportPlayView playView, @NonNull TextView tvAnimRedo,
      @NonNull TextView tvAnimSavePic, @NonNull TextView tvAnimSaveVideo, @NonNull TextView tvPic,
      @NonNull TextView tvVideo, @NonNull View viewBg) {
    this.root = rootView;
    this.exportAfterGroup = gpExportAfter;
    this.animRedoIcon = ivAnimRedo;
    this.animSavePicIcon = ivAnimSavePic;
    this.animSaveVideoIcon = ivAnimSaveVideo;
    this.backIcon = ivBack;
    this.picView = ivPic;
    this.videoLayout = layoutVideo;
    this.exportPlayView = playView;
    this.animRedoText = tvAnimRedo;
    this.animSavePicText = tvAnimSavePic;
    this.animSaveVideoText = tvAnimSaveVideo;
    this.picText = tvPic;
    this.videoText = tvVideo;
    this.background = viewBg;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return root;
  }

  /**
   * Looks up the children in a fixed order and casts each result to the class the layout declares.
   * A view with a matching id but a different class throws ClassCastException at its cast instead
   * of being treated as missing.
   */
  @NonNull
  public static ActivityAnimBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first child view that is missing.
    int id;
    // Each step writes its id into id before searching. So when a break leaves this labeled block,
    // id names exactly the first view that was not found. The return inside the block is reached
    // only when all fourteen lookups succeed.
    missingId: {
      id = R.id.gpExportAfter;
      Group gpExportAfter = (Group) ViewBindings.findChildViewById(rootView, id);
      if (gpExportAfter == null) {
        break missingId;
      }

      id = R.id.ivAnimRedo;
      ImageView ivAnimRedo = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (ivAnimRedo == null) {
        break missingId;
      }

      id = R.id.ivAnimSavePic;
      ImageView ivAnimSavePic = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (ivAnimSavePic == null) {
        break missingId;
      }

      id = R.id.ivAnimSaveVideo;
      ImageView ivAnimSaveVideo = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (ivAnimSaveVideo == null) {
        break missingId;
      }

      id = R.id.ivBack;
      AppCompatImageView ivBack = (AppCompatImageView) ViewBindings.findChildViewById(rootView, id);
      if (ivBack == null) {
        break missingId;
      }

      id = R.id.ivPic;
      CropImageView ivPic = (CropImageView) ViewBindings.findChildViewById(rootView, id);
      if (ivPic == null) {
        break missingId;
      }

      id = R.id.layoutVideo;
      RelativeLayout layoutVideo = (RelativeLayout) ViewBindings.findChildViewById(rootView, id);
      if (layoutVideo == null) {
        break missingId;
      }

      id = R.id.playView;
      ExportPlayView playView = (ExportPlayView) ViewBindings.findChildViewById(rootView, id);
      if (playView == null) {
        break missingId;
      }

      id = R.id.tvAnimRedo;
      TextView tvAnimRedo = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (tvAnimRedo == null) {
        break missingId;
      }

      id = R.id.tvAnimSavePic;
      TextView tvAnimSavePic = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (tvAnimSavePic == null) {
        break missingId;
      }

      id = R.id.tvAnimSaveVideo;
      TextView tvAnimSaveVideo = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (tvAnimSaveVideo == null) {
        break missingId;
      }

      id = R.id.tvPic;
      TextView tvPic = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (tvPic == null) {
        break missingId;
      }

      id = R.id.tvVideo;
      TextView tvVideo = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (tvVideo == null) {
        break missingId;
      }

      id = R.id.viewBg;
      View viewBg = ViewBindings.findChildViewById(rootView, id);
      if (viewBg == null) {
        break missingId;
      }

      return new ActivityAnimBinding((ConstraintLayout) rootView, gpExportAfter, ivAnimRedo,
          ivAnimSavePic, ivAnimSaveVideo, ivBack, ivPic, layoutVideo, playView, tvAnimRedo,
          tvAnimSavePic, tvAnimSaveVideo, tvPic, tvVideo, viewBg);
    }
    // getResourceName turns the numeric id into its package:type/entry name, so the message says
    // which view is missing. An id with no matching resource makes it throw
    // Resources.NotFoundException instead.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }

  /**
   * Inflates with no parent, so the root stays detached and gets no layout params generated from a
   * container.
   */
  @NonNull
  public static ActivityAnimBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * Passing false to inflate makes it return the layout's root rather than parent, while a
   * non-null parent still supplies layout params. The root is then added by hand only when
   * attachToParent is true. With a null parent, that step throws NullPointerException at addView.
   */
  @NonNull
  public static ActivityAnimBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.edit_activity_anim, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

}
