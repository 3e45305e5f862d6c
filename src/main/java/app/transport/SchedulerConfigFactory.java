/*
 * Dagger-style factory that turns a Clock from its provider into the default SchedulerConfig
 * through SchedulerConfigModule. It rejects a null result with NullPointerException.
 */
package app.transport;

import com.google.android.datatransport.runtime.dagger.internal.Factory;
import com.google.android.datatransport.runtime.dagger.internal.Preconditions;
import com.google.android.datatransport.runtime.scheduling.jobscheduling.SchedulerConfig;

import com.google.android.datatransport.runtime.time.Clock;

import javax.inject.Provider;

public final class SchedulerConfigFactory implements Factory<SchedulerConfig> {
  /**
   * Supplies the Clock passed to SchedulerConfig.getDefault, and it is resolved on each get.
   */
  public final Provider<Clock> configProvider;

  public SchedulerConfigFactory(Provider<Clock> configProvider) {
    this.configProvider = configProvider;
  }

  @Override
  public SchedulerConfig get() {
    // Each get builds a new SchedulerConfig, and nothing is cached.
    return provideSchedulerConfig(this.configProvider.get());
  }

  public static SchedulerConfig provideSchedulerConfig(Clock config) {
    return Preconditions.checkNotNull(SchedulerConfigModule.provideSchedulerConfig(config), "Cannot return null from a non-@Nullable @Provides method");
  }

  public static SchedulerConfigFactory create(Provider<Clock> configProvider) {
    return new SchedulerConfigFactory(configProvider);
  }
}
