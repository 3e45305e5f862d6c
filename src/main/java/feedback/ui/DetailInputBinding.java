/*
 * Binds the message input bar built from qv_fbk_detail_input_layout and exposes its EditText, a
 * gallery ImageView and a send TextView under a ConstraintLayout root. It can be inflated on its
 * own through either inflate overload. ChatDetailBinding instead calls bind on the included
 * layoutInput view. In both cases bind checks edtContent, ivGallery and tvSend in that order.
 */
package feedback.ui;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.dordeno.moblie.component.feedback.R;

import androidx.annotation.Nullable;

public final class DetailInputBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout root;

  @NonNull
  public final EditText edtContent;

  @NonNull
  public final ImageView ivGallery;

  @NonNull
  public final TextView tvSend;

  /**
   * The constructor keeps the given references. Only bind checks that they are present, so direct
   * callers must pass views that are already found.
   */
  public DetailInputBinding(@NonNull ConstraintLayout root, @NonNull EditText edtContent,
      @NonNull ImageView ivGallery, @NonNull TextView tvSend) {
    this.root = root;
    this.edtContent = edtContent;
    this.ivGallery = ivGallery;
    this.tvSend = tvSend;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return root;
  }

  @NonNull
  public static DetailInputBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DetailInputBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The root is inflated against parent for its layout parameters but attached only when
    // attachToParent is true, which needs a non-null parent.
    View root = inflater.inflate(R.layout.qv_fbk_detail_input_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DetailInputBinding bind(@NonNull View rootView) {
    // Each lookup records its id name first, so the first missing view can be reported.
    String missingId;
    // missingId always holds the id currently being searched, so a break reports that id.
    missing: {
      missingId = "edtContent";
      EditText edtContent = rootView.findViewById(R.id.edtContent);
      if (edtContent == null) {
        break missing;
      }

      missingId = "ivGallery";
      ImageView ivGallery = rootView.findViewById(R.id.ivGallery);
      if (ivGallery == null) {
        break missing;
      }

      missingId = "tvSend";
      TextView tvSend = rootView.findViewById(R.id.tvSend);
      if (tvSend == null) {
        break missing;
      }

      // All three children exist at this point. The cast requires the given root to be a
      // ConstraintLayout, which ChatDetailBinding's layoutInput view must therefore be.
      return new DetailInputBinding((ConstraintLayout) rootView, edtContent, ivGallery, tvSend);
    }
    // When this is reached through ChatDetailBinding.bind, the reported name is the inner id, such
    // as "tvSend", not "layoutInput".
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
