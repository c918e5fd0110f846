/*
 * Creates a MyConcernPresenter on each get() call by passing the repository, activity and adapter
 * from their providers to the constructor. It then runs the members injector on the new presenter
 * before returning it. Each provider is asked once per get(), in the order repository, activity,
 * adapter.
 */
package com.app.pinealgland.ui.mine.presenter;

import android.app.Activity;

import com.app.pinealgland.data.AppRepository;
import com.app.pinealgland.data.entity.MessageMyFollow;

import dagger.MembersInjector;
import dagger.internal.Factory;
import dagger.internal.MembersInjectors;

import javax.inject.Provider;

public final class MyConcernPresenterFactory implements Factory<MyConcernPresenter> {
  private final MembersInjector<MyConcernPresenter> membersInjector;
  private final Provider<AppRepository> dataManagerProvider;
  private final Provider<Activity> activityProvider;
  private final Provider<MyConcernAdapter<MessageMyFollow.ListBean>> adapterProvider;

  public MyConcernPresenterFactory(MembersInjector<MyConcernPresenter> membersInjector, Provider<AppRepository> dataManagerProvider, Provider<Activity> activityProvider, Provider<MyConcernAdapter<MessageMyFollow.ListBean>> adapterProvider) {  
    // These are Java asserts, checked only when assertions are enabled; otherwise a null provider
    // shows up as an exception on the first get().
    assert membersInjector != null;
    this.membersInjector = membersInjector;
    assert dataManagerProvider != null;
    this.dataManagerProvider = dataManagerProvider;
    assert activityProvider != null;
    this.activityProvider = activityProvider;
    assert adapterProvider != null;
    this.adapterProvider = adapterProvider;
  }

  @Override
  public MyConcernPresenter get() {  
      // The members injector may assign the adapter and repository fields again after the
      // constructor has set them. The presenter then keeps the values set during injection.
      return MembersInjectors.injectMembers(membersInjector, new MyConcernPresenter(dataManagerProvider.get(), activityProvider.get(), adapterProvider.get()));  
  }

  public static Factory<MyConcernPresenter> create(MembersInjector<MyConcernPresenter> membersInjector, Provider<AppRepository> dataManagerProvider, Provider<Activity> activityProvider, Provider<MyConcernAdapter<MessageMyFollow.ListBean>> adapterProvider) {  
      return new MyConcernPresenterFactory(membersInjector, dataManagerProvider, activityProvider, adapterProvider);
  }
}
