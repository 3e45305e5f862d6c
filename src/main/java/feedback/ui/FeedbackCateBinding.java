/*
 * Binds the feedback category screen built from qv_fbk_act_feedback_cate. It exposes back and call
 * button images, a title area, a RecyclerView and a title TextView under a ConstraintLayout root.
 * inflate creates the screen and delegates to bind. bind checks five ids in order and returns a
 * complete binding or throws naming the first missing id. Several ids, btnBack, btnCall,
 * layoutTitle and recyclerView, are the same ones ChatDetailBinding looks up in its own layout.
 */
package feedback.ui;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.dordeno.moblie.component.feedback.R;

import androidx.annotation.Nullable;

public final class FeedbackCateBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout root;

  @NonNull
  public final AppCompatImageView btnBack;

  @NonNull
  public final AppCompatImageView btnCall;

  /**
   * Like the matching field in ChatDetailBinding, this stays a plain View. Its presence is all
   * that bind checks.
   */
  @NonNull
  public final View layoutTitle;

  @NonNull
  public final RecyclerView recyclerView;

  @NonNull
  public final TextView tvTitle;

  public FeedbackCateBinding(@NonNull ConstraintLayout root, @NonNull AppCompatImageView btnBack,
      @NonNull AppCompatImageView btnCall, @NonNull View layoutTitle,
      @NonNull RecyclerView recyclerView, @NonNull TextView tvTitle) {
    this.root = root;
    this.btnBack = btnBack;
    this.btnCall = btnCall;
    this.layoutTitle = layoutTitle;
    this.recyclerView = recyclerView;
    this.tvTitle = tvTitle;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return root;
  }

  @NonNull
  public static FeedbackCateBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FeedbackCateBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is used only to give the root matching layout parameters. addView follows only
    // when attachToParent is true, and parent must then be non-null.
    View root = inflater.inflate(R.layout.qv_fbk_act_feedback_cate, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FeedbackCateBinding bind(@NonNull View rootView) {
    // Each lookup records its id name first, so the first missing view can be reported.
    String missingId;
    // Each lookup first records its id name. The throw below therefore names whichever view in the
    // order btnBack, btnCall, layoutTitle, recyclerView, tvTitle was absent first.
    missing: {
      missingId = "btnBack";
      AppCompatImageView btnBack = rootView.findViewById(R.id.btnBack);
      if (btnBack == null) {
        break missing;
      }

      missingId = "btnCall";
      AppCompatImageView btnCall = rootView.findViewById(R.id.btnCall);
      if (btnCall == null) {
        break missing;
      }

      missingId = "layoutTitle";
      View layoutTitle = rootView.findViewById(R.id.layoutTitle);
      if (layoutTitle == null) {
        break missing;
      }

      missingId = "recyclerView";
      // The RecyclerView type is enforced on assignment. A different widget carrying this id fails
      // at runtime instead of being stored.
      RecyclerView recyclerView = rootView.findViewById(R.id.recyclerView);
      if (recyclerView == null) {
        break missing;
      }

      missingId = "tvTitle";
      TextView tvTitle = rootView.findViewById(R.id.tvTitle);
      if (tvTitle == null) {
        break missing;
      }

      // This is reached only after all five lookups succeed. rootView must be a ConstraintLayout
      // for the cast.
      return new FeedbackCateBinding((ConstraintLayout) rootView, btnBack, btnCall, layoutTitle,
          recyclerView, tvTitle);
    }
    // For example, a tree that has every view except tvTitle fails here with "Missing required
    // view with ID: tvTitle".
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
