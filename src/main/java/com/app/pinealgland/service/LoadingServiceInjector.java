/*
 * Implements a Dagger MembersInjector that fills two fields of a LoadingService: injector from an
 * RxBus provider and networkBase from a NetworkBase provider. Each injectMembers call asks both
 * providers for a value, so whether instances are shared depends on how the providers are scoped.
 * The static inject methods each set one field without needing an injector object.
 */
package com.app.pinealgland.service;

import com.app.pinealgland.http.NetworkBase;
import com.app.pinealgland.injection.util.RxBus;

import javax.inject.Provider;

public final class LoadingServiceInjector implements dagger.MembersInjector<LoadingService> {
  private final Provider<RxBus> utilProvider;
  private final Provider<NetworkBase> networkProvider;

  public LoadingServiceInjector(
      Provider<RxBus> utilProvider,
      Provider<NetworkBase> networkProvider) {
    assert utilProvider != null;
    this.utilProvider = utilProvider;
    assert networkProvider != null;
    this.networkProvider = networkProvider;
  }

  @Override
  public void injectMembers(LoadingService instance) {
    // A null target is rejected before either provider is asked for a value, so no get() call
    // happens.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    instance.injector = utilProvider.get();
    instance.networkBase = networkProvider.get();
  }

  public static dagger.MembersInjector<LoadingService> create(
      Provider<RxBus> utilProvider,
      Provider<NetworkBase> networkProvider) {
    return new LoadingServiceInjector(utilProvider, networkProvider);
  }

  public static void injectUtil(LoadingService instance, Provider<RxBus> utilProvider) {
    instance.injector = utilProvider.get();
  }

  public static void injectNetwork(LoadingService instance, Provider<NetworkBase> networkProvider) {
    instance.networkBase = networkProvider.get();
  }
}
