/*
 * Dagger factory for VisitorListActivityPresenter. The static create method stores a members
 * injector together with providers for the repository and the activity. Each get call builds a new
 * presenter from freshly provided values and then runs member injection on it. No instance is kept
 * between calls.
 */
package com.app.pinealgland.ui.mine.presenter;

import android.app.Activity;

import dagger.MembersInjector;
import dagger.internal.Factory;
import dagger.internal.MembersInjectors;

import com.app.pinealgland.data.AppRepository;

import javax.inject.Provider;

public final class VisitorListPresenterFactory implements Factory<VisitorListActivityPresenter> {
  private final MembersInjector<VisitorListActivityPresenter> membersInjector;
  private final Provider<AppRepository> dataManagerProvider;
  private final Provider<Activity> activityProvider;
  
  /**
   * These are Java asserts, so the null checks are skipped when assertions are off.
   */
  public VisitorListPresenterFactory(MembersInjector<VisitorListActivityPresenter> membersInjector, Provider<AppRepository> dataManagerProvider, Provider<Activity> activityProvider) {  
    assert membersInjector != null;
    this.membersInjector = membersInjector;
    assert dataManagerProvider != null;
    this.dataManagerProvider = dataManagerProvider;  
    assert activityProvider != null;
    this.activityProvider = activityProvider;
  }

  @Override
  public VisitorListActivityPresenter get() {  
    return newInstance();
  }

  public VisitorListActivityPresenter newInstance() {  
    // The provided Activity must be a VisitorListActivity, because the presenter constructor casts
    // it.
    return MembersInjectors.injectMembers(membersInjector, new VisitorListActivityPresenter(dataManagerProvider.get(), activityProvider.get()));
  }

  public static Factory<VisitorListActivityPresenter> create(MembersInjector<VisitorListActivityPresenter> membersInjector, Provider<AppRepository> dataManagerProvider, Provider<Activity> activityProvider) {  
    return new VisitorListPresenterFactory(membersInjector, dataManagerProvider, activityProvider);
  }
}
