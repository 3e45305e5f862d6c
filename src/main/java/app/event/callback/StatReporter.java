/*
 * Reporting contract for named events, optionally with an integer value, a count or a source.
 */
package app.event.callback;

public interface StatReporter {
    void reportEvent(String eventName, String from);

    void reportEventWithValue(String eventName, int value, String from);

    void reportCount(String eventName, int count);
}
