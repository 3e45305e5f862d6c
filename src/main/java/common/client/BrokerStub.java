/*
 * Abstract base with a public constructor for service brokers built on the IGmsServiceBroker.Stub
 * binder class.
 */
package common.client;

import com.google.android.gms.common.annotation.KeepForSdk;
import com.google.android.gms.common.internal.IGmsServiceBroker;

@KeepForSdk
public abstract class BrokerStub extends IGmsServiceBroker.Stub {
  @KeepForSdk
  public BrokerStub() {}
}
