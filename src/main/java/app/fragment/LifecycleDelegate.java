/*
 * Lifecycle callbacks a loaded delegate receives. LifecycleFragment forwards each host call here
 * directly once the delegate exists, and before that it queues most of them as LifecycleTask
 * objects to replay later.
 */
package app.fragment;

import android.app.Activity;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;

import androidx.annotation.Nullable;

import com.google.android.gms.common.annotation.KeepForSdk;

@KeepForSdk
public interface LifecycleDelegate {
  @KeepForSdk
  void onCreate(@Nullable Bundle bundle);

  @KeepForSdk
  void onInflate(@NonNull Activity activity, @NonNull Bundle results, @Nullable Bundle bundle);

  /**
   * Must return a view, because CreateViewTask adds the result straight into the host's frame
   * layout.
   */
  @NonNull
  @KeepForSdk
  View onCreateView(
      @NonNull LayoutInflater layoutInflater, @Nullable ViewGroup viewGroup,
      @Nullable Bundle bundle);

  @KeepForSdk
  void onResume();

  @KeepForSdk
  void onStart();

  @KeepForSdk
  void onRestart();

  @KeepForSdk
  void onSaveInstanceState(@NonNull Bundle outState);

  @KeepForSdk
  void onDestroy();

  @KeepForSdk
  void onLowMemory();

  @KeepForSdk
  void onPause();

  @KeepForSdk
  void onStop();
}
