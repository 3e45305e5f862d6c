/*
 * A single getter that returns the bounds' value as a plain Object.
 */
package pl;

/**
 * The bounds of a {@link segments2.Span}; the span prints their value.
 */
public interface SpanBounds {
    Object getValue();
}
