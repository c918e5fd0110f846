/*
 * Dagger members injector that fills NetStateReceiver's package-visible rxBus field from a
 * Provider. injectMembers rejects a null instance, while the static injectRxBus assigns the field
 * without that check.
 */
package com.app.pinealgland.broadcast;

import com.app.pinealgland.injection.util.RxBus;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class NetStateReceiverInjector implements MembersInjector<NetStateReceiver> {
  private final Provider<RxBus> rxBusProvider;

  public NetStateReceiverInjector(Provider<RxBus> rxBusProvider) {  
    assert rxBusProvider != null;
    this.rxBusProvider = rxBusProvider;
  }

  public static MembersInjector<NetStateReceiver> create(
      Provider<RxBus> rxBusProvider) {
    return new NetStateReceiverInjector(rxBusProvider);
  }

  @Override
  public void injectMembers(NetStateReceiver instance) {
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // get() is called on each injection, so whether receivers share one RxBus depends on the
    // provider's scope.
    instance.rxBus = rxBusProvider.get();
  }

  public static void injectRxBus(NetStateReceiver instance, Provider<RxBus> rxBusProvider) {
    instance.rxBus = rxBusProvider.get();
  }
}
