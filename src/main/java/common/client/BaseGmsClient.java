package common.client;

import android.accounts.Account;
import android.content.Context;
import android.os.Handler;
import android.os.IInterface;
import android.os.Looper;

import androidx.annotation.NonNull;

import androidx.annotation.Nullable;
import availability.ServiceChecker;
import callbacks.ConnectionFailedListener;
import apiclient.LifecycleListener;
import common.annotation.KeepAnnotation;

import com.google.android.gms.common.Feature;
import com.google.android.gms.common.api.Scope;

import java.util.Collections;
import java.util.Set;
import java.util.concurrent.Executor;

@KeepAnnotation
public abstract class BaseGmsClient<T extends IInterface> extends PushTokenDb<T>
    implements com.google.android.gms.common.api.a_2.f_2, ClientSettingsHolder {
  @Override
  @Nullable
  public final Account getAccount() {
    return this.account;
  }

  @Override
  @Nullable
  @KeepAnnotation
  public Executor getExecutor() {
    return null;
  }

  @Override
  @NonNull
  @KeepAnnotation
  public final Set<Scope> getScopesSet() {
    return this.scopes;
  }

  /**
   * A subclass may narrow the scopes but not add new ones: any expanded scope missing from the
   * input throws IllegalStateException.
   */
  public final Set validateScopes(@NonNull Set set) {
    Set<Scope> expandScopes = expandScopes(set);
    for (Scope scope : expandScopes) {
      if (!set.contains(scope)) {
        throw new IllegalStateException("Expanding scopes is not permitted, use implied scopes instead");
      }
    }
    return expandScopes;
  }

  @Override
  @NonNull
  @KeepAnnotation
  public Feature[] getApiFeatures() {
    return new Feature[0];
  }

  public final ClientSettings clientSettings;
  @Nullable
  public final Account account;
  public final Set scopes;

  @KeepAnnotation
  public BaseGmsClient(
      @NonNull Context context,
      @NonNull Handler handler,
      int flags,
      @NonNull ClientSettings clientSettings) {
    // Passes no listeners to the superclass, and none of the real client package either.
    super(context, handler, ConnectionManager.getInstance(context), ServiceChecker.getInstance(), flags, null, null);
    Preconditions.checkNotNull(clientSettings);
    this.clientSettings = clientSettings;
    this.account = clientSettings.getAccount();
    this.scopes = validateScopes(clientSettings.getAllScopes());
  }

  // Scopes are only exposed when the client requires sign-in.
  @Override
  @NonNull
  @KeepAnnotation
  public Set<Scope> m() {
    // j() decides whether the scopes are exposed; otherwise the set is empty.
    return j() ? this.scopes : Collections.emptySet();
  }

  @KeepAnnotation
  public BaseGmsClient(
      @NonNull Context context,
      @NonNull Looper looper,
      int flags,
      @NonNull ClientSettings clientSettings) {
    this(context, looper, ConnectionManager.getInstance(context), ServiceChecker.getInstance(), flags, clientSettings, (LifecycleListener) null, (ConnectionFailedListener) null);
  }

  @Deprecated
  @KeepAnnotation
  public BaseGmsClient(
      @NonNull Context context,
      @NonNull Looper looper,
      int flags,
      @NonNull ClientSettings clientSettings,
      @NonNull com.google.android.gms.common.api.c_2.b_2 connectionCallbacks,
      @NonNull com.google.android.gms.common.api.c_2.c_3 onConnectionFailedListener) {
    this(context, looper, flags, clientSettings, (LifecycleListener) connectionCallbacks, (ConnectionFailedListener) onConnectionFailedListener);
  }

  @KeepAnnotation
  public BaseGmsClient(
      @NonNull Context context,
      @NonNull Looper looper,
      int flags,
      @NonNull ClientSettings clientSettings,
      @NonNull LifecycleListener connectionCallbacks,
      @NonNull ConnectionFailedListener connectionFailedListener) {
    // Rejects null listeners here, unlike the full constructor, which accepts null and then skips
    // the adapters.
    this(context, looper, ConnectionManager.getInstance(context), ServiceChecker.getInstance(), flags, clientSettings, Preconditions.checkNotNull(connectionCallbacks), Preconditions.checkNotNull(connectionFailedListener));
  }

  public BaseGmsClient(
      @NonNull Context context,
      @NonNull Looper looper,
      @NonNull ConnectionManager connectionManager,
      @NonNull ServiceChecker serviceChecker,
      int flags,
      @NonNull ClientSettings clientSettings,
      @Nullable LifecycleListener connectionCallbacks,
      @Nullable ConnectionFailedListener connectionFailedListener) {
    super(context, looper, connectionManager, serviceChecker, flags, connectionCallbacks == null ? null : new LifecycleAdapter(connectionCallbacks), connectionFailedListener == null ? null : new ConnectionFailedAdapter(connectionFailedListener), clientSettings.getRealClientPackage());
    this.clientSettings = clientSettings;
    this.account = clientSettings.getAccount();
    this.scopes = validateScopes(clientSettings.getAllScopes());
  }

  /**
   * By default the scopes are returned as given; an override must return a subset of its input or
   * validateScopes throws.
   */
  @NonNull
  @KeepAnnotation
  public Set<Scope> expandScopes(@NonNull Set<Scope> scopes) {
    return scopes;
  }

  @NonNull
  @KeepAnnotation
  public final ClientSettings getClientSettingsInstance() {
    return this.clientSettings;
  }

  @Nullable
  public static volatile Executor sDefaultExecutor;
}
