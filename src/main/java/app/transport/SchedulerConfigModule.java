package app.transport;

import com.google.android.datatransport.runtime.scheduling.jobscheduling.SchedulerConfig;

import pd.a_2;

@gd.h_2
public abstract class SchedulerConfigModule {
  /**
   * SchedulerConfigFactory calls this method and passes its result through a null check.
   */
  @gd.i_2
  public static SchedulerConfig provideSchedulerConfig(@pd.h_2 a_2 config) {
    return SchedulerConfig.f(config);
  }
}
