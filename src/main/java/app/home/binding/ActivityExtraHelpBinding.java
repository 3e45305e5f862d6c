/*
 * Holds typed references to the views of the activity_extra_help layout (three buttons and a text
 * view) and offers static factories that inflate that layout or wrap a view already inflated from
 * it. Each factory without a component argument fetches DataBindingUtil's default component and
 * forwards to the overload marked deprecated. That overload hands the layout id to
 * ViewDataBinding's inflate or bind, which produces the concrete subclass that fills these fields.
 */
package app.home.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.velmetix.egm_home.R;

public abstract class ActivityExtraHelpBinding extends ViewDataBinding {
  @NonNull
  public final Button btnCopyDuid;

  @NonNull
  public final Button btnCopyEngineversion;

  @NonNull
  public final Button deviceDeactive;

  @NonNull
  public final TextView txtviewAppstate;

  /**
   * The view arguments arrive already located by the subclass; _localFieldCount tells
   * ViewDataBinding how many observable fields it must track.
   */
  public ActivityExtraHelpBinding(Object _bindingComponent, View _root, int _localFieldCount,
      Button btnCopyDuid, Button btnCopyEngineversion, Button deviceDeactive,
      TextView txtviewAppstate) {
    super(_bindingComponent, _root, _localFieldCount);
    this.btnCopyDuid = btnCopyDuid;
    this.btnCopyEngineversion = btnCopyEngineversion;
    this.deviceDeactive = deviceDeactive;
    this.txtviewAppstate = txtviewAppstate;
  }

  @NonNull
  public static ActivityExtraHelpBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static ActivityExtraHelpBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // A null parent with false returns a detached root whose own layout params are not resolved
    // against any parent.
    return ViewDataBinding.inflateInternal(inflater, R.layout.activity_extra_help, null, false, component);
  }

  @NonNull
  public static ActivityExtraHelpBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static ActivityExtraHelpBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.inflateInternal(inflater, R.layout.activity_extra_help, root, attachToRoot, component);
  }

  public static ActivityExtraHelpBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ActivityExtraHelpBinding bind(@NonNull View view, @Nullable Object component) {
    // The cast assumes the view was inflated from activity_extra_help; ViewDataBinding.bind looks
    // the binding up by that layout id.
    return (ActivityExtraHelpBinding) ViewDataBinding.bind(component, view, R.layout.activity_extra_help);
  }
}
