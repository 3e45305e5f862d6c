/*
 * Answers every time query with the list given to the constructor. The list is stored without
 * copying, so later changes to it show through. It reports one segment, index -1 for any time and
 * time 0 for any index.
 */
package segments;

import java.util.List;

import effects.EffectAccess;

/**
 * Minimal EffectAccess that returns the same fixed list for any time.
 */
public final class FixedSegmentIndex implements EffectAccess {
    public final List<effects.CameraEventDispatcher> segments;

    public FixedSegmentIndex(List<effects.CameraEventDispatcher> segments) {
        this.segments = segments;
    }

    @Override
    public List<effects.CameraEventDispatcher> segmentsAt(long timeUs) {
        return segments;
    }

    @Override
    public int findSegmentIndex(long timeUs) {
        return -1;
    }

    @Override
    public long segmentTimeUs(int index) {
        return 0;
    }

    @Override
    public int segmentCount() {
        return 1;
    }
}
