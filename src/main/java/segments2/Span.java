/*
 * Immutable value holding a start point, an end point that may be null, bounds and a closed flag.
 * equals and hashCode compare only start, end and bounds through the static null-tolerant helpers,
 * so spans that differ only in closed are equal and hash alike.
 */
package segments2;

import pl.SpanBounds;
import pl.SpanPoint;

/**
 * Holds a start point, an optional end point and the associated bounds.
 */
public final class Span {
    public final SpanPoint start;
    public final SpanPoint end;
    public final SpanBounds bounds;

    public final boolean closed;

    public Span(
            SpanPoint start,
            SpanPoint end,
            SpanBounds bounds,
            boolean closed) {
        this.start = start;
        this.end = end;
        this.bounds = bounds;

        this.closed = closed;
    }

    public SpanBounds getBounds() {
        return bounds;
    }

    public SpanPoint getStart() {
        return start;
    }

    public SpanPoint getEnd() {
        return end;
    }

    public static boolean equalOrBothNull(Object a, Object b) {
        if (a == null) {
            return b == null;
        }
        return a.equals(b);
    }

    public static int hashOrZero(Object x) {
        return x == null ? 0 : x.hashCode();
    }

    @Override
    public boolean equals(Object o) {
        if (!(o instanceof Span)) {
            return false;
        }
        Span oSpan = (Span) o;
        return equalOrBothNull(start, oSpan.start)
                && equalOrBothNull(end, oSpan.end)
                && equalOrBothNull(bounds, oSpan.bounds);
    }

    public boolean isClosed() {
        return closed;
    }

    public boolean isOpenEnded() {
        return end == null;
    }

    @Override
    public int hashCode() {
        // XOR of the three hashes, with null counted as 0; consistent with equals because both use
        // the same three fields.
        return hashOrZero(start) ^ hashOrZero(end) ^ hashOrZero(bounds);
    }

    @Override
    public String toString() {
        // Bounds print through getValue, or as the word null when absent.
        return "[ " + start + " , " + end + " : " +
                (bounds == null ? "null" : bounds.getValue()) + " ]";
    }
}
