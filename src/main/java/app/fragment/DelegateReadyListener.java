/*
 * Callback that loadDelegate receives and invokes with the delegate once it is available.
 */
package app.fragment;

import androidx.annotation.NonNull;

import com.google.android.gms.common.annotation.KeepForSdk;

@KeepForSdk
public interface DelegateReadyListener<T extends LifecycleDelegate> {
  @KeepForSdk
  void onDelegateReady(@NonNull T delegate);
}
