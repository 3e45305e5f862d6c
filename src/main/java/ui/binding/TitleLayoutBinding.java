/*
 * Gives typed access to the views of the edit_title_layout layout, which is inflated straight into
 * a caller's container instead of under a root of its own. inflate therefore requires a parent,
 * adds the layout's views to it and binds the parent itself, so rootView is that container. bind
 * finds seven required children by id and returns a binding only when all are present; otherwise
 * it throws, naming the first missing id.
 */
package ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;

import com.velmetix.egm_editor.R;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class TitleLayoutBinding implements ViewBinding {
  /**
   * Typed as a plain View because it is whatever container was passed to inflate or bind, not a
   * view created from this layout.
   */
  @NonNull
  public final View rootView;

  @NonNull
  public final AppCompatImageView closeIcon;

  @NonNull
  public final ImageView dpiIcon;

  @NonNull
  public final ImageView exportIcon;

  @NonNull
  public final RelativeLayout exportSettingLayout;

  @NonNull
  public final LinearLayout exportLayout;

  @NonNull
  public final AppCompatTextView exportText;

  @NonNull
  public final TextView resolutionText;

  /**
   * Parameters follow the layout ids: ivCloseTitle is iv_close_title, ivDpi is iv_dpi, llExport is
   * llExport, and so on.
   */
  public TitleLayoutBinding(@NonNull View rootView, @NonNull AppCompatImageView ivCloseTitle,
      @NonNull ImageView ivDpi, @NonNull ImageView ivExport,
      @NonNull RelativeLayout layoutExportSetting, @NonNull LinearLayout llExport,
      @NonNull AppCompatTextView tvExport, @NonNull TextView tvResolution) {
    this.rootView = rootView;
    this.closeIcon = ivCloseTitle;
    this.dpiIcon = ivDpi;
    this.exportIcon = ivExport;
    this.exportSettingLayout = layoutExportSetting;
    this.exportLayout = llExport;
    this.exportText = tvExport;
    this.resolutionText = tvResolution;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  /**
   * There is no overload without a parent, because the layout's views need a container to be
   * inflated into.
   */
  @NonNull
  public static TitleLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent) {
    // Rejects null before any inflation, with a NullPointerException whose message is "parent".
    if (parent == null) {
      throw new NullPointerException("parent");
    }
    // The two-argument inflate attaches to parent, so the layout's views join parent's hierarchy.
    // Calling this again on the same parent inflates and attaches another set.
    inflater.inflate(R.layout.edit_title_layout, parent);
    // Binds parent rather than an inflated root, so the lookups search the container that now
    // holds the views.
    return bind(parent);
  }

  @NonNull
  public static TitleLayoutBinding bind(@NonNull View rootView) {
    // Each required child is looked up in turn; the first missing one breaks out to the error below.
    int id;
    missingId: {
      id = R.id.iv_close_title;
      AppCompatImageView ivCloseTitle = ViewBindings.findChildViewById(rootView, id);
      if (ivCloseTitle == null) {
        break missingId;
      }

      id = R.id.iv_dpi;
      ImageView ivDpi = ViewBindings.findChildViewById(rootView, id);
      if (ivDpi == null) {
        break missingId;
      }

      id = R.id.ivExport;
      ImageView ivExport = ViewBindings.findChildViewById(rootView, id);
      if (ivExport == null) {
        break missingId;
      }

      id = R.id.layoutExportSetting;
      RelativeLayout layoutExportSetting = ViewBindings.findChildViewById(rootView, id);
      if (layoutExportSetting == null) {
        break missingId;
      }

      id = R.id.llExport;
      LinearLayout llExport = ViewBindings.findChildViewById(rootView, id);
      if (llExport == null) {
        break missingId;
      }

      id = R.id.tvExport;
      AppCompatTextView tvExport = ViewBindings.findChildViewById(rootView, id);
      if (tvExport == null) {
        break missingId;
      }

      id = R.id.tvResolution;
      TextView tvResolution = ViewBindings.findChildViewById(rootView, id);
      if (tvResolution == null) {
        break missingId;
      }

      // rootView is passed without a cast, so any View is accepted as long as all seven children
      // are found under it.
      return new TitleLayoutBinding(rootView, ivCloseTitle, ivDpi, ivExport, layoutExportSetting,
          llExport, tvExport, tvResolution);
    }
    // Converts the id of the failed lookup into its full resource name for the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
