/*
 * Immutable holder that pairs a level, a target class, an enabled flag and a display label, all
 * set once in the constructor.
 */
package app.analysis;

public class RouteTarget {
    public final int level;
    public final Class<?> targetClass;
    public final boolean enabled;
    public final String label;

    public RouteTarget(int level, Class<?> targetClass, boolean enabled, String label) {
        this.level = level;
        this.targetClass = targetClass;
        this.enabled = enabled;
        this.label = label;
    }
}
