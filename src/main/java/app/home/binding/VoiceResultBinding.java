/*
 * Wraps the activity_voice_result layout and gives typed access to its ten children under a
 * ConstraintLayout root, among them a RecyclerView, a CardView, a StrokeTextView name label and
 * several image buttons. inflate creates the tree and hands it to bind. bind looks up the children
 * one after another and returns a filled binding only when all nine are present. Otherwise it
 * throws a NullPointerException naming the first id that could not be found.
 */
package app.home.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import androidx.annotation.Nullable;
import com.velmetix.egm_home.R;
import com.velmetix.egm_home.voice.StrokeTextView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class VoiceResultBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  /**
   * Typed as plain View, so callers get only View methods without a cast.
   */
  @NonNull
  public final View bg;

  @NonNull
  public final TextView btnSave;

  @NonNull
  public final CardView cardview;

  /**
   * Also a plain View, despite sitting beside the ImageView fields.
   */
  @NonNull
  public final View iv;

  @NonNull
  public final ImageView ivBack;

  @NonNull
  public final ImageView ivPlayOrPause;

  @NonNull
  public final ImageView ivTop;

  @NonNull
  public final RecyclerView recyclerview;

  @NonNull
  public final StrokeTextView tvName;

  public VoiceResultBinding(@NonNull ConstraintLayout rootView, @NonNull View bg,
      @NonNull TextView btnSave, @NonNull CardView cardview, @NonNull View iv,
      @NonNull ImageView ivBack, @NonNull ImageView ivPlayOrPause, @NonNull ImageView ivTop,
      @NonNull RecyclerView recyclerview, @NonNull StrokeTextView tvName) {
    this.rootView = rootView;
    this.bg = bg;
    this.btnSave = btnSave;
    this.cardview = cardview;
    this.iv = iv;
    this.ivBack = ivBack;
    this.ivPlayOrPause = ivPlayOrPause;
    this.ivTop = ivTop;
    this.recyclerview = recyclerview;
    this.tvName = tvName;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static VoiceResultBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static VoiceResultBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    // The parent supplies only layout params here; a true attachToParent then requires a non-null
    // parent for the addView call below.
    View root = inflater.inflate(R.layout.activity_voice_result, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static VoiceResultBinding bind(@NonNull View rootView) {
    // Any missing view breaks out to the exception below.
    int id;
    // Lookups follow the constructor's field order, from bg to tv_name; the first null stops the
    // chain and skips every later lookup.
    missingId: {
      id = R.id.bg;
      View bg = ViewBindings.findChildViewById(rootView, id);
      if (bg == null) {
        break missingId;
      }

      id = R.id.btn_save;
      TextView btnSave = ViewBindings.findChildViewById(rootView, id);
      if (btnSave == null) {
        break missingId;
      }

      id = R.id.cardview;
      // Assigning to CardView means a view of another class with this id fails here rather than
      // yielding null.
      CardView cardview = ViewBindings.findChildViewById(rootView, id);
      if (cardview == null) {
        break missingId;
      }

      id = R.id.iv;
      View iv = ViewBindings.findChildViewById(rootView, id);
      if (iv == null) {
        break missingId;
      }

      id = R.id.iv_back;
      ImageView ivBack = ViewBindings.findChildViewById(rootView, id);
      if (ivBack == null) {
        break missingId;
      }

      id = R.id.iv_play_or_pause;
      ImageView ivPlayOrPause = ViewBindings.findChildViewById(rootView, id);
      if (ivPlayOrPause == null) {
        break missingId;
      }

      id = R.id.iv_top;
      ImageView ivTop = ViewBindings.findChildViewById(rootView, id);
      if (ivTop == null) {
        break missingId;
      }

      id = R.id.recyclerview;
      RecyclerView recyclerview = ViewBindings.findChildViewById(rootView, id);
      if (recyclerview == null) {
        break missingId;
      }

      id = R.id.tv_name;
      // StrokeTextView is the layout's own text class; its lookup is checked the same way as the
      // others.
      StrokeTextView tvName = ViewBindings.findChildViewById(rootView, id);
      if (tvName == null) {
        break missingId;
      }

      // The root must be a ConstraintLayout, or this cast throws ClassCastException.
      return new VoiceResultBinding((ConstraintLayout) rootView, bg, btnSave, cardview, iv, ivBack,
          ivPlayOrPause, ivTop, recyclerview, tvName);
    }
    // id names the child whose lookup just failed; if iv_top is absent, for example, recyclerview
    // and tv_name are never looked up and the message reports iv_top.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
