package com.app.pinealgland.service.call.control;

import com.app.pinealgland.data.AppRepository;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class CallTimerMembersInjector implements MembersInjector<CallTimer> {
  private final Provider<AppRepository> dataManagerProvider;

  public CallTimerMembersInjector(Provider<AppRepository> dataManagerProvider) {
    assert dataManagerProvider != null;
    this.dataManagerProvider = dataManagerProvider;
  }

  public static MembersInjector<CallTimer> create(Provider<AppRepository> dataManagerProvider) {
    return new CallTimerMembersInjector(dataManagerProvider);
  }

  @Override
  public void injectMembers(CallTimer instance) {
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    instance.dataManager = dataManagerProvider.get();
  }

  public static void injectDataManager(
      CallTimer instance, Provider<AppRepository> dataManagerProvider) {
    instance.dataManager = dataManagerProvider.get();
  }
}
