/*
 * Holds six public string constants: an error-code key, a network key, an image-load action name
 * and three extras names that share a common prefix. The class has no behavior and is never
 * instantiated here.
 */
package common.client;

import androidx.annotation.NonNull;

import com.google.android.gms.common.annotation.KeepForSdk;

@KeepForSdk
public final class ExtraKeys {
  @NonNull
  @KeepForSdk
  public static final String ERROR_CODE_KEY = "gms_error_code";
  @NonNull
  @KeepForSdk
  public static final String NETWORK_TO_USE_KEY = "networkToUse";
  @NonNull
  @KeepForSdk
  public static final String LOAD_IMAGE_ACTION = "com.google.android.gms.common.images.LOAD_IMAGE";
  @NonNull
  @KeepForSdk
  public static final String URI_EXTRA = "com.google.android.gms.extras.uri";
  @NonNull
  @KeepForSdk
  public static final String RESULT_RECEIVER_EXTRA = "com.google.android.gms.extras.resultReceiver";
  @NonNull
  @KeepForSdk
  public static final String PRIORITY_EXTRA = "com.google.android.gms.extras.priority";
}
