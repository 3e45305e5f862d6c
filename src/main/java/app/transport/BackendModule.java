package app.transport;

import android.content.Context;
import android.os.Build;

import com.google.android.datatransport.runtime.scheduling.jobscheduling.SchedulerConfig;

import md.v_2;

import pd.a_2;
import pd.b_2;

@gd.h_2
public abstract class BackendModule {
  @gd.i_2
  public static v_2 provideScheduler(Context context, nd.d_2 eventStore, SchedulerConfig config, @b_2 a_2 clock) {
    // From API 21, md.c_2 is built and the clock goes unused. Older versions get md.a_2, the only
    // one given the clock.
    return Build.VERSION.SDK_INT >= 21 ? new md.c_2(context, eventStore, config) : new md.a_2(context, eventStore, clock, config);
  }

  /**
   * Binds EventSender to TransportEventScheduler.
   */
  @gd.a_2
  public abstract EventSender bindEventSender(TransportEventScheduler ec);
}
