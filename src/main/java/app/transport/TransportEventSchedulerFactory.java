package app.transport;

import com.google.android.datatransport.runtime.dagger.internal.Factory;

import java.util.concurrent.Executor;

import md.v_2;

import od.a_2;

import n20.c_2;

/**
 * Each get() builds a new TransportEventScheduler from whatever the five providers return at that
 * moment. Nothing is cached here, so repeated calls give separate instances.
 */
public final class TransportEventSchedulerFactory implements Factory<TransportEventScheduler> {
  public final c_2<Executor> executorProvider;
  public final c_2<fd.d_2> backendRegistryProvider;
  public final c_2<v_2> schedulerProvider;
  public final c_2<nd.d_2> eventStoreProvider;
  public final c_2<a_2> sequentialExecutorProvider;

  public TransportEventSchedulerFactory(c_2<Executor> executorProvider, c_2<fd.d_2> backendRegistryProvider, c_2<v_2> schedulerProvider, c_2<nd.d_2> eventStoreProvider, c_2<a_2> sequentialExecutorProvider) {
    this.executorProvider = executorProvider;
    this.backendRegistryProvider = backendRegistryProvider;
    this.schedulerProvider = schedulerProvider;
    this.eventStoreProvider = eventStoreProvider;
    this.sequentialExecutorProvider = sequentialExecutorProvider;
  }

  @Override
  public TransportEventScheduler get() {
    // Providers are queried in constructor argument order, once per call.
    return newInstance(this.executorProvider.get(), this.backendRegistryProvider.get(), this.schedulerProvider.get(), this.eventStoreProvider.get(), this.sequentialExecutorProvider.get());
  }

  /**
   * Only stores the providers. None is queried until get() is called, so they may still be
   * unresolved here.
   */
  public static TransportEventSchedulerFactory create(c_2<Executor> executorProvider, c_2<fd.d_2> backendRegistryProvider, c_2<v_2> schedulerProvider, c_2<nd.d_2> eventStoreProvider, c_2<a_2> sequentialExecutorProvider) {
    return new TransportEventSchedulerFactory(executorProvider, backendRegistryProvider, schedulerProvider, eventStoreProvider, sequentialExecutorProvider);
  }

  /**
   * Builds from dependencies that are already resolved, without providers. The argument order
   * matches the constructor.
   */
  public static TransportEventScheduler newInstance(Executor executor, fd.d_2 backendRegistry, v_2 scheduler, nd.d_2 eventStore, a_2 sequentialExecutor) {
    return new TransportEventScheduler(executor, backendRegistry, scheduler, eventStore, sequentialExecutor);
  }
}
