/*
 * Supplies the current time as a single long value through one method.
 */
package clock;

public interface Clock {

    long now();
}
