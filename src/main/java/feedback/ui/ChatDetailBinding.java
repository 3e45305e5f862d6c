/*
 * Binds the chat detail screen built from qv_fbk_act_chat_detail, which combines direct views with
 * four nested bindings for included sections. Either inflate overload creates the tree and passes
 * it to bind. bind walks twelve ids in a fixed order. For layoutAsk, layoutError, layoutInput and
 * layoutUploadMenu it first finds the include root and then calls that section's own bind on it.
 * The finished binding holds every direct view and nested binding in final fields.
 */
package feedback.ui;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.dordeno.moblie.component.feedback.R;
import com.dordeno.moblie.component.feedback.widget.FbkLoadingView;

import androidx.annotation.Nullable;

public final class ChatDetailBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout root;

  @NonNull
  public final AppCompatImageView btnBack;

  @NonNull
  public final AppCompatImageView btnCall;

  @NonNull
  public final AppCompatImageView imgLogo;

  /**
   * This is a nested binding rather than a View. Its views are reached through this object's own
   * fields, and its root is the view found under the layoutAsk id.
   */
  @NonNull
  public final ResolvedAskBinding layoutAsk;

  @NonNull
  public final ErrorLayoutBinding layoutError;

  @NonNull
  public final DetailInputBinding layoutInput;

  /**
   * This stays a plain View with no nested binding, so bind checks only that the id exists.
   */
  @NonNull
  public final View layoutTitle;

  @NonNull
  public final FeedbackUploadMenuBinding layoutUploadMenu;

  @NonNull
  public final FbkLoadingView loadingView;

  @NonNull
  public final RecyclerView recyclerView;

  @NonNull
  public final AppCompatTextView tvUploadHint;

  @NonNull
  public final View viewShadow;

  public ChatDetailBinding(@NonNull ConstraintLayout root, @NonNull AppCompatImageView btnBack,
      @NonNull AppCompatImageView btnCall, @NonNull AppCompatImageView imgLogo,
      @NonNull ResolvedAskBinding layoutAsk, @NonNull ErrorLayoutBinding layoutError,
      @NonNull DetailInputBinding layoutInput, @NonNull View layoutTitle,
      @NonNull FeedbackUploadMenuBinding layoutUploadMenu, @NonNull FbkLoadingView loadingView,
      @NonNull RecyclerView recyclerView, @NonNull AppCompatTextView tvUploadHint,
      @NonNull View viewShadow) {
    this.root = root;
    this.btnBack = btnBack;
    this.btnCall = btnCall;
    this.imgLogo = imgLogo;
    this.layoutAsk = layoutAsk;
    this.layoutError = layoutError;
    this.layoutInput = layoutInput;
    this.layoutTitle = layoutTitle;
    this.layoutUploadMenu = layoutUploadMenu;
    this.loadingView = loadingView;
    this.recyclerView = recyclerView;
    this.tvUploadHint = tvUploadHint;
    this.viewShadow = viewShadow;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return root;
  }

  @NonNull
  public static ChatDetailBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ChatDetailBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating against parent without attaching gives the root layout parameters for that parent.
    // The explicit addView runs only when attachToParent is true and needs a non-null parent.
    View root = inflater.inflate(R.layout.qv_fbk_act_chat_detail, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ChatDetailBinding bind(@NonNull View rootView) {
    // Each lookup records its id name first, so the first missing view can be reported.
    String missingId;
    // missingId tracks the view being looked up, so any break below reports the first absent id in
    // this order.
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

      missingId = "imgLogo";
      AppCompatImageView imgLogo = rootView.findViewById(R.id.imgLogo);
      if (imgLogo == null) {
        break missing;
      }

      missingId = "layoutAsk";
      // The include root is located under this screen's id first. Only after it is found does the
      // nested bind run on it.
      View layoutAsk = rootView.findViewById(R.id.layoutAsk);
      if (layoutAsk == null) {
        break missing;
      }
      // If a child inside the included section is missing, the exception comes from
      // ResolvedAskBinding.bind, not from this method's missingId path.
      ResolvedAskBinding binding_layoutAsk = ResolvedAskBinding.bind(layoutAsk);

      missingId = "layoutError";
      View layoutError = rootView.findViewById(R.id.layoutError);
      if (layoutError == null) {
        break missing;
      }
      ErrorLayoutBinding binding_layoutError = ErrorLayoutBinding.bind(layoutError);

      missingId = "layoutInput";
      View layoutInput = rootView.findViewById(R.id.layoutInput);
      if (layoutInput == null) {
        break missing;
      }
      // DetailInputBinding.bind throws a NullPointerException naming edtContent, ivGallery or
      // tvSend if one of them is missing inside this include.
      DetailInputBinding binding_layoutInput = DetailInputBinding.bind(layoutInput);

      missingId = "layoutTitle";
      // Unlike the other include-style ids, this one is only checked for presence and kept as a
      // View.
      View layoutTitle = rootView.findViewById(R.id.layoutTitle);
      if (layoutTitle == null) {
        break missing;
      }

      missingId = "layoutUploadMenu";
      View layoutUploadMenu = rootView.findViewById(R.id.layoutUploadMenu);
      if (layoutUploadMenu == null) {
        break missing;
      }
      FeedbackUploadMenuBinding binding_layoutUploadMenu = FeedbackUploadMenuBinding.bind(layoutUploadMenu);

      missingId = "loadingView";
      // The FbkLoadingView type is enforced by the assignment. Any view found under this id must
      // be of that type, or the assignment fails at runtime.
      FbkLoadingView loadingView = rootView.findViewById(R.id.loadingView);
      if (loadingView == null) {
        break missing;
      }

      missingId = "recyclerView";
      RecyclerView recyclerView = rootView.findViewById(R.id.recyclerView);
      if (recyclerView == null) {
        break missing;
      }

      missingId = "tvUploadHint";
      AppCompatTextView tvUploadHint = rootView.findViewById(R.id.tvUploadHint);
      if (tvUploadHint == null) {
        break missing;
      }

      missingId = "viewShadow";
      View viewShadow = rootView.findViewById(R.id.viewShadow);
      if (viewShadow == null) {
        break missing;
      }

      // This runs only after all twelve lookups succeed. Nested bindings created earlier are
      // simply dropped if a later lookup breaks out, so no partial binding escapes. The root must
      // be a ConstraintLayout for the cast.
      return new ChatDetailBinding((ConstraintLayout) rootView, btnBack, btnCall, imgLogo,
          binding_layoutAsk, binding_layoutError, binding_layoutInput, layoutTitle,
          binding_layoutUploadMenu, loadingView, recyclerView, tvUploadHint, viewShadow);
    }
    // For example, if btnBack and btnCall exist but imgLogo does not, missingId is "imgLogo" when
    // the break happens, and that is the name reported.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
