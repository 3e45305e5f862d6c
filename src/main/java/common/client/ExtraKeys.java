package common.client;

import androidx.annotation.NonNull;

import common.annotation.KeepAnnotation;

/**
 * Key and action strings shared across processes; changing a value breaks peers that use the old
 * string.
 */
@KeepAnnotation
public final class ExtraKeys {
  @NonNull
  @KeepAnnotation
  public static final String ERROR_CODE_KEY = "gms_error_code";
  @NonNull
  @KeepAnnotation
  public static final String NETWORK_TO_USE_KEY = "networkToUse";
  @NonNull
  @KeepAnnotation
  public static final String LOAD_IMAGE_ACTION = "com.google.android.gms.common.images.LOAD_IMAGE";
  @NonNull
  @KeepAnnotation
  public static final String URI_EXTRA = "com.google.android.gms.extras.uri";
  @NonNull
  @KeepAnnotation
  public static final String RESULT_RECEIVER_EXTRA = "com.google.android.gms.extras.resultReceiver";
  @NonNull
  @KeepAnnotation
  public static final String PRIORITY_EXTRA = "com.google.android.gms.extras.priority";
}
