package app.transport;

import ed.j_2;
import ed.r_2;

import ad.i_2;

/**
 * TransportEventScheduler is the implementation bound to this interface in BackendModule.
 */
public interface EventSender {
  /**
   * TransportEventScheduler reports its result through callback after send has returned.
   */
  void send(r_2 request, j_2 ec, i_2 callback);
}
