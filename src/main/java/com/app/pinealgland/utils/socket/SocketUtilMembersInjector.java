/*
 * Fills SocketUtil's dataService field with an AppRepository taken from the supplied Provider.
 * injectMembers refuses a null target, while the static injectDataService makes the same
 * assignment without that check. Each injection calls get() again, so whether instances are shared
 * depends on the provider.
 */
package com.app.pinealgland.utils.socket;

import com.app.pinealgland.data.AppRepository;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class SocketUtilMembersInjector implements MembersInjector<SocketUtil> {
  private final Provider<AppRepository> dataServiceProvider;

  public SocketUtilMembersInjector(Provider<AppRepository> dataServiceProvider) {
    assert dataServiceProvider != null;
    this.dataServiceProvider = dataServiceProvider;
  }

  public static MembersInjector<SocketUtil> create(Provider<AppRepository> dataServiceProvider) {
    return new SocketUtilMembersInjector(dataServiceProvider);
  }

  @Override
  public void injectMembers(SocketUtil instance) {
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    instance.dataService = dataServiceProvider.get();
  }

  public static void injectDataService(SocketUtil instance, Provider<AppRepository> dataServiceProvider) {
    instance.dataService = dataServiceProvider.get();
  }
}
