package app.transport;

import com.google.android.datatransport.runtime.dagger.internal.Factory;
import app.media3.Preconditions;
import com.google.android.datatransport.runtime.scheduling.jobscheduling.SchedulerConfig;

import pd.a_2;

import n20.c_2;

/**
 * Each get() asks configProvider again and builds a fresh SchedulerConfig.
 */
public final class SchedulerConfigFactory implements Factory<SchedulerConfig> {
  public final c_2<a_2> configProvider;

  public SchedulerConfigFactory(c_2<a_2> configProvider) {
    this.configProvider = configProvider;
  }

  @Override
  public SchedulerConfig get() {
    return provideSchedulerConfig(this.configProvider.get());
  }

  /**
   * Static, so the module call and its null check can be used without a provider.
   */
  public static SchedulerConfig provideSchedulerConfig(a_2 config) {
    return Preconditions.checkNotNull(SchedulerConfigModule.provideSchedulerConfig(config), "Cannot return null from a non-@Nullable @Provides method");
  }

  /**
   * Stores the provider only; it is not queried until get().
   */
  public static SchedulerConfigFactory create(c_2<a_2> configProvider) {
    return new SchedulerConfigFactory(configProvider);
  }
}
