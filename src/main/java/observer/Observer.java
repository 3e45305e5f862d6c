/*
 * Declares an empty marker type that bounds what ObserverList accepts.
 */
package observer;

public interface Observer { }
