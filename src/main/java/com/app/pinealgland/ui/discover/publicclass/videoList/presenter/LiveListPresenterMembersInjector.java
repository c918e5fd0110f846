/*
 * Assigns the injected dataManager field of an existing LiveListActivityPresenter from a
 * repository provider, as Dagger's field-injection step. injectMembers rejects a null instance
 * with a NullPointerException before assigning, while the static injectDataManager assigns
 * directly with no such check. create wraps a provider in a new injector; the constructor's
 * non-null assertion only runs when assertions are enabled.
 */
package com.app.pinealgland.ui.discover.publicclass.videoList.presenter;

import com.app.pinealgland.data.AppRepository;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class LiveListPresenterMembersInjector implements MembersInjector<LiveListActivityPresenter> {
  private final Provider<AppRepository> dataManagerProvider;  public LiveListPresenterMembersInjector(Provider<AppRepository> dataManagerProvider) {
    assert dataManagerProvider != null;
    this.dataManagerProvider = dataManagerProvider;
  }

  @Override
  public void injectMembers(LiveListActivityPresenter instance) {
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // Each call asks the provider again, so repeated injection may assign a different repository
    // if the provider does not return a single shared one.
    instance.dataManager = dataManagerProvider.get();
  }

  public static MembersInjector<LiveListActivityPresenter> create(Provider<AppRepository> dataManagerProvider) {  
      return new LiveListPresenterMembersInjector(dataManagerProvider);
  }

  public static void injectDataManager(LiveListActivityPresenter instance, Provider<AppRepository> dataManagerProvider) {
    instance.dataManager = dataManagerProvider.get();
  }
}
