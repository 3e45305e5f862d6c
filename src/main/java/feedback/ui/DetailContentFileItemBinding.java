/*
 * Binds one file item in the detail content list, built from qv_fbk_detail_content_file_item. It
 * exposes a retry button image, a cover image, a ProgressBar, a second cover image and a TextView
 * under a ConstraintLayout root. inflate creates the item and hands it to bind. bind checks the
 * five children in a fixed order and either returns a binding with all fields set or throws naming
 * the first one absent.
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

public final class DetailContentFileItemBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout root;

  @NonNull
  public final AppCompatImageView btnRetryFile;

  @NonNull
  public final AppCompatImageView ivCoverFile;

  /**
   * Despite its name, this field holds a ProgressBar, and bind requires the view under this id to
   * be one.
   */
  @NonNull
  public final ProgressBar ivProgressFile;

  @NonNull
  public final AppCompatImageView ivUploadingCoverFile;

  @NonNull
  public final TextView tvContentFile;

  /**
   * The constructor stores the given references as they are. It is normally reached through bind,
   * which has already confirmed that each one was found.
   */
  public DetailContentFileItemBinding(@NonNull ConstraintLayout root,
      @NonNull AppCompatImageView btnRetryFile, @NonNull AppCompatImageView ivCoverFile,
      @NonNull ProgressBar ivProgressFile, @NonNull AppCompatImageView ivUploadingCoverFile,
      @NonNull TextView tvContentFile) {
    this.root = root;
    this.btnRetryFile = btnRetryFile;
    this.ivCoverFile = ivCoverFile;
    this.ivProgressFile = ivProgressFile;
    this.ivUploadingCoverFile = ivUploadingCoverFile;
    this.tvContentFile = tvContentFile;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return root;
  }

  @NonNull
  public static DetailContentFileItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DetailContentFileItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent serves only to build layout parameters at inflation time. The item is added to
    // parent afterwards only if attachToParent is true, and then parent must be non-null.
    View root = inflater.inflate(R.layout.qv_fbk_detail_content_file_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DetailContentFileItemBinding bind(@NonNull View rootView) {
    // Each lookup records its id name first, so the first missing view can be reported.
    String missingId;
    // Each of the five steps sets missingId before searching. The exception below then names the
    // view whose lookup came back null.
    missing: {
      missingId = "btnRetryFile";
      AppCompatImageView btnRetryFile = rootView.findViewById(R.id.btnRetryFile);
      if (btnRetryFile == null) {
        break missing;
      }

      missingId = "ivCoverFile";
      AppCompatImageView ivCoverFile = rootView.findViewById(R.id.ivCoverFile);
      if (ivCoverFile == null) {
        break missing;
      }

      missingId = "ivProgressFile";
      // The declared type makes the assignment require a ProgressBar under ivProgressFile. Any
      // other widget with that id fails the assignment at runtime.
      ProgressBar ivProgressFile = rootView.findViewById(R.id.ivProgressFile);
      if (ivProgressFile == null) {
        break missing;
      }

      missingId = "ivUploadingCoverFile";
      AppCompatImageView ivUploadingCoverFile = rootView.findViewById(R.id.ivUploadingCoverFile);
      if (ivUploadingCoverFile == null) {
        break missing;
      }

      missingId = "tvContentFile";
      TextView tvContentFile = rootView.findViewById(R.id.tvContentFile);
      if (tvContentFile == null) {
        break missing;
      }

      // This is reached only when all five lookups return views. The root must be a
      // ConstraintLayout for this cast to succeed.
      return new DetailContentFileItemBinding((ConstraintLayout) rootView, btnRetryFile, ivCoverFile,
          ivProgressFile, ivUploadingCoverFile, tvContentFile);
    }
    // If everything except tvContentFile is present, the last name recorded is "tvContentFile",
    // and the message ends with it.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
