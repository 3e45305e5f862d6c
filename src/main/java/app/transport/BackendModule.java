/*
 * Dagger module that supplies the WorkScheduler, chosen by API level, and binds EventSender to
 * TransportEventScheduler.
 */
package app.transport;

import android.content.Context;
import android.os.Build;

import com.google.android.datatransport.runtime.scheduling.jobscheduling.SchedulerConfig;

import com.google.android.datatransport.runtime.scheduling.jobscheduling.WorkScheduler;

import com.google.android.datatransport.runtime.time.Clock;
import com.google.android.datatransport.runtime.time.Monotonic;

@com.google.android.datatransport.runtime.dagger.Module
public abstract class BackendModule {
  /**
   * The clock parameter is qualified as monotonic, unlike the wall-time clock that
   * SchedulerConfigModule takes.
   */
  @com.google.android.datatransport.runtime.dagger.Provides
  public static WorkScheduler provideScheduler(Context context, com.google.android.datatransport.runtime.scheduling.persistence.EventStore eventStore, SchedulerConfig config, @Monotonic Clock clock) {
    // From API 21, com.google.android.datatransport.runtime.scheduling.jobscheduling.JobInfoScheduler is built and the clock goes unused. Older versions get com.google.android.datatransport.runtime.scheduling.jobscheduling.AlarmManagerScheduler, the only
    // one given the clock.
    return Build.VERSION.SDK_INT >= 21 ? new com.google.android.datatransport.runtime.scheduling.jobscheduling.JobInfoScheduler(context, eventStore, config) : new com.google.android.datatransport.runtime.scheduling.jobscheduling.AlarmManagerScheduler(context, eventStore, clock, config);
  }

  /**
   * Binds adds no code. Any request for EventSender is served by TransportEventScheduler, built
   * through its injected constructor, so changing the sender means changing this parameter type.
   */
  @com.google.android.datatransport.runtime.dagger.Binds
  public abstract EventSender bindEventSender(TransportEventScheduler ec);
}
