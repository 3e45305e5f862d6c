/*
 * Accepts events and, on a background executor, looks up the transport backend named by the
 * event's context and lets that backend decorate the event. It then stores the event and schedules
 * upload work inside the synchronization guard. The outcome goes to the callback: null on success,
 * or the exception that stopped it, including an IllegalArgumentException when no backend is
 * registered under that name.
 */
package app.transport;

import com.google.android.datatransport.runtime.EventInternal;
import com.google.android.datatransport.runtime.TransportContext;
import com.google.android.datatransport.runtime.TransportRuntime;

import com.google.android.datatransport.runtime.backends.TransportBackend;

import java.util.concurrent.Executor;
import java.util.logging.Logger;

import com.google.android.datatransport.runtime.scheduling.jobscheduling.WorkScheduler;

import com.google.android.datatransport.runtime.synchronization.SynchronizationGuard;

import com.google.android.datatransport.TransportScheduleCallback;

public class TransportEventScheduler implements EventSender {
  /**
   * The logger is named after TransportRuntime, not this class.
   */
  public static final Logger LOGGER = Logger.getLogger(TransportRuntime.class.getName());
  public final Executor backgroundExecutor;
  public final com.google.android.datatransport.runtime.backends.BackendRegistry backendRegistry;
  public final WorkScheduler scheduler;
  public final com.google.android.datatransport.runtime.scheduling.persistence.EventStore eventStore;
  public final SynchronizationGuard sequentialExecutor;

  @javax.inject.Inject
  public TransportEventScheduler(Executor backgroundExecutor, com.google.android.datatransport.runtime.backends.BackendRegistry backendRegistry, WorkScheduler scheduler, com.google.android.datatransport.runtime.scheduling.persistence.EventStore eventStore, SynchronizationGuard sequentialExecutor) {
    this.backgroundExecutor = backgroundExecutor;
    this.backendRegistry = backendRegistry;
    this.scheduler = scheduler;
    this.eventStore = eventStore;
    this.sequentialExecutor = sequentialExecutor;
  }

  @Override
  public void send(TransportContext request, EventInternal ec, TransportScheduleCallback callback) {
    // send returns at once. Lookup, storage, scheduling and the callback all run on the executor's
    // thread, not the caller's.
    this.backgroundExecutor.execute(() -> {
      this.scheduleEvent(request, callback, ec);
    });
  }

  private void scheduleEvent(TransportContext request, TransportScheduleCallback callback, EventInternal ec) {
    try {
      TransportBackend backend = this.backendRegistry.get(request.getBackendName());
      String message;
      // An unregistered backend stops the work before anything is stored or scheduled.
      if (backend == null) {
        message = String.format("Transport backend '%s' is not registered", request.getBackendName());
        LOGGER.warning(message);
        callback.onSchedule(new IllegalArgumentException(message));
        return;
      }

      // The decorated event, not the one passed in, is what gets persisted.
      EventInternal context = backend.decorate(ec);
      // Storing and scheduling run as one call inside the guard's critical section, and the value
      // it returns is ignored.
      this.sequentialExecutor.runCriticalSection(() -> {
         return this.persistAndSchedule(request, context);
      });
      // Reached only after sequentialExecutor.runCriticalSection returns without throwing. Any earlier exception
      // goes to the callback instead.
      callback.onSchedule(null);
    } catch (Exception e) {
      // Failures from lookup, decoration, storage or scheduling all land here and reach the
      // callback as the thrown exception.
      LOGGER.warning("Error scheduling event " + e.getMessage());
      callback.onSchedule(e);
    }

  }


  /**
   * Stores the event first and only then calls scheduler.schedule.
   */
  private Object persistAndSchedule(final TransportContext request, final EventInternal event) {
    this.eventStore.persist(request, event);
    // Storing first means the scheduled work can find the event. 1 is passed as the int argument
    // of schedule.
    this.scheduler.schedule(request, 1);
    // The null return fits the critical section's value-returning shape and is discarded.
    return null;
  }
}
