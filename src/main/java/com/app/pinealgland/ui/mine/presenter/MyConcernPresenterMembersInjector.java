/*
 * Fills the adapter and repository fields of an existing MyConcernPresenter from two providers,
 * asking each once per injection. The static helpers set one field each for a single call.
 */
package com.app.pinealgland.ui.mine.presenter;

import com.app.pinealgland.data.AppRepository;
import com.app.pinealgland.data.entity.MessageMyFollow;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class MyConcernPresenterMembersInjector implements MembersInjector<MyConcernPresenter> {
  private final Provider<MyConcernAdapter<MessageMyFollow.ListBean>> adapterProvider;
  private final Provider<AppRepository> dataManagerProvider;

  public MyConcernPresenterMembersInjector(Provider<MyConcernAdapter<MessageMyFollow.ListBean>> adapterProvider, Provider<AppRepository> dataManagerProvider) {  
    // Checked only when Java assertions are enabled.
    assert adapterProvider != null;
    this.adapterProvider = adapterProvider;
    assert dataManagerProvider != null;
    this.dataManagerProvider = dataManagerProvider;
  }

  public static MembersInjector<MyConcernPresenter> create(Provider<MyConcernAdapter<MessageMyFollow.ListBean>> adapterProvider, Provider<AppRepository> dataManagerProvider) {  
      return new MyConcernPresenterMembersInjector(adapterProvider, dataManagerProvider);
  }

  @Override
  public void injectMembers(MyConcernPresenter instance) {
    // A null presenter is rejected with NullPointerException before either provider is asked.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // Overwrites whatever the constructor stored, so after injection the presenter keeps these
    // provider values. The adapter is set first, then the repository.
    instance.adapter = adapterProvider.get();
    instance.dataManager = dataManagerProvider.get();
  }
  
  public static void injectAdapter(MyConcernPresenter instance, Provider<MyConcernAdapter<MessageMyFollow.ListBean>> adapterProvider) {
    instance.adapter = adapterProvider.get();
  }
  
  public static void injectDataManager(MyConcernPresenter instance, Provider<AppRepository> dataManagerProvider) {
    instance.dataManager = dataManagerProvider.get();
  }
}
