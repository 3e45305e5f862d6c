package app.ads.timeline;

import com.google.android.exoplayer2.source.ads.AdPlaybackState;

import androidx.annotation.VisibleForTesting;

import com.google.android.exoplayer2.util.Assertions;

import com.google.android.exoplayer2.source.ForwardingTimeline;

import com.google.android.exoplayer2.Timeline;

/**
 * A {@link ForwardingTimeline} that includes information about Ads.
 */
@VisibleForTesting(otherwise = 3)
public final class AdsTimeline extends ForwardingTimeline {

  /**
   * The ad playback state.
   */
  public final AdPlaybackState adPlaybackState;

  /**
   * Creates a new timeline with ad playback state.
   *
   * @param contentTimeline The timeline to wrap.
   * @param adPlaybackState The ad playback state.
   */
  public AdsTimeline(Timeline contentTimeline, AdPlaybackState adPlaybackState) {
    super(contentTimeline);
    // The wrapped content timeline must have exactly one window and one period, since a single ad
    // playback state is attached to it.
    Assertions.checkState(contentTimeline.getPeriodCount() == 1);
    Assertions.checkState(contentTimeline.getWindowCount() == 1);
    this.adPlaybackState = adPlaybackState;
  }

  @Override
  public Timeline.Period getPeriod(int periodIndex, Timeline.Period period,
      boolean setIds) {
    timeline.getPeriod(periodIndex, period, setIds);
    // Re-populates the period with its own values but attaches this timeline's ad playback state,
    // so callers see ad groups on every period.
    period.set(period.id, period.uid, period.windowIndex, period.durationUs, period.getPositionInWindowUs(),
        adPlaybackState);
    return period;
  }

  @Override
  public Timeline.Window getWindow(int windowIndex, Timeline.Window window, boolean setPlaceholder, long defaultPositionProjectionUs) {
    window = super.getWindow(windowIndex, window, setPlaceholder, defaultPositionProjectionUs);
    // This constant is Long.MIN_VALUE + 1, the usual "time unset" marker; only then is the ad
    // state's value used.
    if (window.durationUs == -9223372036854775807L) {
      // Fall back to the ad playback state's value when the window's value is unset.
      window.durationUs = adPlaybackState.e;
    }
    return window;
  }
}
