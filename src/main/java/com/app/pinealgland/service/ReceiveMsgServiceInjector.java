/*
 * Implements a Dagger MembersInjector that fills two fields of a ReceiveMsgService: eventBus from
 * an RxBus provider and dataManager from an AppRepository provider. Each injectMembers call asks
 * both providers for a value, so whether instances are shared depends on how the providers are
 * scoped. The static inject methods each set one field without needing an injector object.
 */
package com.app.pinealgland.service;

import com.app.pinealgland.data.AppRepository;
import com.app.pinealgland.injection.util.RxBus;

import javax.inject.Provider;

public final class ReceiveMsgServiceInjector implements dagger.MembersInjector<ReceiveMsgService> {
  private final Provider<RxBus> utilProvider;
  private final Provider<AppRepository> dataProvider;

  public ReceiveMsgServiceInjector(
      Provider<RxBus> utilProvider,
      Provider<AppRepository> dataProvider) {
    assert utilProvider != null;
    this.utilProvider = utilProvider;
    assert dataProvider != null;
    this.dataProvider = dataProvider;
  }

  @Override
  public void injectMembers(ReceiveMsgService instance) {
    // A null target is rejected before either provider is asked for a value, so no get() call
    // happens.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    instance.eventBus = utilProvider.get();
    instance.dataManager = dataProvider.get();
  }

  public static dagger.MembersInjector<ReceiveMsgService> create(
      Provider<RxBus> utilProvider,
      Provider<AppRepository> dataProvider) {
    return new ReceiveMsgServiceInjector(utilProvider, dataProvider);
  }

  public static void injectUtil(ReceiveMsgService instance, Provider<RxBus> utilProvider) {
    instance.eventBus = utilProvider.get();
  }

  public static void injectData(ReceiveMsgService instance, Provider<AppRepository> dataProvider) {
    instance.dataManager = dataProvider.get();
  }
}
