/*
 * Produces a ReceiveEvaluateFragmentPresenter on each get() call. The repository and the activity
 * come from their providers in that order, the presenter is constructed with them, and the members
 * injector runs on it before it is returned.
 */
package com.app.pinealgland.ui.mine.presenter;

import android.app.Activity;

import com.app.pinealgland.data.AppRepository;

import dagger.MembersInjector;
import dagger.internal.Factory;
import dagger.internal.MembersInjectors;

import javax.inject.Provider;

public final class ReceiveEvaluateFragmentPresenterFactory implements Factory<ReceiveEvaluateFragmentPresenter> {
  private final MembersInjector<ReceiveEvaluateFragmentPresenter> membersInjector;
  private final Provider<AppRepository> dataManagerProvider;
  private final Provider<Activity> activityProvider;

  public ReceiveEvaluateFragmentPresenterFactory(MembersInjector<ReceiveEvaluateFragmentPresenter> membersInjector, Provider<AppRepository> dataManagerProvider, Provider<Activity> activityProvider) {  
    // These null checks are Java asserts and take effect only when assertions are enabled;
    // otherwise a null provider fails at get().
    assert membersInjector != null;
    this.membersInjector = membersInjector;
    assert dataManagerProvider != null;
    this.dataManagerProvider = dataManagerProvider;
    assert activityProvider != null;
    this.activityProvider = activityProvider;
  }

  @Override
  public ReceiveEvaluateFragmentPresenter get() {  
      // No instance is kept, so two calls give two separate presenters.
      return MembersInjectors.injectMembers(membersInjector, new ReceiveEvaluateFragmentPresenter(dataManagerProvider.get(), activityProvider.get()));  
  }

  public static Factory<ReceiveEvaluateFragmentPresenter> create(MembersInjector<ReceiveEvaluateFragmentPresenter> membersInjector, Provider<AppRepository> dataManagerProvider, Provider<Activity> activityProvider) {  
      return new ReceiveEvaluateFragmentPresenterFactory(membersInjector, dataManagerProvider, activityProvider);
  }
}
