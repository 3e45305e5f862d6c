/*
 * Dagger-style factory for TransportEventScheduler. It keeps providers for the executor, backend
 * registry, work scheduler, event store and synchronization guard. On each get it resolves all
 * five and passes them to the constructor through newInstance, and create builds the factory from
 * the same providers. Nothing is scoped or cached here, so each get yields a separate scheduler
 * that shares whatever the providers hand back.
 */
package app.transport;

import com.google.android.datatransport.runtime.dagger.internal.Factory;

import java.util.concurrent.Executor;

import com.google.android.datatransport.runtime.scheduling.jobscheduling.WorkScheduler;

import com.google.android.datatransport.runtime.synchronization.SynchronizationGuard;

import javax.inject.Provider;

public final class TransportEventSchedulerFactory implements Factory<TransportEventScheduler> {
  /**
   * The executor supplied here runs the scheduling work of every send call.
   */
  public final Provider<Executor> executorProvider;
  public final Provider<com.google.android.datatransport.runtime.backends.BackendRegistry> backendRegistryProvider;
  public final Provider<WorkScheduler> schedulerProvider;
  public final Provider<com.google.android.datatransport.runtime.scheduling.persistence.EventStore> eventStoreProvider;
  /**
   * The guard supplied here wraps the store-and-schedule step of every event.
   */
  public final Provider<SynchronizationGuard> sequentialExecutorProvider;

  public TransportEventSchedulerFactory(Provider<Executor> executorProvider, Provider<com.google.android.datatransport.runtime.backends.BackendRegistry> backendRegistryProvider, Provider<WorkScheduler> schedulerProvider, Provider<com.google.android.datatransport.runtime.scheduling.persistence.EventStore> eventStoreProvider, Provider<SynchronizationGuard> sequentialExecutorProvider) {
    this.executorProvider = executorProvider;
    this.backendRegistryProvider = backendRegistryProvider;
    this.schedulerProvider = schedulerProvider;
    this.eventStoreProvider = eventStoreProvider;
    this.sequentialExecutorProvider = sequentialExecutorProvider;
  }

  @Override
  public TransportEventScheduler get() {
    // Providers are called in constructor parameter order on each call, so a provider with side
    // effects runs once per get.
    return newInstance(this.executorProvider.get(), this.backendRegistryProvider.get(), this.schedulerProvider.get(), this.eventStoreProvider.get(), this.sequentialExecutorProvider.get());
  }

  public static TransportEventSchedulerFactory create(Provider<Executor> executorProvider, Provider<com.google.android.datatransport.runtime.backends.BackendRegistry> backendRegistryProvider, Provider<WorkScheduler> schedulerProvider, Provider<com.google.android.datatransport.runtime.scheduling.persistence.EventStore> eventStoreProvider, Provider<SynchronizationGuard> sequentialExecutorProvider) {
    return new TransportEventSchedulerFactory(executorProvider, backendRegistryProvider, schedulerProvider, eventStoreProvider, sequentialExecutorProvider);
  }

  /**
   * Unlike BackendFactory.newInstance there is no null check here, since a constructor call cannot
   * return null.
   */
  public static TransportEventScheduler newInstance(Executor executor, com.google.android.datatransport.runtime.backends.BackendRegistry backendRegistry, WorkScheduler scheduler, com.google.android.datatransport.runtime.scheduling.persistence.EventStore eventStore, SynchronizationGuard sequentialExecutor) {
    return new TransportEventScheduler(executor, backendRegistry, scheduler, eventStore, sequentialExecutor);
  }
}
