package app.transport;

import ed.j_2;
import ed.r_2;
import ed.w_2;

import fd.l_2;

import java.util.concurrent.Executor;
import java.util.logging.Logger;

import md.v_2;

import od.a_2;

import ad.i_2;

/**
 * Hands each event to backgroundExecutor, so send returns before the backend lookup or storage
 * happens.
 */
public class TransportEventScheduler implements EventSender {
  /**
   * The logger is named after w_2, not this class.
   */
  public static final Logger LOGGER = Logger.getLogger(w_2.class.getName());
  public final Executor backgroundExecutor;
  public final fd.d_2 backendRegistry;
  public final v_2 scheduler;
  public final nd.d_2 eventStore;
  public final a_2 sequentialExecutor;

  @n20.a_2
  public TransportEventScheduler(Executor backgroundExecutor, fd.d_2 backendRegistry, v_2 scheduler, nd.d_2 eventStore, a_2 sequentialExecutor) {
    this.backgroundExecutor = backgroundExecutor;
    this.backendRegistry = backendRegistry;
    this.scheduler = scheduler;
    this.eventStore = eventStore;
    this.sequentialExecutor = sequentialExecutor;
  }

  @Override
  public void send(r_2 request, j_2 ec, i_2 callback) {
    this.backgroundExecutor.execute(() -> {
      this.scheduleEvent(request, callback, ec);
    });
  }

  private void scheduleEvent(r_2 request, i_2 callback, j_2 ec) {
    try {
      l_2 backend = this.backendRegistry.g(request.b());
      String message;
      // If the backend is not registered, the callback gets IllegalArgumentException and nothing
      // is stored.
      if (backend == null) {
        message = String.format("Transport backend '%s' is not registered", request.b());
        LOGGER.warning(message);
        callback.a(new IllegalArgumentException(message));
        return;
      }

      j_2 context = backend.a(ec);
      this.sequentialExecutor.b(() -> {
         return this.persistAndSchedule(request, context);
      });
      // Reached only after sequentialExecutor.b returns without throwing. Any earlier exception
      // goes to the callback instead.
      callback.a(null);
    } catch (Exception e) {
      LOGGER.warning("Error scheduling event " + e.getMessage());
      callback.a(e);
    }

  }


  /**
   * Stores the event first and only then calls scheduler.a.
   */
  private Object persistAndSchedule(final r_2 request, final j_2 event) {
    this.eventStore.n2(request, event);
    this.scheduler.a(request, 1);
    return null;
  }
}
