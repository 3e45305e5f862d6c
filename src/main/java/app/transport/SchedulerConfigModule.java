/*
 * Dagger module that supplies the library's default SchedulerConfig built around the wall-time
 * clock.
 */
package app.transport;

import com.google.android.datatransport.runtime.scheduling.jobscheduling.SchedulerConfig;

import com.google.android.datatransport.runtime.time.Clock;

@com.google.android.datatransport.runtime.dagger.Module
public abstract class SchedulerConfigModule {
  @com.google.android.datatransport.runtime.dagger.Provides
  public static SchedulerConfig provideSchedulerConfig(@com.google.android.datatransport.runtime.time.WallTime Clock config) {
    return SchedulerConfig.getDefault(config);
  }
}
