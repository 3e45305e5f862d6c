package segments2;

import java.util.ArrayList;
import java.util.List;

/**
 * Holds a list of spans together with an index and a reversed flag.
 */
public final class SpanGroup {
    public final List<Span> spans;
    public final int index;
    public final boolean reversed;

    /**
     *
     * @param spans - the list of the spans in the group.  This list
     *                will be copied.
     * @param index - an integer stored with the group.
     * @param reversed - whether the span group is reversed.
     *
     */
    public SpanGroup(
            List<Span> spans, int index, boolean reversed) {
        // A defensive copy, so later changes to the caller's list do not change this group. The
        // copy itself is still exposed and mutable through the public field and getSpans.
        this.spans = new ArrayList<Span>(spans);
        this.index = index;

        this.reversed = reversed;
    }


    /**
     * A list of the {@link Span} in this group.
     * @return
     */
    public List<Span> getSpans() {
        return spans;
    }

    public int getIndex() {
        return index;
    }

    /**
     * Tests whether another list contains equal spans.
     * @param oSpans
     * @return
     */
    public boolean sameSpans(List<Span> oSpans) {
        // note this compares using Span.equals.
        return spans.equals(oSpans);
    }

    public boolean isReversed() {
        return reversed;
    }

    @Override
    public boolean equals(Object o) {
        if (!(o instanceof SpanGroup)) {
            return false;
        }
        SpanGroup oSpanGroup = (SpanGroup) o;
        return spans.equals(oSpanGroup.getSpans())
                && reversed == oSpanGroup.reversed;
    }

    @Override
    public int hashCode() {
        // Combines the list hash, which depends on span order, with the reversed flag. This agrees
        // with equals because the index is left out of both.
        return spans.hashCode()
                ^ Boolean.valueOf(reversed).hashCode();
    }

    @Override
    public String toString() {
        return "{ " + spans + " }";
    }
}
