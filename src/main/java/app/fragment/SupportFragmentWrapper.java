package app.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;

import base.Preconditions;

import androidx.annotation.Nullable;

import sdk.KeepAnnotation;

@KeepAnnotation
public final class SupportFragmentWrapper extends FragmentWrapper.Stub {
  public final Fragment fragment;

  public SupportFragmentWrapper(Fragment fragment) {
    this.fragment = fragment;
  }

  @Nullable
  @KeepAnnotation
  public static SupportFragmentWrapper wrap(@Nullable Fragment fragment) {
    // Null maps to null so absent fragments travel as a null binder.
    if (fragment != null) {
      return new SupportFragmentWrapper(fragment);
    }
    return null;
  }

  @Override
  public final void setMenuVisibility(boolean visible) {
    fragment.setMenuVisibility(visible);
  }

  @Override
  public final void setRetainInstance(boolean retain) {
    fragment.setRetainInstance(retain);
  }

  @Override
  public final void registerForContextMenu(@NonNull ObjectWrapper objectWrapper) {
    View view = (View) DraftChooseDialog.unwrap(objectWrapper);
    // The unwrapped object must be a non-null View.
    Preconditions.r(view);
    fragment.registerForContextMenu(view);
  }

  @Override
  public final void startActivity(@NonNull Intent intent) {
    fragment.startActivity(intent);
  }

  @Override
  public final void startActivityForResult(@NonNull Intent intent, int requestCode) {
    fragment.startActivityForResult(intent, requestCode);
  }

  @Override
  public final int getId() {
    return fragment.getId();
  }

  @Override
  public final int getTargetRequestCode() {
    return fragment.getTargetRequestCode();
  }

  @Override
  @Nullable
  public final Bundle getArguments() {
    return fragment.getArguments();
  }

  @Override
  @Nullable
  public final FragmentWrapper getParentFragment() {
    return wrap(fragment.getParentFragment());
  }

  @Override
  @NonNull
  public final ObjectWrapper getResources() {
    return DraftChooseDialog.wrap(fragment.getResources());
  }

  @Override
  @NonNull
  public final ObjectWrapper getActivity() {
    return DraftChooseDialog.wrap(fragment.a());
  }

  @Override
  @Nullable
  public final String getTag() {
    return fragment.getTag();
  }

  @Override
  @NonNull
  public final ObjectWrapper getView() {
    return DraftChooseDialog.wrap(fragment.getView());
  }

  @Override
  @Nullable
  public final FragmentWrapper getTargetFragment() {
    return wrap(fragment.getTargetFragment());
  }

  @Override
  public final boolean isRemoving() {
    return fragment.isRemoving();
  }

  @Override
  public final boolean isResumed() {
    return fragment.isResumed();
  }

  @Override
  public final boolean isHidden() {
    return fragment.isHidden();
  }

  @Override
  public final boolean isInLayout() {
    return fragment.isInLayout();
  }

  @Override
  public final void unregisterForContextMenu(@NonNull ObjectWrapper objectWrapper) {
    View view = (View) DraftChooseDialog.unwrap(objectWrapper);
    Preconditions.r(view);
    fragment.unregisterForContextMenu(view);
  }

  @Override
  public final boolean isAdded() {
    return fragment.isAdded();
  }

  @Override
  public final boolean isDetached() {
    return fragment.isDetached();
  }

  @Override
  public final boolean getRetainInstance() {
    return fragment.getRetainInstance();
  }

  @Override
  public final boolean isVisible() {
    return fragment.isVisible();
  }

  @Override
  public final boolean getUserVisibleHint() {
    return fragment.getUserVisibleHint();
  }

  @Override
  public final void setHasOptionsMenu(boolean hasMenu) {
    fragment.setHasOptionsMenu(hasMenu);
  }

  @Override
  public final void setUserVisibleHint(boolean isVisibleToUser) {
    fragment.setUserVisibleHint(isVisibleToUser);
  }
}
