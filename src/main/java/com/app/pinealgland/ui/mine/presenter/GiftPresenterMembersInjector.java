/*
 * Sets the repository field of an existing GiftPresenter from a provider. The instance method
 * rejects a null presenter first, while the static helper does the same assignment for one call
 * without keeping the provider.
 */
package com.app.pinealgland.ui.mine.presenter;

import com.app.pinealgland.data.AppRepository;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class GiftPresenterMembersInjector implements MembersInjector<GiftPresenter> {
  private final Provider<AppRepository> dataManagerProvider;

  public GiftPresenterMembersInjector(Provider<AppRepository> dataManagerProvider) {  
    // This check runs only when Java assertions are enabled. Otherwise a null provider is stored,
    // and injectMembers fails with a NullPointerException when it calls get().
    assert dataManagerProvider != null;
    this.dataManagerProvider = dataManagerProvider;
  }

  public static MembersInjector<GiftPresenter> create(Provider<AppRepository> dataManagerProvider) {  
      return new GiftPresenterMembersInjector(dataManagerProvider);
  }

  @Override
  public void injectMembers(GiftPresenter instance) {
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    instance.dataManager = dataManagerProvider.get();
  }
  
  public static void injectDataManager(GiftPresenter instance, Provider<AppRepository> dataManagerProvider) {
    instance.dataManager = dataManagerProvider.get();
  }
}
