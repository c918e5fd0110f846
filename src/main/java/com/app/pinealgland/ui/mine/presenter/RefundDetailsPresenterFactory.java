/*
 * Builds a RefundDetailsPresenter on each get() call, passing the activity first and the
 * repository second, the reverse of the other presenter factories here. It then runs the members
 * injector on the new presenter and returns it.
 */
package com.app.pinealgland.ui.mine.presenter;

import android.app.Activity;

import com.app.pinealgland.data.AppRepository;

import dagger.MembersInjector;
import dagger.internal.Factory;
import dagger.internal.MembersInjectors;

import javax.inject.Provider;

public final class RefundDetailsPresenterFactory implements Factory<RefundDetailsPresenter> {
  private final MembersInjector<RefundDetailsPresenter> membersInjector;
  private final Provider<Activity> activityProvider;
  private final Provider<AppRepository> dataManagerProvider;

  public RefundDetailsPresenterFactory(MembersInjector<RefundDetailsPresenter> membersInjector, Provider<Activity> activityProvider, Provider<AppRepository> dataManagerProvider) {  
    // Checked only when Java assertions are enabled; otherwise a null provider fails on the first
    // get().
    assert membersInjector != null;
    this.membersInjector = membersInjector;
    assert activityProvider != null;
    this.activityProvider = activityProvider;
    assert dataManagerProvider != null;
    this.dataManagerProvider = dataManagerProvider;
  }

  @Override
  public RefundDetailsPresenter get() {  
      // A fresh presenter is made per call; neither provider's result is cached here.
      return MembersInjectors.injectMembers(membersInjector, new RefundDetailsPresenter(activityProvider.get(), dataManagerProvider.get()));  
  }

  public static Factory<RefundDetailsPresenter> create(MembersInjector<RefundDetailsPresenter> membersInjector, Provider<Activity> activityProvider, Provider<AppRepository> dataManagerProvider) {  
      return new RefundDetailsPresenterFactory(membersInjector, activityProvider, dataManagerProvider);
  }
}
