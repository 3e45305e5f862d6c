/*
 * Single-method contract for handing an event and its transport context over for delivery, with
 * the outcome reported through the callback.
 */
package app.transport;

import com.google.android.datatransport.runtime.EventInternal;
import com.google.android.datatransport.runtime.TransportContext;

import com.google.android.datatransport.TransportScheduleCallback;

public interface EventSender {
  void send(TransportContext request, EventInternal ec, TransportScheduleCallback callback);
}
