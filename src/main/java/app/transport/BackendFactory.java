package app.transport;

import android.content.Context;

import com.google.android.datatransport.runtime.dagger.internal.Factory;
import app.media3.Preconditions;
import com.google.android.datatransport.runtime.scheduling.jobscheduling.SchedulerConfig;

import md.v_2;

import pd.a_2;

import n20.c_2;

/**
 * Each get() builds a new v_2. The version check in BackendModule.provideScheduler decides which
 * class is used.
 */
public final class BackendFactory implements Factory<v_2> {
  public final c_2<Context> contextProvider;
  public final c_2<nd.d_2> eventStoreProvider;
  public final c_2<SchedulerConfig> schedulerConfigProvider;
  public final c_2<a_2> clockProvider;

  public BackendFactory(c_2<Context> contextProvider, c_2<nd.d_2> eventStoreProvider, c_2<SchedulerConfig> schedulerConfigProvider, c_2<a_2> clockProvider) {
    this.contextProvider = contextProvider;
    this.eventStoreProvider = eventStoreProvider;
    this.schedulerConfigProvider = schedulerConfigProvider;
    this.clockProvider = clockProvider;
  }

  @Override
  public v_2 get() {
    // All four providers are queried on every call, including clockProvider, whose value
    // provideScheduler ignores from API 21.
    return newInstance(this.contextProvider.get(), this.eventStoreProvider.get(), this.schedulerConfigProvider.get(), this.clockProvider.get());
  }

  /**
   * Stores the providers only; none is queried until get().
   */
  public static BackendFactory create(c_2<Context> contextProvider, c_2<nd.d_2> eventStoreProvider, c_2<SchedulerConfig> schedulerConfigProvider, c_2<a_2> clockProvider) {
    return new BackendFactory(contextProvider, eventStoreProvider, schedulerConfigProvider, clockProvider);
  }

  /**
   * The Android version check lives in BackendModule, so this factory and the module always pick
   * the same class.
   */
  public static v_2 newInstance(Context context, nd.d_2 eventStore, SchedulerConfig config, a_2 clock) {
    return Preconditions.checkNotNull(BackendModule.provideScheduler(context, eventStore, config, clock), "Cannot return null from a non-@Nullable @Provides method");
  }
}
