/*
 * Declares an empty final class with no members or behavior.
 */
package algo.backend;

public final class BackendPlaceholder {
}
