/*
 * Declares the data-binding type for the home_voice_record_act layout: one final field per view
 * with an id, covering three constraint Groups, five image views, a progress bar, two
 * XYSimpleVideoViews, five text views and a WaveformView. The class is abstract; its static
 * inflate and bind methods go through ViewDataBinding and DataBindingUtil, which create the
 * concrete subclass and fill these fields through the constructor. The non-deprecated overloads
 * fill in the default binding component and then delegate to the component-taking forms.
 */
package app.home.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.Group;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import androidx.annotation.Nullable;
import com.velmetix.egm_home.R;
import com.velmetix.egm_home.view.WaveformView;
import com.dordeno.mobile.engine.view.XYSimpleVideoView;

public abstract class VoiceRecordActBinding extends ViewDataBinding {
  /**
   * The three Group fields each control the visibility of a set of views together, which lets
   * callers switch between the ready, recording and completed layouts.
   */
  @NonNull
  public final Group gpRecordCompleted;

  @NonNull
  public final Group gpRecordReady;

  @NonNull
  public final Group gpRecording;

  @NonNull
  public final ImageView ivClose;

  @NonNull
  public final ImageView ivRecord;

  @NonNull
  public final ImageView ivRecordConfirm;

  @NonNull
  public final ImageView ivRecordPlay;

  @NonNull
  public final ImageView ivRecordRetry;

  @NonNull
  public final ProgressBar progressRecord;

  @NonNull
  public final XYSimpleVideoView recordAudio;

  @NonNull
  public final XYSimpleVideoView recordVideoView;

  @NonNull
  public final TextView tvCountdown;

  @NonNull
  public final TextView tvRecord;

  @NonNull
  public final TextView tvRecordStart;

  @NonNull
  public final TextView tvRecordTips;

  @NonNull
  public final TextView tvRecordTitle;

  @NonNull
  public final WaveformView waveView;

  /**
   * Subclasses pass the views already found in the layout; parameter order here must match the
   * order the subclass reads them from its bindings array.
   */
  public VoiceRecordActBinding(Object _bindingComponent, View _root, int _localFieldCount,
      Group gpRecordCompleted, Group gpRecordReady, Group gpRecording, ImageView ivClose,
      ImageView ivRecord, ImageView ivRecordConfirm, ImageView ivRecordPlay, ImageView ivRecordRetry,
      ProgressBar progressRecord, XYSimpleVideoView recordAudio, XYSimpleVideoView recordVideoView,
      TextView tvCountdown, TextView tvRecord, TextView tvRecordStart, TextView tvRecordTips,
      TextView tvRecordTitle, WaveformView waveView) {
    // _localFieldCount tells ViewDataBinding how many observable fields to track; the subclass
    // passes zero.
    super(_bindingComponent, _root, _localFieldCount);
    this.gpRecordCompleted = gpRecordCompleted;
    this.gpRecordReady = gpRecordReady;
    this.gpRecording = gpRecording;
    this.ivClose = ivClose;
    this.ivRecord = ivRecord;
    this.ivRecordConfirm = ivRecordConfirm;
    this.ivRecordPlay = ivRecordPlay;
    this.ivRecordRetry = ivRecordRetry;
    this.progressRecord = progressRecord;
    this.recordAudio = recordAudio;
    this.recordVideoView = recordVideoView;
    this.tvCountdown = tvCountdown;
    this.tvRecord = tvRecord;
    this.tvRecordStart = tvRecordStart;
    this.tvRecordTips = tvRecordTips;
    this.tvRecordTitle = tvRecordTitle;
    this.waveView = waveView;
  }

  @NonNull
  public static VoiceRecordActBinding inflate(@NonNull LayoutInflater inflater) {
    // The default component comes from DataBindingUtil, so callers without a custom
    // DataBindingComponent can use this overload.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static VoiceRecordActBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static VoiceRecordActBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // inflateInternal inflates the layout, honours attachToRoot, and returns the binding created
    // for that layout id, cast to this type.
    return ViewDataBinding.inflateInternal(inflater, R.layout.home_voice_record_act, root, attachToRoot, component);
  }

  @NonNull
  @Deprecated
  public static VoiceRecordActBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Same path as the four-argument form, with no parent and no attachment.
    return ViewDataBinding.inflateInternal(inflater, R.layout.home_voice_record_act, null, false, component);
  }

  public static VoiceRecordActBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static VoiceRecordActBinding bind(@NonNull View view, @Nullable Object component) {
    // The view must come from home_voice_record_act; ViewDataBinding.bind resolves the binding by
    // layout id, and this cast assumes that type.
    return (VoiceRecordActBinding)ViewDataBinding.bind(component, view, R.layout.home_voice_record_act);
  }
}
