/*
 * Declares a marker interface with no members; implementing it only tags a type.
 */
package app.garvira;

public interface GarviraMarker {
}
