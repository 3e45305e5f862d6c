/*
 * One shared INSTANCE with an empty resume method. The static report method ignores the map it is
 * given, so every call returns false.
 */
package app.attribution;

/**
 * Stand-in: the attribution event-parameter reporter is not in the build; nothing is reported.
 */
public class EventParamReporter {
    public static final EventParamReporter INSTANCE = new EventParamReporter();

    public void resume() {
    }

    /** Nothing is sent: false, the parameters were not reported. */
    public static boolean report(java.util.Map<String, Object> params) {
        return false;
    }
}
