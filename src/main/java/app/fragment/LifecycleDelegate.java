package app.fragment;

import android.app.Activity;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;

import androidx.annotation.Nullable;

import sdk.KeepAnnotation;

@KeepAnnotation
public interface LifecycleDelegate {
  @KeepAnnotation
  void onCreate(@Nullable Bundle bundle);

  @KeepAnnotation
  void onInflate(@NonNull Activity activity, @NonNull Bundle results, @Nullable Bundle bundle);

  @NonNull
  @KeepAnnotation
  View onCreateView(
      @NonNull LayoutInflater layoutInflater, @Nullable ViewGroup viewGroup,
      @Nullable Bundle bundle);

  @KeepAnnotation
  void onResume();

  @KeepAnnotation
  void onStart();

  @KeepAnnotation
  void onRestart();

  @KeepAnnotation
  void onSaveInstanceState(@NonNull Bundle outState);

  @KeepAnnotation
  void onDestroy();

  @KeepAnnotation
  void onLowMemory();

  @KeepAnnotation
  void onPause();

  @KeepAnnotation
  void onStop();
}
