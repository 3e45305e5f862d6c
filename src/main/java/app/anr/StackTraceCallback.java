/*
 * Declares a filter array and a report sink for captured stack text.
 */
package app.anr;

public interface StackTraceCallback {
    String[] getFilters();

    void report(String stack);
}
