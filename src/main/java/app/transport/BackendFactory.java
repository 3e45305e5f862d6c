/*
 * Dagger-style factory for the WorkScheduler. It holds providers for the context, event store,
 * scheduler config and clock, resolves all four on each get, and passes them to
 * BackendModule.provideScheduler through newInstance. create is the static way to build the
 * factory from those providers. A null result from the module method becomes a
 * NullPointerException with a fixed message instead of being returned.
 */
package app.transport;

import android.content.Context;

import com.google.android.datatransport.runtime.dagger.internal.Factory;
import com.google.android.datatransport.runtime.dagger.internal.Preconditions;
import com.google.android.datatransport.runtime.scheduling.jobscheduling.SchedulerConfig;

import com.google.android.datatransport.runtime.scheduling.jobscheduling.WorkScheduler;

import com.google.android.datatransport.runtime.time.Clock;

import javax.inject.Provider;

/**
 * Each get() builds a new WorkScheduler. The version check in BackendModule.provideScheduler decides which
 * class is used.
 */
public final class BackendFactory implements Factory<WorkScheduler> {
  /**
   * Providers are stored unresolved, and nothing is fetched until get runs.
   */
  public final Provider<Context> contextProvider;
  public final Provider<com.google.android.datatransport.runtime.scheduling.persistence.EventStore> eventStoreProvider;
  public final Provider<SchedulerConfig> schedulerConfigProvider;
  public final Provider<Clock> clockProvider;

  public BackendFactory(Provider<Context> contextProvider, Provider<com.google.android.datatransport.runtime.scheduling.persistence.EventStore> eventStoreProvider, Provider<SchedulerConfig> schedulerConfigProvider, Provider<Clock> clockProvider) {
    this.contextProvider = contextProvider;
    this.eventStoreProvider = eventStoreProvider;
    this.schedulerConfigProvider = schedulerConfigProvider;
    this.clockProvider = clockProvider;
  }

  @Override
  public WorkScheduler get() {
    // Every provider is asked for a value on each call, in constructor parameter order.
    return newInstance(this.contextProvider.get(), this.eventStoreProvider.get(), this.schedulerConfigProvider.get(), this.clockProvider.get());
  }

  public static BackendFactory create(Provider<Context> contextProvider, Provider<com.google.android.datatransport.runtime.scheduling.persistence.EventStore> eventStoreProvider, Provider<SchedulerConfig> schedulerConfigProvider, Provider<Clock> clockProvider) {
    return new BackendFactory(contextProvider, eventStoreProvider, schedulerConfigProvider, clockProvider);
  }

  public static WorkScheduler newInstance(Context context, com.google.android.datatransport.runtime.scheduling.persistence.EventStore eventStore, SchedulerConfig config, Clock clock) {
    // checkNotNull hands the scheduler back unchanged when it is present.
    return Preconditions.checkNotNull(BackendModule.provideScheduler(context, eventStore, config, clock), "Cannot return null from a non-@Nullable @Provides method");
  }
}
