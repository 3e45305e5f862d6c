/*
 * Empty interface with no members, so implementing it adds no methods or state.
 */
package app.common3;

public interface Marker {
}
