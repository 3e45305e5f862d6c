/*
 * Connects the engine's event receiver to a supplied IESEventReport. setEventReporter installs a
 * listener on QEventReceiver that forwards each event and its data to the reporter. A null
 * reporter still installs the listener, which then drops every event.
 */
package app.event.report;

import com.dordeno.engine.component.enginebasic.api.IESEventReport;
import com.dordeno.engine.event.IQEventListener;
import com.dordeno.engine.event.QEventReceiver;

import java.util.HashMap;

public class EventReporter {

    /**
     * set up event report
     *
     * @param eventReporter implementation class of event reporter
     */
    public static void setEventReporter(final IESEventReport eventReporter) {
        QEventReceiver.init(new IQEventListener() {
            @Override
            public void onEvent(String event, HashMap<String, String> data) {
                if (eventReporter != null) {
                    eventReporter.onEventReport(event, data);
                }
            }
        });
    }
}
