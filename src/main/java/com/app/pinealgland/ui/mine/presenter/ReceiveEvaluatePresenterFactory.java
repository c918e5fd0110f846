/*
 * Creates a ReceiveEvaluatePresenter on each get() call from the repository and activity
 * providers, then runs the members injector on it and returns it. The presenter's constructor
 * casts the activity, so the activity provider must supply a ReceiveEvaluateActivity.
 */
package com.app.pinealgland.ui.mine.presenter;

import android.app.Activity;

import com.app.pinealgland.data.AppRepository;

import dagger.MembersInjector;
import dagger.internal.Factory;
import dagger.internal.MembersInjectors;

import javax.inject.Provider;

public final class ReceiveEvaluatePresenterFactory implements Factory<ReceiveEvaluatePresenter> {
  private final MembersInjector<ReceiveEvaluatePresenter> membersInjector;
  private final Provider<AppRepository> dataManagerProvider;
  private final Provider<Activity> activityProvider;

  public ReceiveEvaluatePresenterFactory(MembersInjector<ReceiveEvaluatePresenter> membersInjector, Provider<AppRepository> dataManagerProvider, Provider<Activity> activityProvider) {  
    // These asserts are enforced only when Java assertions are enabled.
    assert membersInjector != null;
    this.membersInjector = membersInjector;
    assert dataManagerProvider != null;
    this.dataManagerProvider = dataManagerProvider;
    assert activityProvider != null;
    this.activityProvider = activityProvider;
  }

  @Override
  public ReceiveEvaluatePresenter get() {  
      // The repository provider is asked before the activity provider, matching the constructor's
      // parameter order.
      return MembersInjectors.injectMembers(membersInjector, new ReceiveEvaluatePresenter(dataManagerProvider.get(), activityProvider.get()));  
  }

  public static Factory<ReceiveEvaluatePresenter> create(MembersInjector<ReceiveEvaluatePresenter> membersInjector, Provider<AppRepository> dataManagerProvider, Provider<Activity> activityProvider) {  
      return new ReceiveEvaluatePresenterFactory(membersInjector, dataManagerProvider, activityProvider);
  }
}
