package pl;

/**
 * A start or end point of a {@link segments2.Span}; the span compares points with {@code equals}.
 */
public interface SpanPoint {
}
