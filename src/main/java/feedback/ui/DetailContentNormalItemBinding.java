/*
 * Binds one normal item in the detail content list, built from qv_fbk_detail_content_normal_item.
 * It exposes a retry button image, a cover image, a ProgressBar, an uploading cover image and a
 * TextView under a ConstraintLayout root. It has the same shape as DetailContentFileItemBinding,
 * but every child id carries the Nor suffix. Because of that, bind on a tree that has only the
 * File ids fails at the first lookup.
 */
package feedback.ui;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.dordeno.moblie.component.feedback.R;

import androidx.annotation.Nullable;

public final class DetailContentNormalItemBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout root;

  @NonNull
  public final AppCompatImageView btnRetryNor;

  @NonNull
  public final AppCompatImageView ivCoverNor;

  /**
   * This field is a ProgressBar even though its id starts with iv. bind requires a ProgressBar
   * under this id.
   */
  @NonNull
  public final ProgressBar ivProgressNor;

  @NonNull
  public final AppCompatImageView ivUploadingCoverNor;

  @NonNull
  public final TextView tvContentNor;

  /**
   * The fields are assigned directly from the arguments. bind is the path that guarantees none of
   * them is null.
   */
  public DetailContentNormalItemBinding(@NonNull ConstraintLayout root,
      @NonNull AppCompatImageView btnRetryNor, @NonNull AppCompatImageView ivCoverNor,
      @NonNull ProgressBar ivProgressNor, @NonNull AppCompatImageView ivUploadingCoverNor,
      @NonNull TextView tvContentNor) {
    this.root = root;
    this.btnRetryNor = btnRetryNor;
    this.ivCoverNor = ivCoverNor;
    this.ivProgressNor = ivProgressNor;
    this.ivUploadingCoverNor = ivUploadingCoverNor;
    this.tvContentNor = tvContentNor;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return root;
  }

  @NonNull
  public static DetailContentNormalItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DetailContentNormalItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent only determines the root's layout parameters during inflation. Attaching happens in
    // the next step, and only when attachToParent is true with a non-null parent.
    View root = inflater.inflate(R.layout.qv_fbk_detail_content_normal_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DetailContentNormalItemBinding bind(@NonNull View rootView) {
    // Each lookup records its id name first, so the first missing view can be reported.
    String missingId;
    // Labeled-block pattern: missingId is updated before each lookup, and any null breaks out to
    // the single throw.
    missing: {
      missingId = "btnRetryNor";
      AppCompatImageView btnRetryNor = rootView.findViewById(R.id.btnRetryNor);
      if (btnRetryNor == null) {
        break missing;
      }

      missingId = "ivCoverNor";
      AppCompatImageView ivCoverNor = rootView.findViewById(R.id.ivCoverNor);
      if (ivCoverNor == null) {
        break missing;
      }

      missingId = "ivProgressNor";
      ProgressBar ivProgressNor = rootView.findViewById(R.id.ivProgressNor);
      if (ivProgressNor == null) {
        break missing;
      }

      missingId = "ivUploadingCoverNor";
      // This is the fourth of five checks. A missing uploading cover stops bind before
      // tvContentNor is ever looked up.
      AppCompatImageView ivUploadingCoverNor = rootView.findViewById(R.id.ivUploadingCoverNor);
      if (ivUploadingCoverNor == null) {
        break missing;
      }

      missingId = "tvContentNor";
      TextView tvContentNor = rootView.findViewById(R.id.tvContentNor);
      if (tvContentNor == null) {
        break missing;
      }

      // Every child was found when this line runs. A root that is not a ConstraintLayout makes
      // this cast throw ClassCastException.
      return new DetailContentNormalItemBinding((ConstraintLayout) rootView, btnRetryNor, ivCoverNor,
          ivProgressNor, ivUploadingCoverNor, tvContentNor);
    }
    // Passing the File item's tree here fails on the first lookup, so the message names
    // "btnRetryNor".
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
