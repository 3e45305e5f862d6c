package common.client;

import com.google.android.gms.common.annotation.KeepForSdk;

/**
 * Public, kept base class for service broker stubs.
 */
@KeepForSdk
public abstract class BrokerStub extends ServiceBroker.Stub {
  @KeepForSdk
  public BrokerStub() {}
}
