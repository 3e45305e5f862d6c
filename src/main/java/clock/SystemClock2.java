/*
 * Implements Clock with System.currentTimeMillis, and getInstance creates one shared static
 * instance on its first call and then returns it.
 */
package clock;

public class SystemClock2 implements Clock {

    public static SystemClock2 instance;

    public static SystemClock2 getInstance() {
        if (instance == null) {
            instance = new SystemClock2();
        }
        return instance;
    }

    @Override
    public long now() {
        return System.currentTimeMillis();
    }
}
