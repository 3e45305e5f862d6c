package common.client;

import common.annotation.KeepAnnotation;

/**
 * Public, kept base class for service broker stubs.
 */
@KeepAnnotation
public abstract class BrokerStub extends ServiceBroker.Stub {
  @KeepAnnotation
  public BrokerStub() {}
}
