/*
 * Gives typed access to the editor_pip_trim_timeline_item_layout, which has a RelativeLayout root
 * holding a SafeDrawImageView thumbnail and a nested RelativeLayout. Both inflate overloads end in
 * bind. bind finds both children by id and returns a binding, or throws a NullPointerException
 * naming the first missing id.
 */
package ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import androidx.annotation.Nullable;

import com.velmetix.egm_editor.R;
import com.velmetix.export.ui.SafeDrawImageView;

public final class EditorPipTrimTimelineItemBinding implements ViewBinding {
  @NonNull
  public final RelativeLayout root;

  @NonNull
  public final SafeDrawImageView imgviewThumbnail;

  /**
   * Looked up by id beneath root, so it is a separate view from root even though both are
   * RelativeLayouts.
   */
  @NonNull
  public final RelativeLayout layoutImgviewBg;

  public EditorPipTrimTimelineItemBinding(@NonNull RelativeLayout root,
      @NonNull SafeDrawImageView imgviewThumbnail, @NonNull RelativeLayout layoutImgviewBg) {
    this.root = root;
    this.imgviewThumbnail = imgviewThumbnail;
    this.layoutImgviewBg = layoutImgviewBg;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return root;
  }

  @NonNull
  public static EditorPipTrimTimelineItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static EditorPipTrimTimelineItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot false keeps the returned view the layout root that bind expects. Attaching is
    // done below, so a true attachToParent needs a non-null parent.
    View root = inflater.inflate(R.layout.editor_pip_trim_timeline_item_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static EditorPipTrimTimelineItemBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.imgview_thumbnail;
      SafeDrawImageView imgviewThumbnail = ViewBindings.findChildViewById(rootView, id);
      if (imgviewThumbnail == null) {
        break missingId;
      }

      id = R.id.layout_imgview_bg;
      RelativeLayout layoutImgviewBg = ViewBindings.findChildViewById(rootView, id);
      if (layoutImgviewBg == null) {
        break missingId;
      }

      // The cast requires the layout's top element to be a RelativeLayout; any other type throws
      // ClassCastException.
      return new EditorPipTrimTimelineItemBinding((RelativeLayout) rootView, imgviewThumbnail,
          layoutImgviewBg);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
