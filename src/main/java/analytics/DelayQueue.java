/*
 * Static holding area for PendingEvents: each added event is tagged with delay=true, and
 * flushDelayEvents hands all of them to an EventProducer's sendEvent and then empties the list.
 */
package analytics;

import common.Logger;

import java.util.concurrent.CopyOnWriteArrayList;

public class DelayQueue {

    private final static String TAG = "b";

    private final static CopyOnWriteArrayList<PendingEvent> delayList = new CopyOnWriteArrayList<>();

    public static void addDelayEvent(PendingEvent delayEvent) {
        delayEvent.params.put("delay", "true");
        delayList.add(delayEvent);
        Logger.log(TAG, "addDelayList eventId=" + delayEvent.eventId);
    }

    public static void flushDelayEvents(EventProducer producer) {
        if (delayList.size() == 0) {
            return;
        }
        for (PendingEvent event : delayList) {
            producer.sendEvent(event);
        }
        delayList.clear();
    }
}
