/*
 * Wraps the activity_voice_composite layout and gives typed access to three text views and a
 * WaveProgressView under a ConstraintLayout root. Callers use inflate to create and bind the tree
 * in one step, or bind to wrap a view that already exists. bind looks up the four children in a
 * fixed order and throws on the first one that is absent, so a binding never holds a null field.
 */
package app.home.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;

import androidx.annotation.Nullable;
import com.velmetix.egm_home.R;
import com.velmetix.egm_home.view.WaveProgressView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class VoiceCompositeBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final TextView tvMsg;

  @NonNull
  public final TextView tvState;

  @NonNull
  public final TextView tvTerminateTask;

  @NonNull
  public final WaveProgressView waveProgress;

  public VoiceCompositeBinding(@NonNull ConstraintLayout rootView, @NonNull TextView tvMsg,
      @NonNull TextView tvState, @NonNull TextView tvTerminateTask,
      @NonNull WaveProgressView waveProgress) {
    this.rootView = rootView;
    this.tvMsg = tvMsg;
    this.tvState = tvState;
    this.tvTerminateTask = tvTerminateTask;
    this.waveProgress = waveProgress;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static VoiceCompositeBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static VoiceCompositeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflation never attaches the view; the branch below adds it to parent, which must then be
    // non-null.
    View root = inflater.inflate(R.layout.activity_voice_composite, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static VoiceCompositeBinding bind(@NonNull View rootView) {
    // Any missing view breaks out to the exception below.
    int id;
    // Lookups run tv_msg, tv_state, tv_terminate_task, wave_progress; only the first missing child
    // is reported, even if later ones are missing too.
    missingId: {
      id = R.id.tv_msg;
      TextView tvMsg = ViewBindings.findChildViewById(rootView, id);
      if (tvMsg == null) {
        break missingId;
      }

      id = R.id.tv_state;
      TextView tvState = ViewBindings.findChildViewById(rootView, id);
      if (tvState == null) {
        break missingId;
      }

      id = R.id.tv_terminate_task;
      TextView tvTerminateTask = ViewBindings.findChildViewById(rootView, id);
      if (tvTerminateTask == null) {
        break missingId;
      }

      id = R.id.wave_progress;
      // The result is typed as WaveProgressView, so a view with this id of another class fails
      // here instead of returning null.
      WaveProgressView waveProgress = ViewBindings.findChildViewById(rootView, id);
      if (waveProgress == null) {
        break missingId;
      }

      // The root must itself be a ConstraintLayout, or this cast throws.
      return new VoiceCompositeBinding((ConstraintLayout) rootView, tvMsg, tvState,
          tvTerminateTask, waveProgress);
    }
    // id was set just before the failed lookup; if tv_state is absent, for example, the message
    // carries tv_state's resource name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
