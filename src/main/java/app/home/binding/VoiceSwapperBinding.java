/*
 * Wraps the activity_vioce_swapper layout and gives typed access to its text input, size labels,
 * list, generate and select buttons and decoration views. The root ConstraintLayout is exposed
 * both as rootView and as rootLayout. inflate builds the tree and calls bind. bind resolves
 * thirteen children by id in a fixed order and throws on the first absent one, so every field of a
 * returned binding is set.
 */
package app.home.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import androidx.annotation.Nullable;
import com.velmetix.egm_home.R;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class VoiceSwapperBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  /**
   * Names such as bgEidt and ivShawdowTop follow the layout's ids as written, so renaming a field
   * means renaming the id in the layout too.
   */
  @NonNull
  public final CardView bgEidt;

  @NonNull
  public final EditText etVoiceText;

  @NonNull
  public final ImageView ivBack;

  /**
   * Both shadow fields are plain Views and can be moved or hidden but not used as images without a
   * cast.
   */
  @NonNull
  public final View ivShawdowBottom;

  @NonNull
  public final View ivShawdowTop;

  @NonNull
  public final ImageView ivTextSizeVip;

  /**
   * Points at the same view as rootView; bind gives no separate lookup for it.
   */
  @NonNull
  public final ConstraintLayout rootLayout;

  @NonNull
  public final RecyclerView recyclerview;

  @NonNull
  public final TextView tvDeleteHint;

  @NonNull
  public final TextView tvEnterText;

  @NonNull
  public final TextView tvGenerate;

  @NonNull
  public final TextView tvSelect;

  @NonNull
  public final TextView tvTextSizeMax;

  @NonNull
  public final TextView tvTextSizeNow;

  public VoiceSwapperBinding(@NonNull ConstraintLayout rootView, @NonNull CardView bgEidt,
      @NonNull EditText etVoiceText, @NonNull ImageView ivBack, @NonNull View ivShawdowBottom,
      @NonNull View ivShawdowTop, @NonNull ImageView ivTextSizeVip,
      @NonNull ConstraintLayout rootLayout, @NonNull RecyclerView recyclerview,
      @NonNull TextView tvDeleteHint, @NonNull TextView tvEnterText, @NonNull TextView tvGenerate,
      @NonNull TextView tvSelect, @NonNull TextView tvTextSizeMax, @NonNull TextView tvTextSizeNow) {
    this.rootView = rootView;
    this.bgEidt = bgEidt;
    this.etVoiceText = etVoiceText;
    this.ivBack = ivBack;
    this.ivShawdowBottom = ivShawdowBottom;
    this.ivShawdowTop = ivShawdowTop;
    this.ivTextSizeVip = ivTextSizeVip;
    this.rootLayout = rootLayout;
    this.recyclerview = recyclerview;
    this.tvDeleteHint = tvDeleteHint;
    this.tvEnterText = tvEnterText;
    this.tvGenerate = tvGenerate;
    this.tvSelect = tvSelect;
    this.tvTextSizeMax = tvTextSizeMax;
    this.tvTextSizeNow = tvTextSizeNow;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static VoiceSwapperBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static VoiceSwapperBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The view is never attached during inflation; when attachToParent is true, parent must be
    // non-null for the addView below.
    View root = inflater.inflate(R.layout.activity_vioce_swapper, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static VoiceSwapperBinding bind(@NonNull View rootView) {
    // Any missing view breaks out to the exception below.
    int id;
    // Each lookup sets id first, so after any break id holds the id of the child that was missing.
    missingId: {
      id = R.id.bg_eidt;
      CardView bgEidt = ViewBindings.findChildViewById(rootView, id);
      if (bgEidt == null) {
        break missingId;
      }

      id = R.id.et_voice_text;
      // Typed as EditText, so the text input field's id must belong to an EditText or subclass for
      // the assignment to succeed.
      EditText etVoiceText = ViewBindings.findChildViewById(rootView, id);
      if (etVoiceText == null) {
        break missingId;
      }

      id = R.id.iv_back;
      ImageView ivBack = ViewBindings.findChildViewById(rootView, id);
      if (ivBack == null) {
        break missingId;
      }

      id = R.id.iv_shawdow_bottom;
      View ivShawdowBottom = ViewBindings.findChildViewById(rootView, id);
      if (ivShawdowBottom == null) {
        break missingId;
      }

      id = R.id.iv_shawdow_top;
      View ivShawdowTop = ViewBindings.findChildViewById(rootView, id);
      if (ivShawdowTop == null) {
        break missingId;
      }

      id = R.id.iv_text_size_vip;
      ImageView ivTextSizeVip = ViewBindings.findChildViewById(rootView, id);
      if (ivTextSizeVip == null) {
        break missingId;
      }

      // The root stands in for its own id, so no lookup runs here; if rootView is not a
      // ConstraintLayout, this cast throws before any later child is checked.
      ConstraintLayout rootLayout = (ConstraintLayout) rootView;

      id = R.id.recyclerview;
      // Lookups resume after the root cast, from recyclerview through tv_text_size_now.
      RecyclerView recyclerview = ViewBindings.findChildViewById(rootView, id);
      if (recyclerview == null) {
        break missingId;
      }

      id = R.id.tv_delete_hint;
      TextView tvDeleteHint = ViewBindings.findChildViewById(rootView, id);
      if (tvDeleteHint == null) {
        break missingId;
      }

      id = R.id.tv_enter_text;
      TextView tvEnterText = ViewBindings.findChildViewById(rootView, id);
      if (tvEnterText == null) {
        break missingId;
      }

      id = R.id.tv_generate;
      TextView tvGenerate = ViewBindings.findChildViewById(rootView, id);
      if (tvGenerate == null) {
        break missingId;
      }

      id = R.id.tv_select;
      TextView tvSelect = ViewBindings.findChildViewById(rootView, id);
      if (tvSelect == null) {
        break missingId;
      }

      id = R.id.tv_text_size_max;
      TextView tvTextSizeMax = ViewBindings.findChildViewById(rootView, id);
      if (tvTextSizeMax == null) {
        break missingId;
      }

      id = R.id.tv_text_size_now;
      TextView tvTextSizeNow = ViewBindings.findChildViewById(rootView, id);
      if (tvTextSizeNow == null) {
        break missingId;
      }

      // rootView is cast a second time for the first argument; both casts give the same object, so
      // rootView and rootLayout stay identical.
      return new VoiceSwapperBinding((ConstraintLayout) rootView, bgEidt, etVoiceText, ivBack,
          ivShawdowBottom, ivShawdowTop, ivTextSizeVip, rootLayout, recyclerview, tvDeleteHint,
          tvEnterText, tvGenerate, tvSelect, tvTextSizeMax, tvTextSizeNow);
    }
    // getResourceName turns the failed id into its full resource name; if tv_generate is the first
    // child absent, for example, the message names tv_generate and tv_select is never checked.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
