package app.fragment;

import androidx.annotation.NonNull;

import sdk.KeepAnnotation;

@KeepAnnotation
public interface DelegateReadyListener<T extends LifecycleDelegate> {
  @KeepAnnotation
  void onDelegateReady(@NonNull T delegate);
}
