/*
 * Empty final class with no fields or methods, so it carries no state.
 */
package state;

public final class StateMarker {
}
