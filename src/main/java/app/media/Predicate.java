/*
 * Functional interface: test takes no arguments and returns a boolean.
 */
package app.media;

public interface Predicate {

    boolean test();

}
