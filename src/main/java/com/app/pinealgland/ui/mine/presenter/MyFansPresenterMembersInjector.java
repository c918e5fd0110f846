/*
 * Assigns the repository field of an existing MyFansPresenter from a provider, asking it once per
 * injection. The static helper does the same for one call with a given provider.
 */
package com.app.pinealgland.ui.mine.presenter;

import com.app.pinealgland.data.AppRepository;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class MyFansPresenterMembersInjector implements MembersInjector<MyFansPresenter> {
  private final Provider<AppRepository> dataManagerProvider;

  public MyFansPresenterMembersInjector(Provider<AppRepository> dataManagerProvider) {  
    // Checked only when Java assertions are enabled.
    assert dataManagerProvider != null;
    this.dataManagerProvider = dataManagerProvider;
  }

  public static MembersInjector<MyFansPresenter> create(Provider<AppRepository> dataManagerProvider) {  
      return new MyFansPresenterMembersInjector(dataManagerProvider);
  }

  @Override
  public void injectMembers(MyFansPresenter instance) {
    // A null presenter fails fast with NullPointerException before the provider is asked.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    instance.dataManager = dataManagerProvider.get();
  }
  
  public static void injectDataManager(MyFansPresenter instance, Provider<AppRepository> dataManagerProvider) {
    instance.dataManager = dataManagerProvider.get();
  }
}
