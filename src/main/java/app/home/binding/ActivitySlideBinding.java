/*
 * Gives typed access to the text view and ViewPager2 of the activity_slide layout, with static
 * factories that inflate that layout or bind an existing view. Overloads without a component use
 * DataBindingUtil's default component and forward to the deprecated ones. Those call
 * ViewDataBinding with the activity_slide layout id, so the concrete subclass supplies the fields.
 */
package app.home.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.viewpager2.widget.ViewPager2;

import com.velmetix.egm_home.R;

public abstract class ActivitySlideBinding extends ViewDataBinding {
  @NonNull
  public final TextView textView;

  @NonNull
  public final ViewPager2 viewPager;

  /**
   * textView and viewPager are located by the subclass before this constructor runs and are stored
   * as given.
   */
  public ActivitySlideBinding(Object _bindingComponent, View _root, int _localFieldCount,
      TextView textView, ViewPager2 viewPager) {
    super(_bindingComponent, _root, _localFieldCount);
    this.textView = textView;
    this.viewPager = viewPager;
  }

  @NonNull
  public static ActivitySlideBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static ActivitySlideBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.inflateInternal(inflater, R.layout.activity_slide, null, false, component);
  }

  @NonNull
  public static ActivitySlideBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static ActivitySlideBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // When attachToRoot is true the inflated tree is added to root; root also supplies layout
    // params when it is false.
    return ViewDataBinding.inflateInternal(inflater, R.layout.activity_slide, root, attachToRoot, component);
  }

  public static ActivitySlideBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ActivitySlideBinding bind(@NonNull View view, @Nullable Object component) {
    // The cast assumes the view was inflated from activity_slide.
    return (ActivitySlideBinding) ViewDataBinding.bind(component, view, R.layout.activity_slide);
  }
}
